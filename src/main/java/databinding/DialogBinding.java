/*
 * Groups the views of one dialog layout so callers reach them as typed final fields instead of
 * repeated lookups. Unlike the other bindings here, it has no inflate or bind step, so whoever
 * builds it must find the nine views and hand them to the public constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView;

/**
 * Holds the views of layout_animated_dialog.xml, with a LinearLayout at the root.
 */
public final class DialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final StyledTextView descText;

    @NonNull
    public final LinearLayout layoutLink;

    @NonNull
    public final StyledTextView descLink;

    @NonNull
    public final AppCompatButton button;

    /**
     * The parameters run in a different order from the fields, and several share a type (three
     * TextViews, two StyledTextViews, two LinearLayouts). Swapping two of them still compiles and
     * silently puts the wrong view in a field.
     */
    public DialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutLink,
                         @NonNull StyledTextView descLink, @NonNull StyledTextView descText,
                         @NonNull TextView caption, @NonNull TextView dialogMessage,
                         @NonNull ImageView iconImage, @NonNull AppCompatButton button,
                         @NonNull TextView title) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.title = title;
        this.caption = caption;
        this.dialogMessage = dialogMessage;
        this.descText = descText;
        this.layoutLink = layoutLink;
        this.descLink = descLink;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
