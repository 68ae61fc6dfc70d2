/*
 * Binds the restaurant details view: name and pickup texts, a photo pager with a page indicator,
 * address, metro, working-hours and description texts, call and direction buttons, and a bottom
 * divider. It is inflated straight into a given parent, and bind searches that parent, so rootView
 * is the parent rather than a new view. The divider has its own binding class: bind finds its top
 * view and hands it to DividerBinding.bind, so the holder exposes a DividerBinding instead of a
 * plain view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.DividerBinding;
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator;

/**
 * Holds the views of restaurant_view.xml, with a View at the root.
 */
public final class RestaurantViewBinding implements ViewBinding {
    /**
     * The parent passed to inflate, or whatever view bind received; not a view created from this
     * layout.
     */
    @NonNull
    public final View rootView;

    /**
     * A LinearLayout child found by the id view; it is distinct from rootView.
     */
    @NonNull
    public final LinearLayout view;

    @NonNull
    public final View bottomSheetHandle;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView pickupLabel;

    @NonNull
    public final FrameLayout photosContainer;

    @NonNull
    public final FrameLayout photosFrame;

    /**
     * pager and indicator are only bound here; this class sets no adapter and does not connect the
     * indicator to the pager.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final CirclePageIndicator indicator;

    @NonNull
    public final TextView addressView;

    @NonNull
    public final TextView metroView;

    @NonNull
    public final LinearLayout workingHoursContainer;

    @NonNull
    public final TextView workingHoursView;

    @NonNull
    public final LinearLayout descriptionBox;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final Button callButton;

    /**
     * Holds a nested binding rather than a view; its own fields come from DividerBinding.bind.
     */
    @NonNull
    public final DividerBinding bottomDivider;

    @NonNull
    public final Button directionButton;

    /**
     * Private; the only caller is bind, after all seventeen lookups have succeeded.
     */
    private RestaurantViewBinding(@NonNull View rootView, @NonNull LinearLayout view,
                                  @NonNull View bottomSheetHandle, @NonNull TextView nameView,
                                  @NonNull TextView pickupLabel, @NonNull FrameLayout photosContainer,
                                  @NonNull FrameLayout photosFrame, @NonNull ViewPager2 pager,
                                  @NonNull CirclePageIndicator indicator, @NonNull TextView addressView,
                                  @NonNull TextView metroView, @NonNull LinearLayout workingHoursContainer,
                                  @NonNull TextView workingHoursView, @NonNull LinearLayout descriptionBox,
                                  @NonNull TextView descriptionView, @NonNull Button callButton,
                                  @NonNull DividerBinding bottomDivider, @NonNull Button directionButton) {
        this.rootView = rootView;
        this.view = view;
        this.bottomSheetHandle = bottomSheetHandle;
        this.nameView = nameView;
        this.pickupLabel = pickupLabel;
        this.photosContainer = photosContainer;
        this.photosFrame = photosFrame;
        this.pager = pager;
        this.indicator = indicator;
        this.addressView = addressView;
        this.metroView = metroView;
        this.workingHoursContainer = workingHoursContainer;
        this.workingHoursView = workingHoursView;
        this.descriptionBox = descriptionBox;
        this.descriptionView = descriptionView;
        this.callButton = callButton;
        this.bottomDivider = bottomDivider;
        this.directionButton = directionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this check makes a null parent fail at once with
        // the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's views to parent; the return value is discarded because parent is
        // what bind searches.
        inflater.inflate(R.layout.restaurant_view, parent);
        // Children already in parent with matching ids could be found first, since each lookup
        // returns the first match.
        return bind(parent);
    }

    @NonNull
    public static RestaurantViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order, and the first one to fail skips everything after it,
        // including the divider binding.
        missingId: {
            id = R.id.view;
            LinearLayout view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_handle;
            View bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.pickup_label;
            TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
            if (pickupLabel == null) {
                break missingId;
            }

            id = R.id.photos_container;
            FrameLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
            if (photosContainer == null) {
                break missingId;
            }

            id = R.id.photos_frame;
            FrameLayout photosFrame = ViewBindings.findChildViewById(rootView, id);
            if (photosFrame == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.indicator;
            CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.address_view;
            TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            id = R.id.metro_view;
            TextView metroView = ViewBindings.findChildViewById(rootView, id);
            if (metroView == null) {
                break missingId;
            }

            id = R.id.working_hours_container;
            LinearLayout workingHoursContainer = ViewBindings.findChildViewById(rootView, id);
            if (workingHoursContainer == null) {
                break missingId;
            }

            id = R.id.working_hours_view;
            TextView workingHoursView = ViewBindings.findChildViewById(rootView, id);
            if (workingHoursView == null) {
                break missingId;
            }

            id = R.id.description_box;
            LinearLayout descriptionBox = ViewBindings.findChildViewById(rootView, id);
            if (descriptionBox == null) {
                break missingId;
            }

            id = R.id.description_view;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.call_button;
            Button callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            // Found as a plain View because its typed form comes from the nested binding in the
            // next step.
            View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
            if (bottomDividerView == null) {
                break missingId;
            }
            // Runs only after the divider view is known to exist. Any exception
            // DividerBinding.bind raises propagates past the missing-id message below.
            DividerBinding bottomDivider = DividerBinding.bind(bottomDividerView);

            // direction_button is checked after the divider, so a layout missing both reports
            // bottom_divider.
            id = R.id.direction_button;
            Button directionButton = ViewBindings.findChildViewById(rootView, id);
            if (directionButton == null) {
                break missingId;
            }
            // The (View) cast never fails; rootView is passed through exactly as the caller gave
            // it.
            return new RestaurantViewBinding((View) rootView, view, bottomSheetHandle, nameView, pickupLabel, photosContainer, photosFrame, pager, indicator, addressView, metroView, workingHoursContainer, workingHoursView, descriptionBox, descriptionView, callButton, bottomDivider, directionButton);
        }
        // Example: with no metro_view, nine lookups pass and the tenth breaks, giving a message
        // that ends in :id/metro_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
