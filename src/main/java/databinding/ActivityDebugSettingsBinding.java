/*
 * Binds the debug settings layout under a LinearLayout root. Its children are two text views (info
 * and varioqubId), seven spinners (currency, map language, server, language, order details, menu
 * style and auid) and one region-on-main-screen check box. inflate builds the tree and hands it to
 * bind. bind resolves the ten children in order and returns a binding only when all are present;
 * otherwise it throws with the first missing id. The binding only exposes the views: filling the
 * spinners and reacting to their selections is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_debug_settings.xml, with a LinearLayout at the root.
 */
public final class ActivityDebugSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView infoView;

    /**
     * Found under R.id.varioqub_id_view; the binding only holds the TextView and does not set what
     * it shows.
     */
    @NonNull
    public final TextView varioqubIdView;

    /**
     * One of seven Spinner fields. They all have the same type, so the compiler cannot catch two
     * of them being mixed up; the constructor's parameter order and the call in bind must stay in
     * step.
     */
    @NonNull
    public final Spinner currencySpinner;

    @NonNull
    public final Spinner mapLanguageSpinner;

    @NonNull
    public final Spinner serverSpinner;

    @NonNull
    public final Spinner languageSpinner;

    @NonNull
    public final Spinner orderDetailsSpinner;

    @NonNull
    public final Spinner menuStyleSpinner;

    /**
     * The only CheckBox in this layout; every other selectable setting is a Spinner.
     */
    @NonNull
    public final CheckBox regionOnMainScreenCheckBox;

    @NonNull
    public final Spinner auidSpinner;

    /**
     * Reached only from bind. Seven of the parameters are Spinners, so a reordering here must be
     * matched exactly in the call in bind, or settings bind to the wrong widgets without any
     * error.
     */
    private ActivityDebugSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView infoView,
                                         @NonNull TextView varioqubIdView,
                                         @NonNull Spinner currencySpinner,
                                         @NonNull Spinner mapLanguageSpinner,
                                         @NonNull Spinner serverSpinner, @NonNull Spinner languageSpinner,
                                         @NonNull Spinner orderDetailsSpinner,
                                         @NonNull Spinner menuStyleSpinner,
                                         @NonNull CheckBox regionOnMainScreenCheckBox,
                                         @NonNull Spinner auidSpinner) {
        this.rootView = rootView;
        this.infoView = infoView;
        this.varioqubIdView = varioqubIdView;
        this.currencySpinner = currencySpinner;
        this.mapLanguageSpinner = mapLanguageSpinner;
        this.serverSpinner = serverSpinner;
        this.languageSpinner = languageSpinner;
        this.orderDetailsSpinner = orderDetailsSpinner;
        this.menuStyleSpinner = menuStyleSpinner;
        this.regionOnMainScreenCheckBox = regionOnMainScreenCheckBox;
        this.auidSpinner = auidSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root has no container LayoutParams until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root itself, which bind then
        // casts.
        View root = inflater.inflate(R.layout.activity_debug_settings, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true; a null parent in that case throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom with id updated first each time. A break therefore reports
        // exactly the first absent view, and any views found before it are discarded.
        missingId: {
            id = R.id.info_view;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            // A view of the wrong class under any of these ids fails with ClassCastException on
            // assignment, not with the missing-view message below.
            id = R.id.varioqub_id_view;
            TextView varioqubIdView = ViewBindings.findChildViewById(rootView, id);
            if (varioqubIdView == null) {
                break missingId;
            }

            id = R.id.currency_spinner;
            Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
            if (currencySpinner == null) {
                break missingId;
            }

            id = R.id.map_language_spinner;
            Spinner mapLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (mapLanguageSpinner == null) {
                break missingId;
            }

            id = R.id.server_spinner;
            Spinner serverSpinner = ViewBindings.findChildViewById(rootView, id);
            if (serverSpinner == null) {
                break missingId;
            }

            id = R.id.language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }

            id = R.id.order_details_spinner;
            Spinner orderDetailsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailsSpinner == null) {
                break missingId;
            }

            id = R.id.menu_style_spinner;
            Spinner menuStyleSpinner = ViewBindings.findChildViewById(rootView, id);
            if (menuStyleSpinner == null) {
                break missingId;
            }

            id = R.id.region_on_main_screen_check_box;
            CheckBox regionOnMainScreenCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (regionOnMainScreenCheckBox == null) {
                break missingId;
            }

            // Checked last, so a layout that has every other setting but lacks auid_spinner still
            // throws, and the message names auid_spinner.
            id = R.id.auid_spinner;
            Spinner auidSpinner = ViewBindings.findChildViewById(rootView, id);
            if (auidSpinner == null) {
                break missingId;
            }
            // Casts the root to LinearLayout; any other root type throws ClassCastException here.
            return new ActivityDebugSettingsBinding((LinearLayout) rootView, infoView, varioqubIdView, currencySpinner, mapLanguageSpinner, serverSpinner, languageSpinner, orderDetailsSpinner, menuStyleSpinner, regionOnMainScreenCheckBox, auidSpinner);
        }
        // Builds the exception text from the full resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
