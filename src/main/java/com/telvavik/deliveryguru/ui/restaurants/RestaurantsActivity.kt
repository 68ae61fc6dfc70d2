/*
 * Shows a list of restaurants supplied by the presenter and lets the user switch between name
 * order and distance order. Distance order needs location permission and may need a
 * location-settings resolution, so it can leave the screen. The results come back through
 * onRequestPermissionsResult and onActivityResult, which either reload through the presenter or
 * fall back to name order. The restaurants list, the nearestFirst flag and the adapter's items are
 * shared by every path, and changeSorting is where most of them meet.
 */
package com.telvavik.deliveryguru.ui.restaurants

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.databinding.RestaurantsBinding
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.HintPopup
import app.network.OrdersResult
import app.network.data
import app.ui.base.BaseActivity
import app.dispatch.ActivityMemberInjector
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.gms.common.api.ResolvableApiException as ResolvableException
import app.logging.LogUtils as ErrorLogger
import app.restaurants.list.RestaurantAdapter as MenuItemUpdateAdapter
import app.restaurants.list.RestaurantRowListener
import app.restaurants.list.RestaurantsPresenter
import restaurantlist.RestaurantsView
import app.checkout.ViewStateManager
import javax.inject.Inject

@AndroidEntryPoint
class RestaurantsActivity : BaseActivity(), RestaurantsView {
    init {
        // What the screen's generated Hilt base does: inject the members once a context is there.
        addOnContextAvailableListener(ActivityMemberInjector(this, 20))
    }

    /**
     * When true, changeSorting sorts by NameComparator and clears the adapter's location. When
     * false, it asks for distance order instead. The value is also written to
     * AppPreferences.sortRestaurantsByName and drives which sort button is selected.
     */
    var nearestFirst = true
    /**
     * Holds the last list from the presenter. Each sort replaces it with a sorted copy, and the
     * adapter's items are then refilled from it.
     */
    private var restaurants: List<Restaurant> = emptyList()
    private val adapter: MenuItemUpdateAdapter = MenuItemUpdateAdapter(RestaurantRowListener(this))
    /**
     * Set in onCreate before presenter.start, because the loading, error and loaded callbacks all
     * go through it.
     */
    private lateinit var viewStateManager: ViewStateManager

    override fun getTitleResId() = 2131886664

    @Inject
    lateinit var presenter: RestaurantsPresenter

    lateinit var binding: RestaurantsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RestaurantsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar)
        binding.toolbar.toolbarIcon.visibility = View.GONE

        viewStateManager = ViewStateManager(binding.contentContainer, binding.content).apply {
            emptyView = binding.emptyContainer
            showLoading(false)
        }

        with(binding.restaurantsList) {
            adapter = this@RestaurantsActivity.adapter
            layoutManager = LinearLayoutManager(this@RestaurantsActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@RestaurantsActivity, DividerItemDecoration.VERTICAL).apply {
                ResourcesCompat.getDrawable(this@RestaurantsActivity.resources, 2131165488, null)?.let {
                    setDrawable(it)
                }
            })
        }

        binding.sortFooter.run {
            sortByNameButton.setOnClickListener { changeSorting(true) }
            sortByDistanceButton.setOnClickListener { changeSorting(false) }
        }
        updateSortButtons() // В первый раз закрасить!

        // Called last because the presenter's callbacks use binding, viewStateManager and adapter,
        // which must already be set up.
        presenter.start()
    }

    /**
     * A result can carry both data and an error. The list is still stored and sorted, and the
     * error only adds a snack bar message. The stored preference then chooses the sorting path in
     * changeSorting.
     */
    override fun onRestaurantsLoaded(response: OrdersResult) {
        restaurants = response.data
        changeSorting(AppPreferences.sortRestaurantsByName)
        response.error?.also { error ->
            topSnackBarManager.let { it.show(0L, it.errorMapper.map(error).message) }
        }
        // Any list of 4 or fewer hides the sort footer, an empty list included. With 5 or more,
        // the footer stays and a hint popup is anchored to it.
        if (restaurants.size < 5) {
            binding.sortFooter.sortContainer.visibility = View.GONE
        } else {
            HintPopup(this, binding.sortFooter.sortContainer, binding.rootLayout, 2131492933, 48)
        }
        if (restaurants.isEmpty()) {
            viewStateManager.showEmpty()
        } else {
            viewStateManager.showContent()
        }
    }

    override fun openCart() {
        startActivityForResult(Intent(this, CartActivity::class.java), 2)
    }

    override fun showLoading() {
        viewStateManager.showLoading(true)
    }

    override fun showError(e: Throwable) {
        errorMapper.map(e).let {
            viewStateManager.showError(it.title, it.message) {
                presenter.start()
            }
        }
    }

    /**
     * This is the only place in the class that orders by distance. The adapter receives the same
     * location, and its items are replaced as a whole before refresh.
     */
    override fun onLocationChanged(location: Location) {
        restaurants = restaurants.sortedWith(DistanceComparator(this@RestaurantsActivity, location))
        adapter.location = location
        adapter.items.run { clear(); addAll(restaurants) }
        adapter.refresh()
    }

    /**
     * A resolvable error starts a resolution under request code 3, which later arrives in
     * onActivityResult. If sending the intent fails, the failure is only logged and sorting is
     * left unchanged. Any other error falls back to name order.
     */
    override fun onResolvableError(error: Throwable) {
        when (error) {
            is ResolvableException -> try {
                error.startResolutionForResult(this, 3)
            } catch (throwable: IntentSender.SendIntentException) {
                ErrorLogger.log(throwable)
            }
            else -> changeSorting(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Codes 1 and 3 reload on RESULT_OK, and any other result code falls back to name
            // order. Code 2, the return from the cart, reapplies the stored preference.
            1, 3 -> if (resultCode == RESULT_OK) presenter.loadRestaurants() else changeSorting(true)
            2 -> changeSorting(AppPreferences.sortRestaurantsByName)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty grantResults array is treated as a denial. Only the first entry, fine
            // location, is checked.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.loadRestaurants()
                AnalyticsEvents.sendEvent("geo permissions changed", mapOf("isEnable" to true))
            } else {
                changeSorting(true)
                AnalyticsEvents.sendEvent("geo permissions changed", mapOf("isEnable" to false))
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The flag, the buttons and the preference are all updated before the branch runs. So while
     * permission is still pending, the distance button already shows as selected and the
     * preference already holds false.
     */
    fun changeSorting(nearestFirst: Boolean) {
        this.nearestFirst = nearestFirst
        updateSortButtons()
        AppPreferences.sortRestaurantsByName = nearestFirst

        if (nearestFirst) {
            restaurants = restaurants.sortedWith(NameComparator())
            adapter.location = null
            adapter.items.run { clear(); addAll(restaurants) }
            adapter.refresh()
        } else if (AppUtils.hasLocationPermission()) {
            presenter.loadRestaurants()
        } else {
            // Request code 1 ties this request to the branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                1
            )
        }
    }

    /**
     * Reads the field rather than taking a parameter, so it must run after nearestFirst is
     * assigned.
     */
    fun updateSortButtons() {
        binding.sortFooter.run {
            sortByNameButton.isSelected = nearestFirst
            sortByDistanceButton.isSelected = !nearestFirst
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
