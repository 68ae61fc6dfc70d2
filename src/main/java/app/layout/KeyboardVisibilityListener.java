/*
 * Global layout listener that treats the keyboard as shown when the visible window frame is more
 * than 100 dp shorter than the root view, and notifies its callback only when that state flips.
 */
package app.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final VisibilityCallback listener;
    public final Rect visibleFrame;
    public final int thresholdPx;
    public boolean isKeyboardVisible;

    public KeyboardVisibilityListener(Activity activity, View rootView, VisibilityCallback listener) {
        this.rootView = rootView;
        this.listener = listener;
        visibleFrame = new Rect();
        // At 480 dpi the threshold is 480 / 160 × 100 = 300 px.
        thresholdPx =
                Math.round((activity.getResources().getDisplayMetrics().densityDpi / 160.0F) * 100.0F);
        isKeyboardVisible = false;
    }

    @Override
    public final void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        boolean isVisible =
                (rootView.getRootView().getHeight() - visibleFrame.height()) > thresholdPx;
        // Starting from hidden, a layout with a root height of 2000 px and a visible height of
        // 1200 px gives 800 > 300, so the state flips to visible and the callback fires once.
        if (isVisible == isKeyboardVisible) {
            return;
        }
        isKeyboardVisible = isVisible;
        listener.onVisibilityChanged(isVisible);
    }
}
