/*
 * Coroutine continuation for EventsPagingSource.load. When the suspended load resumes, it stores
 * the result and re-enters load with itself, so load continues from the step recorded in label
 * rather than starting over.
 */
package app.continuation;

import app.data.EventsPagingSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final EventsPagingSource pagingSource;
    public int label;
    public Object result;

    public ResumeContinuation(EventsPagingSource eventsPagingSource, Continuation continuation) {
        super(continuation);
        this.pagingSource = eventsPagingSource;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation gives load access to the saved label and result.
        return this.pagingSource.load(null, this);
    }
}
