// Stand-in for the swipe layout of the daimajia swipe library: the served 1.2.0 is built on the old support library's ViewDragHelper, which this AndroidX app doesn't have. Keeps the open state and tells the listeners; draws no drag. Called members only.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean open;
    private boolean rightSwipeEnabled = true;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        if (open || !rightSwipeEnabled) {
            return;
        }
        open = true;
        if (notify) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onStartOpen(this);
                listener.onOpen(this);
            }
        }
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth, boolean notify) {
        if (!open) {
            return;
        }
        open = false;
        if (notify) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onStartClose(this);
                listener.onClose(this);
            }
        }
    }
}
