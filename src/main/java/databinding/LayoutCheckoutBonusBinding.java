/*
 * Binds a checkout bonus block: a container, a bonus checkbox and a no-points message inside a
 * FrameLayout root. inflate expands the layout and hands its root to bind. bind must find all
 * three views, in order, before it builds the holder. None of the views is optional, so a layout
 * that drops any of them fails at bind time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_checkout_bonus.xml, with a FrameLayout at the root.
 */
public final class LayoutCheckoutBonusBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Found by id under the root, so it is a descendant and a different object from rootView.
     */
    @NonNull
    public final LinearLayout bonusBoxContainer;

    @NonNull
    public final CheckBox checkBonus;

    @NonNull
    public final TextView noBonusPointsMessage;

    private LayoutCheckoutBonusBinding(@NonNull FrameLayout rootView,
                                       @NonNull LinearLayout bonusBoxContainer,
                                       @NonNull CheckBox checkBonus, @NonNull TextView noBonusPointsMessage) {
        this.rootView = rootView;
        this.bonusBoxContainer = bonusBoxContainer;
        this.checkBonus = checkBonus;
        this.noBonusPointsMessage = noBonusPointsMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckoutBonusBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_ attributes on the layout's root are dropped. The root's
        // FrameLayout params then come from whatever container the caller adds it to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckoutBonusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_checkout_bonus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckoutBonusBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup. When checkBonus is absent, the message names
        // check_bonus even though bonus_box_container was already found.
        missingId: {
            id = R.id.bonus_box_container;
            LinearLayout bonusBoxContainer = ViewBindings.findChildViewById(rootView, id);
            if (bonusBoxContainer == null) {
                break missingId;
            }

            id = R.id.check_bonus;
            CheckBox checkBonus = ViewBindings.findChildViewById(rootView, id);
            if (checkBonus == null) {
                break missingId;
            }

            id = R.id.no_bonus_points_message;
            TextView noBonusPointsMessage = ViewBindings.findChildViewById(rootView, id);
            if (noBonusPointsMessage == null) {
                break missingId;
            }
            return new LayoutCheckoutBonusBinding((FrameLayout) rootView, bonusBoxContainer, checkBonus, noBonusPointsMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException signals that the layout and this binding do not match. It is
        // unchecked, so callers are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
