/*
 * Plain holder of the footer's root and its single text view, built by whoever has already found
 * those views. Unlike the bindings that inflate, it looks nothing up itself.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the footer of the about screen, with a RelativeLayout at the root.
 */
public final class AboutAppFooterBinding implements ViewBinding {
    // Which layout this binding holds; 26 for the about footer.
    public final int variant;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView textView;

    /**
     * The constructor stores variant as given and checks none of its arguments.
     */
    public AboutAppFooterBinding(@NonNull RelativeLayout rootView, int variant, @NonNull TextView textView) {
        this.variant = variant;
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
