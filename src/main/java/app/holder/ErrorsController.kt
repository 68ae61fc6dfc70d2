/*
 * Turns a throwable into a dialog. ErrorMapper gives the title and message, and every entry point
 * ends in show. show adds the caller's button and an optional back-to-menu button, then passes the
 * dialog to DialogManager. The overloads without a showSecondButton flag, and the static
 * showApiError, act only on ApiError. The others pass any throwable straight to show.
 */
package app.holder

import android.content.Intent
import app.assets.AssetKeyProvider
import app.dialog.AppDialogBuilder
import app.dialog.DialogButton
import app.dialog.DialogManager
import app.error.ErrorMapper
import app.network.ApiError
import app.network.ApiErrorCode
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.utils.ResourceManager

/**
 * Shows an activity's API errors as a dialog: the mapped title and message, the caller's button and,
 * away from the splash and menu screens, a second button back to the menu.
 */
class ErrorsController(
    private val activity: BaseActivity,
    private val router: AssetKeyProvider,
    private val errorTextMapper: ErrorMapper,
    private val resourceManager: ResourceManager,
    private val dialogsController: DialogManager
) {

    fun show(exception: Throwable, mainButtonText: String?, showSecondButton: Boolean, mainButtonAction: () -> Any?) {
        // The mapper accepts throwables other than ApiError too and gives the general texts for
        // them.
        val errorText = errorTextMapper.map(exception)
        // The extra button is not offered on the splash and menu screens.
        val secondButtonText = if (showSecondButton &&
            activity.javaClass != SplashActivity::class.java &&
            activity.javaClass != MenuActivity::class.java
        ) resourceManager.getString(R.string.back_to_menu) else null
        val builder = AppDialogBuilder(activity, errorText.title, errorText.message)
        // The main button always comes first. The back-to-menu button, when there is one, is
        // appended after it and opens the menu.
        builder.buttons = listOf(DialogButton(mainButtonText) { mainButtonAction() })
        if (secondButtonText != null) {
            builder.buttons = builder.buttons + DialogButton(secondButtonText) { openMenu() }
        }
        dialogsController.show(builder.build())
    }

    fun showError(exception: Throwable, mainButtonText: String?, showSecondButton: Boolean, mainButtonAction: () -> Any?) {
        show(exception, mainButtonText, showSecondButton, mainButtonAction)
    }

    fun showApiError(exception: Throwable, mainButtonText: String?, showSecondButton: Boolean, mainButtonAction: () -> Any?) {
        show(exception, mainButtonText, showSecondButton, mainButtonAction)
    }

    /**
     * Like showError with the OK button, which runs [onOk].
     */
    fun showError(exception: Throwable, onOk: () -> Any?) {
        // The OK text is fetched here and passed on, so the ApiError check in the three-argument
        // overload still applies.
        showError(exception, resourceManager.getString(R.string.ok), onOk)
    }

    /**
     * Throwables other than ApiError show no dialog. A missing internet connection hides the second
     * button.
     */
    fun showError(exception: Throwable, mainButtonText: String = resourceManager.getString(R.string.ok), mainButtonAction: () -> Any? = {}) {
        if (exception is ApiError) {
            // show still leaves the second button out on the splash and menu screens.
            show(exception, mainButtonText, exception.code != ApiErrorCode.NO_INTERNET_CONNECTION, mainButtonAction)
        }
    }

    /**
     * The menu starts as a new task, so the screens behind this one are closed.
     */
    private fun openMenu() {
        router.startActivity(Intent(activity, MenuActivity::class.java).addFlags(268468224))
    }

    companion object {
        /**
         * Bit 2 of [defaults] selects the OK text, bit 4 no action; other throwables than ApiError
         * show no dialog.
         */
        @JvmStatic
        fun showApiError(
            controller: ErrorsController,
            exception: Throwable,
            mainButtonText: String?,
            mainButtonAction: (() -> Any?)?,
            defaults: Int
        ) {
            // For example, defaults 6 sets both bits, so the OK text and an empty action are used
            // and the passed text and action may be null. When a bit is clear, the matching
            // argument must be non-null or the !! throws.
            val text = if ((defaults and 2) != 0) controller.resourceManager.getString(R.string.ok) else mainButtonText!!
            val action = if ((defaults and 4) != 0) ({}) else mainButtonAction!!
            controller.showError(exception, text, action)
        }
    }
}
