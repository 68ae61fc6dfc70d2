/*
 * Drives the restaurant screen: it inflates the binding and sets up the toolbar and drawer from
 * the PARAM_OPEN_SINGLE_RESTAURANT extra. It then asks the injected presenter to load either
 * everything or one restaurant by id. Results come back through showRestaurant, which passes them
 * to the embedded RestaurantView.
 */
package com.telvavik.deliveryguru.ui.restaurant

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.base.BaseActivity
import app.dispatch.ActivityMemberInjector
import com.bumptech.glide.d_2
import com.telvavik.deliveryguru.data.api.models.Restaurant
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityRestaurantBinding
import presentation.RestaurantDataHost
import app.restaurant.RestaurantPresenter
import javax.inject.Inject

@AndroidEntryPoint
class RestaurantActivity : BaseActivity(), RestaurantDataHost
{
	init
	{
		// What the screen's generated Hilt base does: inject the members once a context is there.
		addOnContextAvailableListener(ActivityMemberInjector(this, 18))
	}

	@Inject
	lateinit var presenter: RestaurantPresenter

	private lateinit var binding: ActivityRestaurantBinding

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		binding = ActivityRestaurantBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// A missing extras bundle and a missing key both read as false.
		val openSingleRestaurant = intent.extras?.getBoolean("PARAM_OPEN_SINGLE_RESTAURANT") ?: false

		if (openSingleRestaurant)
		{
			setupDrawerToolbar(binding.toolbar.toolbar)
		}
		else
		{
			// Without the flag, a plain toolbar is used and the drawer is locked closed, so it
			// can't be swiped open.
			setupToolbar(binding.toolbar.toolbar)
			binding.toolbar.toolbar.setNavigationIcon(2131165373)
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		}

		binding.toolbar.menuArrow.isVisible = false

		if (openSingleRestaurant)
		{
			presenter.loadAll()
			setTitle(2131886661)
		}
		else
		{
			setTitle(2131886664)
			// Throws when extras are absent or the lookup yields null, so callers opening this
			// branch must supply PARAM_RESTAURANT_ID.
			val restaurantId = intent.extras?.let { d_2.A(it, "PARAM_RESTAURANT_ID") } ?: throw IllegalStateException("no restaurant id")
			presenter.loadRestaurant(restaurantId)
		}
	}

	// Called by the presenter once data is ready; binding is assigned in onCreate, so this must
	// not run earlier.
	override fun showRestaurant(restaurant: Restaurant) = binding.restaurantView.setData(restaurant)
}
