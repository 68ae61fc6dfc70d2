/*
 * Collects feedback made of a reason chosen from a list, an e-mail address, a message and optional
 * image attachments, then hands it to the injected presenter. The presenter fills the reason list
 * through displayReasons after loadData and closes the screen through onFeedbackResult. Attachment
 * URIs live in presenter.imageUriSet: the picker result adds to it, each thumbnail's remove button
 * takes from it, and submit passes it along. Every edit re-runs checkInputData, so the submit
 * button is enabled only while the input is complete.
 */
package com.telvavik.deliveryguru.ui.about

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.databinding.ActivityFeedbackBinding
import com.telvavik.deliveryguru.databinding.LayoutAttachmentBinding
import com.telvavik.deliveryguru.databinding.LayoutFeedbackReasonBinding
import com.telvavik.deliveryguru.entity.FeedbackReason
import com.telvavik.deliveryguru.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import feedback.FeedbackContract
import app.feedback.FeedbackPresenter
import java.util.regex.Pattern
import app.dispatch.ActivityMemberInjector
import javax.inject.Inject
import keyboard.KeyboardHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornersTransformation

@AndroidEntryPoint
class FeedbackActivity : BaseActivity(), FeedbackContract.View {
    @Inject
    lateinit var presenter: FeedbackPresenter

    lateinit var binding: ActivityFeedbackBinding
    /**
     * Loaded once in onCreate and reused each time the reason list is revealed.
     */
    private lateinit var fadeInAnimation: Animation

    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 25))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.baseline_close_24)

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)

        // The submit button is taken out of the layout (GONE) while the soft keyboard is shown and
        // comes back when it hides.
        KeyboardHelper().attach(this, requireViewById(R.id.keyboardHelper), true) { isKeyboardVisible ->
            binding.submitButton.visibility = if (isKeyboardVisible) View.GONE else View.VISIBLE
        }

        // This enabled callback replaces default back handling for this activity, so the screen
        // closes only when the callback itself calls finish().
        onBackPressedDispatcher.addCallback(this, true) {
            // Back during a send cancels it and unblocks the screen, which stays open.
            if (activityBlockingController.isBlocking) {
                // Clearing the presenter's disposables drops the subscriptions it holds before the
                // progress UI is hidden.
                presenter.disposables.clear()
                (presenter.view as FeedbackContract.View).hideProgress()
                return@addCallback
            }
            finish()
        }

        binding.reasonView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.reasonList.visibility = View.VISIBLE
                binding.reasonList.startAnimation(fadeInAnimation)
            }
        }
        // A tap on a field that already has focus fires no focus change, so a click also reopens
        // the list.
        binding.reasonView.setOnClickListener {
            binding.reasonList.visibility = View.VISIBLE
            binding.reasonList.startAnimation(fadeInAnimation)
        }

        // Each of the three fields re-validates on every edit, so the button state follows the
        // current text.
        binding.reasonView.doAfterTextChanged {
            checkInputData()
        }
        binding.emailView.doAfterTextChanged {
            checkInputData()
        }
        binding.messageView.doAfterTextChanged {
            checkInputData()
        }
        binding.submitButton.setOnClickListener {
            // The field texts are sent as typed, and the same imageUriSet object that the
            // attachment handlers edit is passed in.
            presenter.submitFeedbackRequest(
                binding.reasonView.text.toString(),
                binding.emailView.text.toString(),
                binding.messageView.text.toString(),
                presenter.imageUriSet
            )
        }
        binding.newAttachmentButton.setOnClickListener {
            openImagePicker()
        }
        presenter.loadData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val isGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // The picker is retried only for this request code and only when every entry was granted;
        // a denial leaves the screen unchanged.
        if (requestCode == CODE_PERMISSION_READ_STORAGE && isGranted) {
            openImagePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and missing data are ignored; a null data URI is
        // skipped by the let below.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_PICK_IMAGE && data != null) {
            data.data?.let { uri ->
                val imageBinding =
                    LayoutAttachmentBinding.inflate(layoutInflater, binding.attachments, false)
                val imageSize = resources.getDimension(R.dimen.attachment_image_size).toInt()
                // Inserting at childCount - 1 places the thumbnail before the container's last
                // child, so that child stays at the end.
                binding.attachments.addView(imageBinding.root, binding.attachments.childCount - 1)
                val options = RequestOptions().centerCrop()
                    .transform(CropTransformation(), RoundCornersTransformation(imageSize))
                Glide.with(this)
                    .load(uri)
                    .apply(options)
                    .into(imageBinding.attachment)
                presenter.imageUriSet.add(uri)
                // Each remove button captures its own uri and view, so it deletes only that
                // thumbnail and that URI.
                imageBinding.remove.setOnClickListener {
                    presenter.imageUriSet.remove(uri)
                    binding.attachments.removeView(imageBinding.root)
                    // Limit to max 3 attachments
                    if (binding.attachments.childCount <= 3) {
                        binding.newAttachmentButton.visibility = View.VISIBLE
                    }
                }
                // Limit to max 3 attachments
                if (binding.attachments.childCount > 3) {
                    binding.newAttachmentButton.visibility = View.GONE
                }
            }
        }
    }
    override fun getTitleResId(): Int {
        return R.string.title_feedback
    }

    override fun displayReasons(reasons: List<FeedbackReason>) {
        for (model in reasons) {
            // Rows are inflated without a parent and appended in the order of the list.
            val reasonBinding = LayoutFeedbackReasonBinding.inflate(layoutInflater)
            reasonBinding.title.text = model.title
            binding.reasonList.addView(reasonBinding.root)
            reasonBinding.title.setOnClickListener {
                // Choosing a row copies its title into the reason field, closes the list and
                // re-checks the form.
                binding.reasonView.setText(reasonBinding.title.text.toString())
                binding.reasonList.visibility = View.GONE
                checkInputData()
            }
        }
    }

    override fun onFeedbackResult() {
        // RESULT_OK lets the launching screen react before this one closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Submit is enabled only when all fields are filled and the e-mail looks valid
    fun checkInputData() {
        val hasEmptyField = TextUtils.isEmpty(binding.emailView.text) ||
                TextUtils.isEmpty(binding.reasonView.text) ||
                TextUtils.isEmpty(binding.messageView.text)
        val email = binding.emailView.text.toString().replace(" ", "")
        val isEmailValid = Pattern.compile(".+@.+\\.\\w+").matcher(email).matches()
        binding.submitButton.isEnabled = !hasEmptyField && isEmailValid
        // The text colour follows the enabled state: white when enabled, text_disabled otherwise.
        val colorRes = if (binding.submitButton.isEnabled) R.color.white else R.color.text_disabled
        binding.submitButton.setTextColor(ContextCompat.getColor(this, colorRes))
    }

    fun openImagePicker() {
        // From API 33 the picker opens without READ_EXTERNAL_STORAGE. Below that, the permission
        // is checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(intent, CODE_PICK_IMAGE)
        }
        // Below Android 13 we require to get READ_EXTERNAL_STORAGE permission
        else if(AppUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(intent, CODE_PICK_IMAGE)
        }
        else {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            // The answer arrives in onRequestPermissionsResult, which calls this method again once
            // the permission is granted.
            ActivityCompat.requestPermissions(this,
                permissions,
                CODE_PERMISSION_READ_STORAGE)
        }
    }

    companion object {
        /**
         * These request codes separate the picker result from the permission result, so they must
         * stay distinct.
         */
        private const val CODE_PICK_IMAGE = 301
        private const val CODE_PERMISSION_READ_STORAGE = 302
    }
}
