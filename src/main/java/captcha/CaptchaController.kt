/*
 * Two lateinit holders; reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package captcha

import auth.AuthDialogHelper
import databinding.ActivityAuthBinding

/**
 * The login screen's captcha step: its views, and the dialog shown when the captcha page fails to
 * load.
 */
class CaptchaController {
    lateinit var binding: ActivityAuthBinding
    lateinit var helper: AuthDialogHelper
}
