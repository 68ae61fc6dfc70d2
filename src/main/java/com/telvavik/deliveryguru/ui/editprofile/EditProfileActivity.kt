/*
 * Lets the user edit a loaded profile and enables saving only when something has changed. onCreate
 * builds the views and attaches the field listeners, then asks the presenter to load the profile.
 * The presenter answers through the EditProfileView callbacks, and showProfile fills the fields.
 * The loaded profile stays untouched in profile. Each edit replaces newProfile with a modified
 * copy and calls updateSaveButtonState, which compares the two. The birthday and gender fields
 * open dialogs on tap. Depending on the PARAM_WITH_DRAWER extra, navigation either starts a fresh
 * MenuActivity task or just finishes.
 */
package com.telvavik.deliveryguru.ui.editprofile

import androidx.activity.addCallback
import app.dispatch.ActivityMemberInjector
import app.ui.base.BaseActivity
import databinding.CheckoutBinding
import app.ui.editprofile.EditProfilePresenter
import app.ui.editprofile.ProfileCheckListener
import app.ui.editprofile.ProfileClickListener
import app.ui.editprofile.ProfileTextWatcher
import editprofile.EditProfileView
import gesture.TapGestureListener
import app.checkout.ViewStateManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Gender
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@AndroidEntryPoint
class EditProfileActivity : BaseActivity(), EditProfileView {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 10))
    }


    var initialized = false

    @Inject
    lateinit var presenter: EditProfilePresenter

    lateinit var binding: CheckoutBinding

    private lateinit var viewStateManager: ViewStateManager

    /**
     * This is the baseline for change detection, replaced on every showProfile call; newProfile
     * starts as the same object and is then replaced by edited copies.
     */
    private lateinit var profile: Profile
    lateinit var newProfile: Profile
    /**
     * This is set when save is tapped, so the button stays disabled while saving.
     */
    var saving = false

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun navigateBack() {
        // If the extras or the flag are missing, the activity just finishes; with the flag, the
        // task is cleared and MenuActivity becomes its only activity.
        if (intent.extras?.getBoolean("PARAM_WITH_DRAWER") == true) {
            startActivity(
                Intent(this, MenuActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            finish()
        }
    }

    override fun showLoading() {
        viewStateManager.showLoading(true)
    }

    override fun showError(error: Throwable) {
        errorMapper.map(error).apply {
            // The retry action reloads the profile, which on success comes back through
            // showProfile.
            viewStateManager.showError(title, message) {
                presenter.loadProfile()
            }
        }
    }

    override fun onError(e: Throwable) {
        // Unlike showError, this does not touch the view state; it reports through
        // errorsController with an OK button.
        errorsController.showError(e, getString(R.string.ok))
    }

    override fun navigateToMenu() {
        startActivity(
            Intent(this, MenuActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun getGenderLabel(gender: Gender) =
        when (gender) {
            Gender.MALE -> getString(R.string.gender_male)
            Gender.FEMALE -> getString(R.string.gender_female)
        }

    override fun showProfile(profile: Profile) {
        // Both must be set before the setText calls below, because the name listener from onCreate
        // copies newProfile whenever the text changes.
        this.profile = profile
        this.newProfile = profile

        viewStateManager.showContent()

        binding.nameView.setText(profile.name)

        // Formats the digits as +X (XXX) XXX-XX-XX
        val phone = "(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})".toRegex().replace(
            profile.phone,
            replacement = "+$1 ($2) $3-$4-$5"
        )
        // For example, 79161234567 becomes +7 (916) 123-45-67. The pattern is not anchored, so a
        // string without eleven consecutive digits is shown unchanged.
        binding.phoneView.setText(phone)

        binding.emailView.setText(profile.email)

        // A birthday already on record cannot be edited: the field is disabled, so its touch
        // listener is not called, and a lock icon is shown.
        profile.birthday?.let {
            binding.birthdayView.setText(DateTimeFormatter.ofPattern("dd.MM.yyyy").format(it))
            binding.birthdayView.isEnabled = false
            binding.birthdayLayout.setEndIconDrawable(R.drawable.ic_lock)
        }

        profile.gender?.let {
            binding.genderView.setText(getGenderLabel(it))
        }

        // Initial states are set before the listeners are attached, so the first fill does not
        // fire them.
        binding.emailSubscriptionCheckBox.isChecked = profile.emailSubscriptionEnabled
        binding.smsSubscriptionCheckBox.isChecked = profile.smsSubscriptionEnabled

        binding.emailSubscriptionCheckBox.setOnCheckedChangeListener(ProfileCheckListener(this, 0))

        binding.smsSubscriptionCheckBox.setOnCheckedChangeListener { _, checked ->
            newProfile = newProfile.copy(
                smsSubscriptionEnabled = checked
            )
            updateSaveButtonState()
        }

        binding.phoneChangeView.setOnClickListener {
            // This passes the profile as loaded, not newProfile, so unsaved edits are left out.
            presenter.onPhoneChangeClick(profile)
        }

        updateSaveButtonState()
    }

    fun updateSaveButtonState() {
        // The button is enabled when the name is non-empty, no save is running, and at least one
        // of six fields differs from the loaded profile; phone is not compared. Turning SMS on
        // enables it, and turning it back off disables it again.
        binding.saveButton.isEnabled = newProfile.name.isNotEmpty() && !saving && !(
                profile.name == newProfile.name &&
                        profile.email == newProfile.email &&
                        profile.birthday == newProfile.birthday &&
                        profile.gender == newProfile.gender &&
                        profile.emailSubscriptionEnabled == newProfile.emailSubscriptionEnabled &&
                        profile.smsSubscriptionEnabled == newProfile.smsSubscriptionEnabled
                )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CheckoutBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // With the drawer flag, the drawer toolbar is used; otherwise a back arrow is shown and
        // the drawer is locked closed.
        if (intent.extras?.getBoolean("PARAM_WITH_DRAWER") == true) {
            setupDrawerToolbar(binding.toolbar.toolbar)
        } else {
            setupToolbar(binding.toolbar.toolbar)
            binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        binding.toolbar.menuArrow.visibility = View.GONE

        setTitle(R.string.label_title_edit_profile)

        viewStateManager = ViewStateManager(
            binding.contentContainer,
            binding.content
        )
        viewStateManager.showLoading(false)

        // This also runs for the setText in showProfile, which is why newProfile must already be
        // assigned by then.
        binding.nameView.doAfterTextChanged {
            newProfile = newProfile.copy(
                name = it.toString()
            )
            updateSaveButtonState()
        }
        binding.emailView.addTextChangedListener(ProfileTextWatcher(this, 1))

        binding.saveButton.setOnClickListener {
            // saving is set first so the button is disabled at once; the back callback then skips
            // the discard prompt and navigates directly.
            saving = true
            updateSaveButtonState()
            ProfileClickListener(this, 0).onClick(it)
        }
        // With changes not saved, back asks whether to discard them.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.saveButton.isEnabled) ProfileClickListener(this@EditProfileActivity, 1).onClick(null) else navigateBack()
        }

        binding.changeView.setOnClickListener {
            presenter.onChangeClick()
        }

        // Taps are detected with a gesture detector so the non-editable fields open pickers
        val birthdayDetector = GestureDetector(this, TapGestureListener {
            // The dialog opens on the edited birthday or today. DatePickerDialog months are
            // zero-based, so March is 2 in the dialog and 3 in LocalDateTime. The chosen date is
            // stored at midnight.
            val date = newProfile.birthday ?: LocalDateTime.now()
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                val birthday = LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0)
                newProfile = newProfile.copy(birthday = birthday)
                binding.birthdayView.setText(DateTimeFormatter.ofPattern("dd.MM.yyyy").format(birthday))
                updateSaveButtonState()
            }, date.year, date.monthValue - 1, date.dayOfMonth).show()
        })
        binding.birthdayView.setOnTouchListener { _, event ->
            birthdayDetector.onTouchEvent(event)
        }

        val genderDetector = GestureDetector(this, TapGestureListener {
            val genders = Gender.values()
            // Labels are listed in Gender.values() order, so the clicked index maps straight back
            // to the matching constant.
            AlertDialog.Builder(this)
                .setItems(genders.map { getGenderLabel(it) }.toTypedArray()) { _, which ->
                    newProfile = newProfile.copy(gender = genders[which])
                    binding.genderView.setText(getGenderLabel(genders[which]))
                    updateSaveButtonState()
                }
                .show()
        })
        binding.genderView.setOnTouchListener { _, event ->
            genderDetector.onTouchEvent(event)
        }

        // Loading starts only after the view state manager and every listener exist, because the
        // presenter's callbacks use them.
        presenter.loadProfile()
    }
}
