/*
 * Wraps one address-suggestion row. inflate builds the row's view tree and passes it to bind,
 * which finds the address and city text views by id and stores them with the root in an immutable
 * holder. Only the three-argument inflate exists here, so callers always pass a parent, which may
 * be null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of item_address_suggestion.xml, with a LinearLayout at the root.
 */
public final class ItemAddressSuggestionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView cityText;

    private ItemAddressSuggestionBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText, @NonNull TextView cityText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.cityText = cityText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddressSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build the root's
        // layout params from the parent without adding it. Attaching is done by hand below, so
        // with attachToParent true a null parent throws.
        View root = inflater.inflate(R.layout.item_address_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddressSuggestionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the first view that was not
        // found, and that name goes into the exception below.
        missingId: {
            id = R.id.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.city_text;
            TextView cityText = ViewBindings.findChildViewById(rootView, id);
            if (cityText == null) {
                break missingId;
            }
            return new ItemAddressSuggestionBinding((LinearLayout) rootView, addressText, cityText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
