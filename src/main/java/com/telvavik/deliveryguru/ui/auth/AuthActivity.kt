/*
 * Runs the phone sign-in screen, where the user enters a name and a phone number, accepts the
 * policy, then requests a code or opens Telegram instead. onCreate inflates one of two code-entry
 * layouts based on the stored auth method and wires the captcha web view, the policy links and the
 * listeners; updateButtons gates the buttons on the form state. requestCode hands the digits to
 * the presenter. The AuthListener callbacks then switch to code entry, show errors, fill in the
 * code, load the captcha or finish with RESULT_OK. binding, codeViewController and
 * captchaController are set in onCreate and must exist before any callback runs.
 */
package com.telvavik.deliveryguru.ui.auth

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.entity.AuthMethodType
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.ui.widget.CodeEditText
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppUtils
import anim.AnimationEndListener
import auth.AuthDialogHelper
import auth.AuthLinkAction
import auth.AuthListener
import auth.AuthPhoneWatcher
import auth.PhoneAuthPresenter as AuthPresenter
import auth.ClickSpan
import auth.SmsCodeView as CodeViewController
import auth.FocusListener
import auth.FocusedClickListener
import back.BackPressedHandler
import app.ui.base.BaseActivity as BaseActivity2
import captcha.CaptchaController
import keyboard.KeyboardHelper as CheckoutHolder
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponent
import databinding.ActivityAuthBinding
import app.dispatch.ActivityMemberInjector
import app.network.ApiError
import app.network.ApiErrorCode
import input.CodeInputController
import app.assets.AssetKeyProvider as ActivityLauncher
import app.logging.LogUtils as ErrorLogger
import app.inject.ComponentManager
import com.google.i18n.phonenumbers.NumberParseException as PhoneParseException
import app.checkout.FlagCheckedChangeListener as CheckedChangeListener
import app.checkout.TextChangeWatcher
import webview.AppWebViewClient as CaptchaWebViewClient
import javax.inject.Inject

class AuthActivity : BaseActivity2(), AuthListener, GeneratedComponent<Any> {

    init {
        // Adds a listener that runs when the context becomes available, which ComponentActivity
        // does inside super.onCreate, so before the rest of onCreate here.
        addOnContextAvailableListener(ActivityMemberInjector(this, 27))
    }

    /**
     * Starts TelegramAuthActivity for result with request code 100, then opens telegramUrl in an
     * external view intent. If nothing can handle the URL, the error is only logged and the
     * Telegram activity stays started. onActivityResult finishes this screen when request 100
     * returns RESULT_OK.
     */
    override fun onStatusText(telegramUrl: String) {
        AnalyticsEvents.sendEvent("auth telegram opened", null)
        startActivityForResult(Intent(this, TelegramAuthActivity::class.java), 100)
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
        try {
            activityLauncher.activity.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Opens url in WebViewActivity under the subscription title, with no navigation drawer and
     * with a progress bar.
     */
    override fun onWarning(url: String) {
        val title = getString(R.string.auth_subscription_title)
        val intent = Intent(this, WebViewActivity::class.java).also { intent ->
            intent.putExtra("PARAM_TITLE", title)
            intent.putExtra("PARAM_URL", url)
            intent.putExtra("PARAM_HAS_NAVIGATION_DRAWER", false)
            intent.putExtra("PARAM_WITH_PROGRESS_BAR", true)
        }
        startActivity(intent)
    }

    /**
     * Marks the code view as errored. For an ApiError it shakes the error background for 1000 ms
     * when one exists and clears the code input when none does, then shows the error titles with
     * the error animation. Any other throwable shows the generic unknown-error text without
     * animation.
     */
    override fun onErrorCaught(error: Throwable) {
        codeViewController.setError(true)
        val errorText = codeViewController.getErrorText()
        when (error) {
            is ApiError -> {
                codeViewController.getErrorBackground()?.let {
                    YoYo.with(Techniques.Shake).duration(1000)
                            .withListener(AnimationEndListener(13, codeViewController))
                            .playOn(it)
                } ?: codeViewController.getCodeInput().clear()
                // trimIndent drops the literal's first and last blank lines, so each pass appends
                // one title followed by a line break: titles A and B give "A\nB\n".
                var text = ""
                for (ui in error.errors) {
                    text += """
                    ${ui.title}
                    
                    """.trimIndent()
                }
                errorText.text = text
                errorText.startAnimation(codeViewController.getErrorAnimation())
            }
            else -> errorText.text = getString(R.string.text_unknown_error)
        }
    }

    /**
     * Handles only ApiError. ALREADY_SENT while the phone form is still shown moves straight to
     * code entry with a retry value of 60 and no dialog. Every other case, including ALREADY_SENT
     * during code entry, goes to the errors controller with an OK button and an empty callback.
     */
    override fun onCriticalError(error: Throwable) {
        if (error !is ApiError) return
        if (error.code == ApiErrorCode.ALREADY_SENT) {
            if (!codeViewController.isCodeVisible()) return startResendTimer(60)
        }
        showErrorsController().show(error, getString(R.string.ok), false) { }
    }

    override fun onInfo(code: String) {
        codeViewController.setCode(code)
    }

    override fun onFailure(error: Throwable) {
        showErrorsController().showError(error)
    }

    @Volatile
    private var componentManager: ComponentManager? = null

    private val componentLock: Any = Any()

    override var injected = false

    /**
     * Delegates to the lazily created manager, so the first call creates it.
     */
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return com.bumptech.glide.c_2.u(this, super.defaultViewModelProviderFactory)
    }

    // Double-checked locking so the component manager is created only once
    private fun componentManager(): ComponentManager {
        // The outer check skips locking once the manager exists. The inner check stops a thread
        // that waited on the lock from creating a second manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun getTitleResId(): Int {
        return R.string.export
    }

    /**
     * Reached both from the presenter callback and from a successful Telegram result in
     * onActivityResult.
     */
    override fun onCompleted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun showErrorsController() = errorsController

    /**
     * Removes every non-digit, so "+12 (34) 56-78" becomes "12345678"; requestCode sends this form
     * to the presenter.
     */
    fun phoneDigits(): String {
        return binding.phoneView.getPhoneNumber().replace("[^\\d]".toRegex(), "")
    }

    lateinit var binding: ActivityAuthBinding
    @Inject
    lateinit var presenter: AuthPresenter
    @Inject
    lateinit var activityLauncher: ActivityLauncher
    /**
     * The callbacks use it to check whether code entry is visible, to show it, to set errors and
     * the code, and to run the resend timer.
     */
    lateinit var codeViewController: CodeViewController
    lateinit var captchaController: CaptchaController
    lateinit var fadeIn: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // SMS inflates widget_code with a CodeEditText; any other method inflates
        // widget_phone_code with a PhoneCodeView. Both attach into codeContainer and are found by
        // the same id, R.id.codeView, so each layout must keep that id.
        val codeInput = when (AppPreferences.authMethodType) {
            AuthMethodType.SMS -> {
                layoutInflater.inflate(R.layout.widget_code, binding.codeContainer, true)
                CodeInputController(13, findViewById<CodeEditText>(R.id.codeView))
            }
            else -> {
                layoutInflater.inflate(R.layout.widget_phone_code, binding.codeContainer, true)
                CodeInputController(12, findViewById<PhoneCodeView>(R.id.codeView))
            }
        }
        val dialogHelper = AuthDialogHelper(this)
        codeViewController = CodeViewController(this, binding, codeInput, dialogHelper)

        // Sends the event only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) AnalyticsEvents.sendEvent("login screen opened", null)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.back)
        // The callback is registered enabled and tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, true, BackPressedHandler(11, this))

        val holder = CheckoutHolder(23)
        holder.attach(this, binding.keyboardLayout.keyboardHelper, false, null)

        val dialogHelper2 = AuthDialogHelper(this)
        // The captcha controller shares this binding and gets its own AuthDialogHelper. It also
        // backs the web view client of captchaWebView, which onCancelled loads.
        val captchaController = CaptchaController().also {
            it.binding = binding
            it.helper = dialogHelper2
        }
        binding.captchaWebView.webViewClient = CaptchaWebViewClient(1, captchaController)
        binding.captchaWebView.settings.javaScriptEnabled = true
        binding.captchaWebView.settings.loadWithOverviewMode = true
        binding.captchaWebView.settings.useWideViewPort = true
        binding.captchaWebView.settings.setSupportZoom(true)
        binding.captchaWebView.settings.builtInZoomControls = true
        binding.captchaWebView.settings.displayZoomControls = false
        binding.captchaWebView.settings.defaultTextEncodingName = "utf-8"
        // The field is assigned only after the web view is configured, so onCancelled works with
        // the set-up instance.
        this.captchaController = captchaController

        binding.phoneView.onFocusChangeListener = FocusListener(this, 1)

        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)

        // When the startup settings list "telegram" as an additional method, the Telegram buttons
        // replace the get-code button.
        val hasTelegram = AppPreferences.startup.additionalAuthMethods.contains("telegram")
        binding.authTelegramButtons.visibility = if (hasTelegram) View.VISIBLE else View.GONE
        binding.getCodeButton.visibility = if (!hasTelegram) View.VISIBLE else View.GONE

        binding.phoneView.setTextChangedListener(AuthPhoneWatcher(this))

        binding.policyCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 3))
        binding.policyTextView.run {
            val policyText = getString(R.string.auth_policy_text)
            val privacyText = getString(R.string.auth_privacy_text)
            val deliveryText = getString(R.string.auth_delivery_text)
            val text = SpannableStringBuilder(policyText)
            // indexOf finds the first occurrence of each link phrase in the full text. A phrase
            // that is absent returns -1 and simply gets no link. For a 14-character phrase
            // starting at 20, the span covers 20 up to 34.
            val privacyStart = policyText.indexOf(privacyText)
            val deliveryStart = policyText.indexOf(deliveryText)
            if (privacyStart >= 0) text.addLink(privacyStart, privacyText.length + privacyStart, AuthLinkAction(this@AuthActivity, 0))
            if (deliveryStart >= 0) text.addLink(deliveryStart, deliveryText.length + deliveryStart, AuthLinkAction(this@AuthActivity, 1))
            setText(text)
            // Without LinkMovementMethod, the ClickSpan links would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.smsSubscriptionContainer.visibility = if (!AppPreferences.startup.showSmsSubscriptionOnAuth) View.GONE else View.VISIBLE
        binding.smsSubscriptionTextView.run {
            val termsText = getString(R.string.sms_subscription_terms)
            val linkText = getString(R.string.sms_subscription_terms_link_text)
            val text = SpannableStringBuilder(termsText)
            val linkStart = termsText.indexOf(linkText)
            if (linkStart >= 0) text.addLink(linkStart, linkText.length + linkStart, AuthLinkAction(this@AuthActivity, 2))
            setText(text)
            movementMethod = LinkMovementMethod.getInstance()
        }

        com.bumptech.glide.e_2.R0(this, AuthPhoneWatcher(this))

        binding.nameView.onFocusChangeListener = FocusListener(this, 0)

        // Asks for RECEIVE_SMS with request code 1 only when the permission is not already
        // granted.
        if (!AppUtils.hasPermission(Manifest.permission.RECEIVE_SMS)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECEIVE_SMS), 1)
        }

        binding.getCodeButton.setOnClickListener(FocusedClickListener(this, 0))
        binding.smsCodeButton.setOnClickListener(FocusedClickListener(this, 1))

        binding.telegramButton.setOnClickListener(FocusedClickListener(this, 2))

        binding.nameView.addTextChangedListener(TextChangeWatcher(6, this))
    }

    /**
     * Request code 100 is the TelegramAuthActivity launch from onStatusText. Only RESULT_OK from
     * it completes sign-in; any other result goes to default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onCompleted()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shows the captcha container and loads the captcha page, passing the recaptcha_key string
     * resource as the site key.
     */
    override fun onCancelled() {
        with(captchaController.binding) {
            captchaContainer.visibility = View.VISIBLE
            val captchaKey = root.context.getString(R.string.recaptcha_key)
            captchaWebView.loadUrl("https://conditions.app.example/forced_captcha?sitekey=$captchaKey")
        }
    }

    /**
     * Uses the response's retry value to switch to code entry, or only to restart the timer if
     * code entry is already shown.
     */
    override fun onResponse(response: AuthRequestResponse) {
        startResendTimer(response.retry)
    }

    /**
     * Hides the keyboard for the focused view, sends the digits-only number to the presenter, and
     * starts the SMS Retriever so an incoming code SMS can be picked up. The form-sent event fires
     * only while code entry is not yet visible, so resends skip it. The code view is then reset
     * with the number as formatted in the phone view.
     */
    fun requestCode() {
        currentFocus?.also { view ->
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
        presenter.onRequestCode(phoneDigits())
        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener { }
        task.addOnFailureListener { }
        if (!codeViewController.isCodeVisible()) {
            AnalyticsEvents.sendEvent("send auth form", null)
        }
        codeViewController.reset(binding.phoneView.getPhoneNumber())
    }

    /**
     * Applies the link style, an underline and a click handler to the same range. Span ends are
     * exclusive, so start plus the phrase length covers the whole phrase.
     */
    fun SpannableStringBuilder.addLink(start: Int, end: Int, listener: () -> Unit) {
        setSpan(TextAppearanceSpan(this@AuthActivity, R.style.AppTheme_StyleAuthLink), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(ClickSpan(listener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * The first call switches from the phone form to code entry: it sets the title, shows the code
     * view, hides the phone container and timerView, and sends one analytics event. Later calls
     * skip all that and only restart the controller's timer.
     */
    fun startResendTimer(retry: Int) {
        if (!codeViewController.isCodeVisible()) {
            binding.toolbarLayout.toolbar.setTitle(R.string.enter_sms_code)
            codeViewController.showCode()
            binding.phoneContainer.visibility = View.GONE
            findViewById<View>(R.id.timerView).visibility = View.GONE
            AnalyticsEvents.sendEvent("sms code screen opened", null)
        }
        codeViewController.startResendTimer(retry)
    }

    /**
     * Get-code and SMS-code need a non-blank name, a number that libphonenumber parses and accepts
     * as valid, and a checked policy box. The Telegram button depends only on the policy box and
     * drops to half opacity while it is unchecked.
     */
    fun updateButtons() {
        var isValid = false
        // Trimming every char <= ' ' strips spaces and control characters, so a name made only of
        // spaces counts as empty.
        if (!TextUtils.isEmpty(binding.nameView.text.toString().trim { it <= ' ' })) {
            try {
                // With a null default region, parse accepts only numbers in international form
                // starting with +. Any other number throws, and the buttons stay disabled.
                isValid = binding.phoneView.phoneNumberUtil.isValidNumber(binding.phoneView.phoneNumberUtil.parse(binding.phoneView.getPhoneNumber(), null))
            } catch (ignored: PhoneParseException) {
            }
            if (isValid) isValid = binding.policyCheckBox.isChecked
        }
        binding.getCodeButton.isEnabled = isValid
        binding.smsCodeButton.isEnabled = isValid
        binding.telegramButton.isEnabled = binding.policyCheckBox.isChecked
        binding.telegramButton.alpha = if (binding.policyCheckBox.isChecked) 1F else 0.5F
    }
}
