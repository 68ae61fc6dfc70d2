/*
 * Shows a one-button dialog over the given AuthActivity. It builds the dialog with a title and a
 * single button wired to EmptyAction.EMPTY_ACTION_A, then hands it to the activity's dialog
 * manager.
 */
package auth;

import app.dialog.AppDialogBuilder;
import app.dialog.DialogManager;
import app.dialog.EmptyAction;

import com.telvavik.deliveryguru.ui.auth.AuthActivity;

public final class AuthDialogHelper {

    public final AuthActivity activity;

    public AuthDialogHelper(AuthActivity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        DialogManager dialogManager = activity.getDialogsController();
        AppDialogBuilder builder = new AppDialogBuilder(activity, null, null, null, 62);
        builder.setTitle(2131886189);
        builder.addButton(2131886563, EmptyAction.EMPTY_ACTION_A);
        // build() runs only after the title and button are set, so the built dialog includes both.
        dialogManager.show(builder.build());
    }
}
