/*
 * Binds the authentication layout's views into final fields under a LinearLayout root. These are a
 * name field, a PhoneInputView, policy and SMS-subscription check boxes with their labels, a
 * get-code button, Telegram and SMS-code buttons, a code container, and a captcha WebView with its
 * progress bar. Two included layouts, the toolbar and the keyboard helper, are wrapped in their
 * own bindings and exposed whole. inflate builds the tree and defers to bind. bind checks all
 * eighteen children in one fixed order, so the first absent id is the one reported, and nothing is
 * returned unless every lookup succeeded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutKeyboardHelperBinding;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;
import com.telvavik.deliveryguru.ui.widget.PhoneInputView;

/**
 * Holds the views of activity_auth.xml, with a LinearLayout at the root.
 */
public final class ActivityAuthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A nested binding rather than a view: bind finds the included layout's root by
     * R.id.toolbar_layout and wraps it, so the toolbar's own views are reached through this
     * object.
     */
    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    @NonNull
    public final LinearLayout phoneContainer;

    @NonNull
    public final AppCompatEditText nameView;

    /**
     * Declared with the custom PhoneInputView type. The view under R.id.phone_view must really be
     * one, because the generic lookup in bind casts on assignment.
     */
    @NonNull
    public final PhoneInputView phoneView;

    @NonNull
    public final AppCompatCheckBox policyCheckBox;

    @NonNull
    public final TextView policyTextView;

    @NonNull
    public final LinearLayout smsSubscriptionContainer;

    @NonNull
    public final TextView smsSubscriptionTextView;

    @NonNull
    public final AppCompatCheckBox smsSubscriptionCheckBox;

    @NonNull
    public final Button getCodeButton;

    @NonNull
    public final LinearLayout authTelegramButtons;

    @NonNull
    public final Button telegramButton;

    @NonNull
    public final Button smsCodeButton;

    @NonNull
    public final LinearLayout codeContainer;

    @NonNull
    public final FrameLayout captchaContainer;

    /**
     * Holds the WebView that shows the captcha. Its container and progress bar are separate
     * fields, so the code that uses them can show or hide each one on its own.
     */
    @NonNull
    public final WebView captchaWebView;

    @NonNull
    public final ProgressBar captchaProgressBar;

    /**
     * Wraps the included keyboard helper layout, found last in bind under R.id.keyboard_layout.
     */
    @NonNull
    public final LayoutKeyboardHelperBinding keyboardLayout;

    /**
     * Every argument has already been found and checked by bind. The parameters are positional and
     * several share a type (four LinearLayouts, three Buttons), so a reordering here must be
     * matched exactly in the single call in bind, or views land in the wrong fields without any
     * compile error.
     */
    private ActivityAuthBinding(@NonNull LinearLayout rootView,
                                @NonNull LayoutToolbarBinding toolbarLayout,
                                @NonNull LinearLayout phoneContainer, @NonNull AppCompatEditText nameView,
                                @NonNull PhoneInputView phoneView,
                                @NonNull AppCompatCheckBox policyCheckBox,
                                @NonNull TextView policyTextView,
                                @NonNull LinearLayout smsSubscriptionContainer,
                                @NonNull TextView smsSubscriptionTextView,
                                @NonNull AppCompatCheckBox smsSubscriptionCheckBox, @NonNull Button getCodeButton,
                                @NonNull LinearLayout authTelegramButtons, @NonNull Button telegramButton,
                                @NonNull Button smsCodeButton, @NonNull LinearLayout codeContainer,
                                @NonNull FrameLayout captchaContainer, @NonNull WebView captchaWebView,
                                @NonNull ProgressBar captchaProgressBar,
                                @NonNull LayoutKeyboardHelperBinding keyboardLayout) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.phoneContainer = phoneContainer;
        this.nameView = nameView;
        this.phoneView = phoneView;
        this.policyCheckBox = policyCheckBox;
        this.policyTextView = policyTextView;
        this.smsSubscriptionContainer = smsSubscriptionContainer;
        this.smsSubscriptionTextView = smsSubscriptionTextView;
        this.smsSubscriptionCheckBox = smsSubscriptionCheckBox;
        this.getCodeButton = getCodeButton;
        this.authTelegramButtons = authTelegramButtons;
        this.telegramButton = telegramButton;
        this.smsCodeButton = smsCodeButton;
        this.codeContainer = codeContainer;
        this.captchaContainer = captchaContainer;
        this.captchaWebView = captchaWebView;
        this.captchaProgressBar = captchaProgressBar;
        this.keyboardLayout = keyboardLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container LayoutParams and is left unattached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater, so the returned view is always the layout
        // root and never the parent. That is the view bind expects.
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, otherwise it throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is updated before each search. On any break it still holds the id that
        // failed, and the code after the block reports that id.
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // The included layout is wrapped as soon as it is found, before phone_container is
            // searched. Any failure inside that nested bind happens at this point, ahead of the
            // checks that follow.
            LayoutToolbarBinding toolbarLayout = LayoutToolbarBinding.bind(toolbarLayoutView);

            id = R.id.phone_container;
            LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) {
                break missingId;
            }

            id = R.id.name_view;
            AppCompatEditText nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.phone_view;
            // findChildViewById is generic, so a view of another class under this id fails with
            // ClassCastException on assignment, not with the missing-view message.
            PhoneInputView phoneView = ViewBindings.findChildViewById(rootView, id);
            if (phoneView == null) {
                break missingId;
            }

            id = R.id.policy_check_box;
            AppCompatCheckBox policyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (policyCheckBox == null) {
                break missingId;
            }

            id = R.id.policy_text_view;
            TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
            if (policyTextView == null) {
                break missingId;
            }

            id = R.id.sms_subscription_container;
            LinearLayout smsSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (smsSubscriptionContainer == null) {
                break missingId;
            }

            id = R.id.sms_subscription_text_view;
            TextView smsSubscriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (smsSubscriptionTextView == null) {
                break missingId;
            }

            id = R.id.sms_subscription_check_box;
            AppCompatCheckBox smsSubscriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (smsSubscriptionCheckBox == null) {
                break missingId;
            }

            id = R.id.get_code_button;
            Button getCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (getCodeButton == null) {
                break missingId;
            }

            // This container and the two buttons after it are separate lookups. All three must
            // exist, even if the screen only shows one sign-in path at a time.
            id = R.id.auth_telegram_buttons;
            LinearLayout authTelegramButtons = ViewBindings.findChildViewById(rootView, id);
            if (authTelegramButtons == null) {
                break missingId;
            }

            id = R.id.telegram_button;
            Button telegramButton = ViewBindings.findChildViewById(rootView, id);
            if (telegramButton == null) {
                break missingId;
            }

            id = R.id.sms_code_button;
            Button smsCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (smsCodeButton == null) {
                break missingId;
            }

            id = R.id.code_container;
            LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
            if (codeContainer == null) {
                break missingId;
            }

            id = R.id.captcha_container;
            FrameLayout captchaContainer = ViewBindings.findChildViewById(rootView, id);
            if (captchaContainer == null) {
                break missingId;
            }

            id = R.id.captcha_web_view;
            WebView captchaWebView = ViewBindings.findChildViewById(rootView, id);
            if (captchaWebView == null) {
                break missingId;
            }

            id = R.id.captcha_progress_bar;
            ProgressBar captchaProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (captchaProgressBar == null) {
                break missingId;
            }

            // Searched last: if every earlier view exists but keyboard_layout does not, the error
            // names keyboard_layout and all earlier results are dropped.
            id = R.id.keyboard_layout;
            View keyboardLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardLayoutView == null) {
                break missingId;
            }
            LayoutKeyboardHelperBinding keyboardLayout = LayoutKeyboardHelperBinding.bind(keyboardLayoutView);
            // The root must be a LinearLayout for this cast to succeed. Arguments follow the
            // constructor's parameter order exactly.
            return new ActivityAuthBinding((LinearLayout) rootView, toolbarLayout, phoneContainer, nameView, phoneView, policyCheckBox, policyTextView, smsSubscriptionContainer, smsSubscriptionTextView, smsSubscriptionCheckBox, getCodeButton, authTelegramButtons, telegramButton, smsCodeButton, codeContainer, captchaContainer, captchaWebView, captchaProgressBar, keyboardLayout);
        }
        // getResourceName gives the full resource name of the id that failed, which is then added
        // to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
