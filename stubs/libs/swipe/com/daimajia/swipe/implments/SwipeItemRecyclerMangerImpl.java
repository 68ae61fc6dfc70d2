// Stand-in for the RecyclerView swipe item manager of the daimajia swipe library: the served 1.2.0 takes the old support library's RecyclerView adapter, which this AndroidX app can't give. Called members only.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

public class SwipeItemRecyclerMangerImpl extends SwipeItemMangerImpl {

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * Called from onBindViewHolder: a reused row follows its new position and shows it open only
     * when that position was left open.
     */
    @Override
    public void bindView(View view, int position) {
        SwipeLayout layout = findSwipeLayout(view);
        if (layout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        SwipeMemory memory = mShownLayouts.get(layout);
        if (memory == null) {
            memory = new SwipeMemory(position);
            layout.addSwipeListener(memory);
            mShownLayouts.put(layout, memory);
        } else {
            memory.position = position;
        }
        if (isOpen(position)) {
            layout.open(false, false);
        } else {
            layout.close(false, false);
        }
    }
}
