/*
 * Gives callers typed references to the views of an item detail screen as public final fields, so
 * they do not look each view up by id. The views include a SquareImageView, a CounterView and a
 * nested PriceLayoutBinding. Unlike the other bindings in this package, it has no inflate or bind
 * factory. Whoever builds it must find every view themselves and pass it to the public
 * constructor. Because the fields are final, the set of views cannot change for the object's life,
 * and getRoot always hands back the same rootView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.layout.PriceLayoutBinding;
import com.telvavik.deliveryguru.ui.widget.CounterView;
import com.telvavik.deliveryguru.ui.widget.SquareImageView;

/**
 * Holds the views of fragment_item_detail2.xml, with a RelativeLayout at the root.
 * The root is passed twice; rootLayout is the same RelativeLayout.
 */
public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final SquareImageView dishImageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView weightView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final AppCompatTextView compositionButton;

    @NonNull
    public final LinearLayoutCompat compositionContainer;

    @NonNull
    public final TextView compositionView;

    @NonNull
    public final TextView nutritionalValueView;

    @NonNull
    public final TextView proteinsView;

    @NonNull
    public final TextView fatsView;

    @NonNull
    public final TextView carbohydratesView;

    @NonNull
    public final TextView caloriesView;

    @NonNull
    public final LinearLayout modifiersContainer;

    @NonNull
    public final TextView modifiersView;

    @NonNull
    public final TextView modifiersEditButton;

    @NonNull
    public final TextView deleteModifiersButton;

    @NonNull
    public final CounterView counterView;

    /**
     * priceLayout is itself a binding, not a View, so its views are reached through its own fields
     * or its getRoot.
     */
    @NonNull
    public final PriceLayoutBinding priceLayout;

    /**
     * After rootView, the parameters run alphabetically by name rather than in field order, and
     * many of them are plain TextViews. Swapping two TextView arguments still compiles but wires
     * the wrong views, so callers must match this exact order.
     */
    public ItemDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView caloriesView,
                             @NonNull TextView carbohydratesView,
                             @NonNull AppCompatTextView compositionButton,
                             @NonNull LinearLayoutCompat compositionContainer,
                             @NonNull TextView compositionView, @NonNull RelativeLayout content,
                             @NonNull CounterView counterView, @NonNull TextView deleteModifiersButton,
                             @NonNull TextView descriptionView, @NonNull SquareImageView dishImageView,
                             @NonNull TextView fatsView, @NonNull LinearLayout modifiersContainer,
                             @NonNull TextView modifiersEditButton, @NonNull TextView modifiersView,
                             @NonNull TextView nutritionalValueView,
                             @NonNull PriceLayoutBinding priceLayout, @NonNull TextView proteinsView,
                             @NonNull RelativeLayout rootLayout, @NonNull TextView titleView,
                             @NonNull TextView weightView) {
        // Each parameter goes to the field of the same name. The order of these assignments does
        // not matter, but renaming a parameter means renaming its field to match.
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.content = content;
        this.dishImageView = dishImageView;
        this.titleView = titleView;
        this.weightView = weightView;
        this.descriptionView = descriptionView;
        this.compositionButton = compositionButton;
        this.compositionContainer = compositionContainer;
        this.compositionView = compositionView;
        this.nutritionalValueView = nutritionalValueView;
        this.proteinsView = proteinsView;
        this.fatsView = fatsView;
        this.carbohydratesView = carbohydratesView;
        this.caloriesView = caloriesView;
        this.modifiersContainer = modifiersContainer;
        this.modifiersView = modifiersView;
        this.modifiersEditButton = modifiersEditButton;
        this.deleteModifiersButton = deleteModifiersButton;
        this.counterView = counterView;
        this.priceLayout = priceLayout;
    }

    /**
     * Returns rootView, not rootLayout or content, so the view a host attaches is always the first
     * constructor argument.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
