/*
 * Context wrapper for a fragment that answers layout_inflater lookups with an inflater cloned to
 * use this wrapper as its context. That inflater is built on first request and then cached. Every
 * other service lookup goes straight to the base context. Both constructors register an
 * InflaterLifecycleObserver on the fragment's lifecycle.
 */
package app.inject;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import observers.InflaterLifecycleObserver;

public final class InflaterContextWrapper extends ContextWrapper {
    public LayoutInflater baseInflater;
    public LayoutInflater inflater = null;

    public InflaterContextWrapper(Context baseContext, Fragment fragment) {
        super(baseContext);
        // Calling getClass on the argument makes a null argument fail at once with
        // NullPointerException.
        baseContext.getClass();
        InflaterLifecycleObserver inflaterLifecycleObserver = new InflaterLifecycleObserver(1, this);
        // No inflater is given here, so the base inflater is fetched from the base context on the
        // first layout_inflater request.
        this.baseInflater = null;
        fragment.getClass();
        fragment.getLifecycle().addObserver(inflaterLifecycleObserver);
    }

    public InflaterContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        super(baseInflater.getContext());
        baseInflater.getClass();
        InflaterLifecycleObserver inflaterLifecycleObserver = new InflaterLifecycleObserver(1, this);
        this.baseInflater = baseInflater;
        fragment.getClass();
        fragment.getLifecycle().addObserver(inflaterLifecycleObserver);
    }

    @Override
    public final Object getSystemService(String str) {
        // Other service names are neither cached nor wrapped.
        if (!"layout_inflater".equals(str)) {
            return getBaseContext().getSystemService(str);
        }
        if (this.inflater == null) {
            if (this.baseInflater == null) {
                this.baseInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            // Cloning in this wrapper makes views inflated by the returned inflater see the
            // wrapper as their context. The clone is made only once per wrapper.
            this.inflater = this.baseInflater.cloneInContext(this);
        }
        return this.inflater;
    }
}
