/*
 * A Future that also receives keyed results through onResult.
 */
package app.callback;

import result.ResultValue;

import java.util.concurrent.Future;

public interface ResponseFuture extends Future {
    void onResult(TagItem key, ResultValue value);
}
