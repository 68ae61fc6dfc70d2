/*
 * Custom view that renders one Restaurant: setData stores it on the injected presenter, fills the
 * photo pager and text fields, and hides each section whose value is null or empty. While
 * attached, it registers itself with the presenter and puts the presenter's location permission
 * handler under request code 1, removing both on detach. The presenter calls back through the
 * RestaurantViewHost methods to block or unblock the screen, show the error dialog or request
 * location permission. Call taps open the dialer directly, while direction taps go to the
 * presenter.
 */
package com.telvavik.deliveryguru.ui.restaurant

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.data.api.models.Restaurant
import androidx.core.app.ActivityCompat as PermissionsCompat
import controllers.ActivityBlockingController
import controllers.PermissionRequestController
import dagger.hilt.android.AndroidEntryPoint
import databinding.RestaurantViewBinding
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction as ButtonActions
import app.dialog.DialogManager
import photos.PhotosAdapter as PhotoPagerAdapter
import app.views.CountingPreDrawListener as CountPreDrawListener
import presentation.BaseRestaurantView
import presentation.RestaurantViewHost
import presentation.RestaurantViewPresenter
import javax.inject.Inject

@AndroidEntryPoint
class RestaurantView
constructor(
	context: Context,
	attrs: AttributeSet?,
) : BaseRestaurantView(context, attrs, 0, 0), RestaurantViewHost
{
	val binding: RestaurantViewBinding

	@Inject
	lateinit var presenter: RestaurantViewPresenter

	@Inject
	lateinit var activityBlockingController: ActivityBlockingController

	override fun blockScreen() = activityBlockingController.block()

	override fun unblockScreen() = activityBlockingController.unblock()

	@Inject
	lateinit var dialogsController: DialogManager

	override fun showErrorDialog()
	{
		val dialog = AppDialogBuilder(context)
		dialog.setMessage(2131886314)
		dialog.addButton(2131886563, ButtonActions.DEFAULT)
		dialogsController.show(dialog.build())
	}

	@Inject
	lateinit var permissionRequestController: PermissionRequestController

	// Request code 1 identifies the location permission request.
	override fun requestLocationPermission() =
		PermissionsCompat.requestPermissions(
			permissionRequestController.activity,
			arrayOf(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION,
			),
			1,
		)

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
		presenter.attachView(this)
		// The key must match the request code passed to requestPermissions so the result reaches
		// the presenter's handler.
		permissionRequestController.handlers.put(1, presenter.locationPermissionHandler)
	}

	override fun onDetachedFromWindow()
	{
		super.onDetachedFromWindow()
		presenter.detachView(this)
		permissionRequestController.handlers.remove(1)
	}

	init
	{
		// The layout is inflated with this view as parent, so bind(this) finds the children on
		// this view.
		View.inflate(context, 2131493132, this)
		binding = RestaurantViewBinding.bind(this)
	}

	fun setData(restaurant: Restaurant)
	{
		// Stored first, so the presenter holds this restaurant before any listener set below can
		// call it.
		presenter.restaurant = restaurant

		// Images without a thumb are dropped, so the pager can show fewer pages than images.size.
		val photos = restaurant.images.mapNotNull { it.thumb }
		setPhotos(photos)

		binding.pager.children.filterIsInstance<RecyclerView>().firstOrNull()?.isNestedScrollingEnabled = false
		binding.photosFrame.updateLayoutParams<ViewGroup.LayoutParams> {
			// Frame height follows pickupAvailable, the same flag that shows pickupLabel.
			height = if (restaurant.pickupAvailable) resources.getDimensionPixelSize(2131100527)
			else resources.getDimensionPixelSize(2131100526)
		}

		binding.pickupLabel.isVisible = restaurant.pickupAvailable

		binding.nameView.text = restaurant.name
		binding.nameView.isVisible = !restaurant.name.isNullOrEmpty()
		binding.addressView.text = restaurant.address

		binding.metroView.isVisible = !restaurant.landmark.isNullOrEmpty()
		binding.metroView.text = restaurant.landmark

		binding.workingHoursView.text = restaurant.workingHours
		binding.workingHoursContainer.isVisible = !restaurant.workingHours.isNullOrEmpty()

		binding.descriptionView.text = restaurant.description
		binding.descriptionBox.isVisible = !restaurant.description.isNullOrEmpty()

		binding.callButton.isVisible = !restaurant.phone.isNullOrEmpty()
		binding.callButton.setOnClickListener {
			// ACTION_DIAL only opens the dialer with the number filled in and places no call.
			val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", restaurant.phone, null))
			context.startActivity(intent)
		}

		binding.directionButton.isVisible = restaurant.location != null
		binding.directionButton.setOnClickListener {
			presenter.onDirectionButtonClicked()
		}

		// Shown only when both the call and direction buttons are visible.
		binding.bottomDivider.root.isVisible = !restaurant.phone.isNullOrEmpty() && restaurant.location != null
	}

	private fun setPhotos(photos: List<String>)
	{
		val adapter = PhotoPagerAdapter(photos)
		binding.pager.adapter = adapter
		// An empty list hides the whole container, though the adapter is still set.
		binding.photosContainer.isVisible = !photos.isEmpty()

		binding.indicator.setup(binding.pager, photos.count()) { it }

		// The indicator appears only from two photos up.
		binding.indicator.isVisible = photos.size > 1

		// When the base listener's onPreDraw reports true, this removes itself and calls
		// notifyDataSetChanged once; returning true always lets the draw proceed.
		binding.indicator.viewTreeObserver.addOnPreDrawListener(object : CountPreDrawListener(1)
											   {
												   override fun onPreDraw(): Boolean
												   {
													   val isLayoutNotified = super.onPreDraw()
													   if (isLayoutNotified)
													   {
														   binding.indicator.viewTreeObserver.removeOnPreDrawListener(this)
														   adapter.notifyDataSetChanged()
													   }
													   return true
												   }
											   }
		)
	}
}
