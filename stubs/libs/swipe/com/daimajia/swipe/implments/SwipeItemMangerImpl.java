// Stand-in for the swipe item manager of the daimajia swipe library: the served 1.2.0 takes the old support library's RecyclerView adapter, which this AndroidX app can't give. Called members only.
package com.daimajia.swipe.implments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one row of a list swiped open: opening a row closes the others.
 */
public abstract class SwipeItemMangerImpl {
    public final int INVALID_POSITION = -1;
    /**
     * One open position only; the library also offers a Multiple mode that keeps a set of open
     * positions.
     */
    protected int mOpenPosition = INVALID_POSITION;
    protected Map<SwipeLayout, SwipeMemory> mShownLayouts = new HashMap<>();
    protected RecyclerView.Adapter mRecyclerAdapter;

    public SwipeItemMangerImpl(RecyclerView.Adapter adapter) {
        mRecyclerAdapter = adapter;
    }

    public abstract void bindView(View view, int position);

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : mShownLayouts.keySet()) {
            if (s != layout) {
                s.close();
            }
        }
    }

    public void closeAllItems() {
        mOpenPosition = INVALID_POSITION;
        for (SwipeLayout s : mShownLayouts.keySet()) {
            s.close();
        }
    }

    public boolean isOpen(int position) {
        return mOpenPosition == position;
    }

    /** The row's swipe layout: the view itself or the first one among its descendants. */
    static SwipeLayout findSwipeLayout(View view) {
        // The library finds the layout by its swipe layout resource id; here the first SwipeLayout
        // in the tree is taken.
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Follows one row: the position its layout shows now, and whether the user swiped it open. */
    class SwipeMemory extends SimpleSwipeListener {
        int position;

        SwipeMemory(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            mOpenPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mOpenPosition == position) {
                mOpenPosition = INVALID_POSITION;
            }
        }
    }
}
