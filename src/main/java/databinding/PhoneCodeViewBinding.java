/*
 * Binds four CodeDigitView cells, one per digit of a code, to typed fields. The layout can only be
 * inflated into an existing parent. Its cells are added directly to that parent, which then serves
 * both as rootView and as the view bind searches.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CodeDigitView;

/**
 * Holds the views of phone_code_view.xml, with a View at the root.
 */
public final class PhoneCodeViewBinding implements ViewBinding {
    /**
     * The parent the views were inflated into, or whatever view bind received; never a view
     * created by this class.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final CodeDigitView codeDigit1;

    @NonNull
    public final CodeDigitView codeDigit2;

    @NonNull
    public final CodeDigitView codeDigit3;

    @NonNull
    public final CodeDigitView codeDigit4;

    /**
     * Private; bind calls it only after all four cells are found, so none of the fields is ever
     * null.
     */
    private PhoneCodeViewBinding(@NonNull View rootView, @NonNull CodeDigitView codeDigit1,
                                 @NonNull CodeDigitView codeDigit2, @NonNull CodeDigitView codeDigit3,
                                 @NonNull CodeDigitView codeDigit4) {
        this.rootView = rootView;
        this.codeDigit1 = codeDigit1;
        this.codeDigit2 = codeDigit2;
        this.codeDigit3 = codeDigit3;
        this.codeDigit4 = codeDigit4;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneCodeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Since @NonNull is not enforced at runtime, this makes a null parent fail at once with
        // the message parent, before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The attaching overload makes the cells children of parent; the returned view is not
        // needed.
        inflater.inflate(R.layout.phone_code_view, parent);
        // Lookups return the first matching descendant, so cells already in parent with the same
        // ids may be matched before the new ones.
        return bind(parent);
    }

    @NonNull
    public static PhoneCodeViewBinding bind(@NonNull View rootView) {
        int id;
        // Cells are checked from code_digit1 to code_digit4. For example, if only code_digit3 is
        // absent, the first two lookups succeed and the message ends in :id/code_digit3.
        missingId: {
            id = R.id.code_digit1;
            CodeDigitView codeDigit1 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit1 == null) {
                break missingId;
            }

            id = R.id.code_digit2;
            CodeDigitView codeDigit2 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit2 == null) {
                break missingId;
            }

            id = R.id.code_digit3;
            CodeDigitView codeDigit3 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit3 == null) {
                break missingId;
            }

            id = R.id.code_digit4;
            CodeDigitView codeDigit4 = ViewBindings.findChildViewById(rootView, id);
            if (codeDigit4 == null) {
                break missingId;
            }
            return new PhoneCodeViewBinding((View) rootView, codeDigit1, codeDigit2, codeDigit3, codeDigit4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
