/*
 * Shows the user's profile: a greeting and buttons for settings, points and payments. onCreate
 * shows the loading state, sets the points row from stored region settings, wires each button and
 * then asks the presenter for the profile. The presenter answers through showProfileDetails,
 * showName, showLoading and showError. The payments row's visibility is set only once a Region
 * arrives in showProfileDetails.
 */
package com.telvavik.deliveryguru.ui.profile

import app.dispatch.ActivityMemberInjector
import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import databinding.CartBinding
import javax.inject.Inject
import profile.ProfileClickListener
import profile.ProfilePresenter
import profile.ProfileView
import app.checkout.ViewStateManager

/**
 * Профиль.
 */
@AndroidEntryPoint
class ProfileActivity : BaseActivity(), ProfileView {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 17))
    }

    private lateinit var binding: CartBinding
    private lateinit var viewStateManager: ViewStateManager

    @Inject
    lateinit var presenter: ProfilePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.menuArrow.visibility = View.GONE
        setTitle(R.string.title_profile)

        // binding.content is the only view in the array given with the container.
        viewStateManager = ViewStateManager(binding.contentContainer, arrayOf<View>(binding.content))
        viewStateManager.showLoading(false)
        // The button and its divider read the same flag, so a divider is never shown without its
        // button.
        binding.pointsButton.visibility =
            if (AppPreferences.regionSettings.pointsSettings.enabled) View.VISIBLE else View.GONE
        binding.pointsDivider.visibility =
            if (AppPreferences.regionSettings.pointsSettings.enabled) View.VISIBLE else View.GONE
        // Each button gets its own ProfileClickListener, told apart by the integer passed with it:
        // 0, 1 or 2.
        binding.settingsButton.setOnClickListener(
            ProfileClickListener(
                this,
                0
            )
        )
        binding.pointsButton.setOnClickListener(
            ProfileClickListener(
                this,
                1
            )
        )
        binding.paymentsButton.setOnClickListener(
            ProfileClickListener(
                this,
                2
            )
        )
        // The load starts only after every view and listener is set, because the callbacks write
        // to binding and viewStateManager.
        presenter.loadProfile()
    }

    /**
     * The payments button and divider appear only when region.onlineCardOrSbpEnabled() returns
     * true. Until this call they keep their layout visibility.
     */
    override fun showProfileDetails(profile: Profile, region: Region) {
        viewStateManager.showContent()
        binding.paymentsButton.visibility = if (region.onlineCardOrSbpEnabled()) View.VISIBLE else View.GONE
        binding.paymentsDivider.visibility =
            if (region.onlineCardOrSbpEnabled()) View.VISIBLE else View.GONE
        binding.nameText.text = getString(R.string.text_hello, profile.name)
    }

    /**
     * This changes only the greeting text and leaves the state panels as they are.
     */
    override fun showName(profile: Profile) {
        binding.nameText.text = getString(R.string.text_hello, profile.name)
    }

    override fun showLoading() {
        viewStateManager.showLoading(true)
    }

    override fun showError(e: Throwable) {
        val (title, message) = errorMapper.map(e)
        // Retry calls presenter.loadProfile directly; unlike onCreate, it does not re-read the
        // points settings.
        viewStateManager.showError(
            title, message
        ) { presenter.loadProfile() }
    }
}
