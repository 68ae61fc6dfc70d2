/*
 * Lets the user pick a delivery address or a pickup restaurant on a Mapbox map, and draws delivery
 * zones, restaurant pins and the region selector. onCreate builds the views, the annotation
 * managers and the map style, then applies the starting shipping mode. From then on the presenter
 * drives the screen through the AddressPickerView callbacks: showMarkers, drawZones, bindRegion,
 * bindRestaurant, showAddress and the dialog methods. These callbacks share shippingMode,
 * restaurantCard and the annotation managers. onCreate must set all of these up before
 * setShippingMode runs. presenter must also be assigned before onMapLoaded, before any reloading
 * setShippingMode call and before a location-settings result arrives.
 */
package com.telvavik.deliveryguru.ui.addresspicker

import address.AddressData
import address.AddressView
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.cart.list.GeneratedActivityBase
import kotlinx.coroutines.Job as CameraHelper
import io.reactivex.rxjava3.disposables.Disposable as CancelHandle
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable as EmptyCancelHandle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.Cancelable
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.scalebar.scalebar
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.LocationJson
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.Currency
import databinding.ActivityAddressPickerBinding
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import dimens.DimensionUtils
import hooks.CameraRefCallback
import lambdas.ActionLambda
import app.dispatch.TargetClickListener as ClickLambda
import app.logging.LogUtils as Logger
import markers.RestaurantMarkers
import app.network.ApiError
import permissions.PermissionResultCallback
import addresspicker.AddressPickerClickListener
import addresspicker.AddressPickerPresenter
import addresspicker.AddressPickerView
import addresspicker.AddressPickerPermissionCallback as BackPressedAction
import addresspicker.BitmapTarget
import addresspicker.CameraChangeListener
import addresspicker.ActivityActionCallback as CheckoutHolder
import addresspicker.RestaurantCardListener as GeoListener
import addresspicker.MapSettingsConfigurator.DISABLE_ROTATION as GesturesConfig
import addresspicker.MarkerImageLoader as MarkerBitmapCallback
import addresspicker.RestaurantCard
import addresspicker.RestaurantCardClickListener
import addresspicker.ServiceType
import app.bridge.AddressPickerIntentFactory
import com.google.android.gms.common.api.ResolvableApiException as ResolvableError
import app.shipping.ShippingButtons
import app.ui.editprofile.TouchHandler as MapTouchListener

class AddressPickerActivity : GeneratedActivityBase(6), AddressPickerView {

    /**
     * Not assigned in this class; it is read by onMapLoaded, setShippingMode (only when
     * needsReload is true) and onActivityResult.
     */
    lateinit var presenter: AddressPickerPresenter

    lateinit var binding: ActivityAddressPickerBinding
    var styleLoaded: Boolean = false
    lateinit var markerManager: PointAnnotationManager
    lateinit var polygonManager: PolygonAnnotationManager
    lateinit var polylineManager: PolylineAnnotationManager
    /**
     * Holds the restaurant pin annotations; while it is null, showMarkers loads no pins,
     * clearMapAnnotations skips them and bindRestaurant highlights nothing.
     */
    var mapReady: RestaurantMarkers? = null
    lateinit var addressBottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var addressView: AddressView
    lateinit var restaurantCard: RestaurantCard
    var cameraHelper: CameraHelper? = null
    /**
     * Guards the automatic opening of the region list so it happens at most once per activity
     * instance, even if setRegions is called again.
     */
    var regionsOpened: Boolean = false
    /**
     * Gates the presenter reload in setShippingMode; it is false during the first call from
     * onCreate, so that call only sets up the UI.
     */
    var needsReload: Boolean = false
    /**
     * The last easeTo animation started by moveCamera; every camera move cancels it first so that
     * an older ease cannot keep moving the camera afterwards.
     */
    var cameraAnimation: Cancelable? = null
    /**
     * Receives the last AddressData passed to showAddress.
     */
    val addressHolder = ValueHolder(29, false)
    val emptyLifecycle = EmptyCancelHandle.INSTANCE
    /**
     * Starts as the shared empty disposable, so onDestroy can always call dispose even if nothing
     * replaced it.
     */
    var mapLifecycle: CancelHandle = emptyLifecycle
    /**
     * DELIVERY is only the initial value; onCreate overwrites it before any view logic reads it.
     */
    @JvmField var shippingMode: ServiceType = ServiceType.DELIVERY

    companion object {
        /**
         * Camera bottom padding used when the restaurant card is not shown; otherwise the card's
         * peek height is used.
         */
        const val BOTTOM_PADDING_UNSET = 0

        /**
         * regionOnly opens the picker on the region list; serviceType starts it in that mode.
         */
        fun create(context: Context, showBackArrow: Boolean, regionOnly: Boolean = false, serviceType: ServiceType? = null): Intent =
            AddressPickerIntentFactory.createAddressPickerIntent(context, showBackArrow, openRegions = regionOnly, type = serviceType)
    }

    /**
     * The first button dismisses through the empty action; the second runs CheckoutHolder with
     * code 3 on this activity.
     */
    fun showConfirmDialog() {
        dialogsController.show(AppDialogBuilder(this).apply {
            icon = 2131165457
            setTitle(2131886398)
            setMessage(2131886397)
            addButton(2131886555, EmptyAction.EMPTY_ACTION_L)
            addButton(2131886570, CheckoutHolder(this@AddressPickerActivity, 3))
        }.build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The as? cast yields null when the extra is missing or is not a ServiceType, so the saved
        // order decides. A saved PICKUP maps to PICKUP, and anything else maps to DELIVERY.
        shippingMode = intent?.extras?.getSerializable("PARAM_MODE") as? ServiceType
            ?: if (AppPreferences.orderDetails.shippingType == ShippingType.PICKUP) {
                ServiceType.PICKUP
            } else {
                ServiceType.DELIVERY
            }

        // The behaviour belongs to the address sheet's root view; setShippingMode later switches
        // it between hidden and collapsed.
        addressBottomSheetBehavior = BottomSheetBehavior.from(binding.addressBottomSheet.addressBottomSheet)
        restaurantCard = RestaurantCard(binding, GeoListener(this))
        // AddressView gets the address, progress and accept views plus the entrance, intercom,
        // floor, flat and comment fields, so it can fill them all from one AddressData.
        addressView = AddressView(
            binding.addressBottomSheet.addressButton,
            binding.addressBottomSheet.nameView,
            binding.addressBottomSheet.progressView,
            binding.acceptButton,
            binding.addressBottomSheet.entrance,
            binding.addressBottomSheet.intercom,
            binding.addressBottomSheet.floor,
            binding.addressBottomSheet.flat,
            binding.addressBottomSheet.commentView
        )

        // Turns off the scale bar and disables rotation gestures on the map.
        binding.mapView.scalebar.enabled = false
        binding.mapView.getMapboxMap().gesturesPlugin(GesturesConfig)
        polygonManager = binding.mapView.annotations.createPolygonAnnotationManager()
        polylineManager = binding.mapView.annotations.createPolylineAnnotationManager()
        // Allowing overlap and ignoring placement makes every pin draw even when icons collide,
        // instead of Mapbox dropping some.
        markerManager = binding.mapView.annotations.createPointAnnotationManager().apply {
            iconAllowOverlap = true
            iconIgnorePlacement = true
        }

        // Chooses the style asset from environment and language. For example, "stage" with
        // "english" gives map_style_stage.json. Any pair not listed, such as "production" with
        // "english", falls through to map_style.json.
        val styleLocale = if (AppPreferences.environment == "production" && AppPreferences.language == "arabic") {
            "asset://map_style_arabic.json"
        } else if (AppPreferences.environment == "stage" && AppPreferences.language == "english") {
            "asset://map_style_stage.json"
        } else if (AppPreferences.environment == "stage" && AppPreferences.language == "arabic") {
            "asset://map_style_arabic_stage.json"
        } else {
            "asset://map_style.json"
        }
        Logger.debug("using map style $styleLocale")
        // Style loading is asynchronous; the callback object built from this activity handles
        // completion.
        binding.mapView.getMapboxMap().loadStyleUri(styleLocale, com.mapbox.maps.e_2(3, this))

        // Shared between the camera listener and the lifecycle hook below.
        val cameraRef = kotlin.jvm.internal.Ref.BooleanRef()
        // Passed only to the camera change listener, together with cameraRef.
        val zoomRef = kotlin.jvm.internal.Ref.BooleanRef()
        binding.mapView.setOnTouchListener(MapTouchListener(2, this))
        binding.mapView.getMapboxMap().addOnCameraChangeListener(CameraChangeListener(cameraRef, zoomRef, this))
        com.bumptech.glide.e_2.R0(this, CameraRefCallback(17, cameraRef))

        // The back arrow is set up only when the extra is true; with no extras, the button keeps
        // its layout visibility and gets no click listener.
        intent?.let { intentData ->
            if (intentData.extras?.getBoolean("PARAM_SHOW_BACK_ARROW", false) == true) {
                binding.backButton.setVisibility(0)
                binding.backButton.setOnClickListener(AddressPickerClickListener(this, 0))
            }
        }

        // The entrance and intercom fields depend on the stored currency code being RUB or KGS.
        binding.addressBottomSheet.entranceIntercomContainer.setVisibility(
            if (listOf(Currency.RUB, Currency.KGS).contains(AppPreferences.getCurrencyCode2())) 0 else 8
        )

        // The same listener class serves every button, and its index picks the action: 0 back, 1
        // address, 2 accept, 3 skip, 4 my location, 5 delivery, 6 pickup.
        binding.addressBottomSheet.addressButton.setOnClickListener(AddressPickerClickListener(this, 1))
        binding.acceptButton.setOnClickListener(AddressPickerClickListener(this, 2))

        // Both accept buttons read their all-caps setting from the same boolean resource.
        binding.acceptButton.setAllCaps(getResources().getBoolean(2130968578))
        binding.acceptRestaurantButton.setAllCaps(getResources().getBoolean(2130968578))
        // The skip button's visibility depends on AppPreferences.isAddressRequired.
        binding.skipAddressButton.setVisibility(if (AppPreferences.isAddressRequired) 8 else 0)
        binding.skipAddressButton.setOnClickListener(AddressPickerClickListener(this, 3))
        binding.myLocationButton.setOnClickListener(AddressPickerClickListener(this, 4))

        binding.restaurantBottomSheet.restaurantView.binding.bottomSheetHandle.setVisibility(0)

        // The shipping buttons only get a shadow when the shadow colour is not fully transparent.
        val deliveryButton = binding.deliveryButton
        // For example, a colour with alpha 0 gives elevation 0. Any other alpha gives 6 dp
        // converted to pixels.
        val shadowAlpha = Color.alpha(ContextCompat.getColor(deliveryButton.context, 2131034338))
        deliveryButton.elevation = if (shadowAlpha > 0) DimensionUtils.toPxF(6) else 0.0f
        // Repeats the same alpha check for the pickup button, reading the same colour resource
        // from its own context.
        val pickupButton = binding.pickupButton
        pickupButton.elevation = if (Color.alpha(ContextCompat.getColor(pickupButton.context, 2131034338)) > 0) {
            DimensionUtils.toPxF(6)
        } else {
            0.0f
        }
        binding.deliveryButton.setOnClickListener(AddressPickerClickListener(this, 5))
        binding.pickupButton.setOnClickListener(AddressPickerClickListener(this, 6))

        // The callback is tied to this activity's lifecycle and is enabled from the start, so it
        // intercepts every back press.
        onBackPressedDispatcher.addCallback(this, true, BackPressedAction(this, 3))

        val gradientColors = ContextCompat.getColor(this, 2131034112)
        // The track uses the indicator colour with alpha 0.
        val transparentColor = ColorUtils.setAlphaComponent(gradientColors, 0)
        binding.addressBottomSheet.progressView.apply {
            colors = gradientColors
            progressTrackColor = transparentColor
            // The 9 dp stroke is converted with the system display density, not this activity's
            // resources. At density 2.0 it is 18 px.
            strokeWidth = 9.0f * Resources.getSystem().displayMetrics.density
        }

        // Requests the notification permission each time the activity is created; the result goes
        // to PermissionResultCallback.
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(7, false))
            .launch("android.permission.POST_NOTIFICATIONS")

        // Runs last because it touches the binding, the bottom sheet behaviour, restaurantCard and
        // the annotation managers, all initialised above.
        setShippingMode(shippingMode)
    }

    override fun onDestroy() {
        // Disposes the map subscription before releasing the point annotation manager.
        mapLifecycle.dispose()
        markerManager.onDestroy()
        super.onDestroy()
    }

    /**
     * Removes leftover zones and pins before the presenter reloads content for the current mode,
     * with its first flag set to true.
     */
    override fun onMapLoaded() {
        clearMapAnnotations()
        presenter.setMode(true, shippingMode, true)
    }

    /**
     * Clears only the polygon, polyline and restaurant pin layers; markerManager, created in
     * onCreate, is left as it is.
     */
    fun clearMapAnnotations() {
        polygonManager.deleteAll()
        polylineManager.deleteAll()
        mapReady?.annotationManager?.deleteAll()
    }

    /**
     * Jumps without animation. While the restaurant card is shown, its peek height becomes bottom
     * padding, so the point is centred in the map area above the card. Cancelling the running ease
     * keeps it from moving the camera away after the jump.
     */
    override fun setCameraPosition(latitude: Double, longitude: Double) {
        val bottomPadding = if (restaurantCard.isShown) {
            val bottomSheet = restaurantCard.bottomSheet
            bottomSheet.peekHeight
        } else BOTTOM_PADDING_UNSET
        Logger.debug("bottomPadding = $bottomPadding")
        val cameraOptions = CameraOptions.Builder().padding(EdgeInsets(0.0, 0.0, bottomPadding.toDouble(), 0.0))
            .center(Point.fromLngLat(longitude, latitude))
            .zoom(getResources().getInteger(2131361802).toDouble())
            .build()
        cameraAnimation?.cancel()
        binding.mapView.getMapboxMap().setCamera(cameraOptions)
    }

    /**
     * Same padding rule as setCameraPosition, but eases to the target over 2500 ms. It keeps the
     * animation so the next camera move can cancel it.
     */
    fun moveCamera(latitude: Double, longitude: Double, zoom: Double) {
        val bottomPadding = if (restaurantCard.isShown) {
            val bottomSheet = restaurantCard.bottomSheet
            bottomSheet.peekHeight
        } else BOTTOM_PADDING_UNSET
        Logger.debug("bottomPadding = $bottomPadding")
        val cameraOptions = CameraOptions.Builder().padding(EdgeInsets(0.0, 0.0, bottomPadding.toDouble(), 0.0))
            .center(Point.fromLngLat(longitude, latitude))
            .zoom(zoom)
            .build()
        cameraAnimation?.cancel()
        cameraAnimation = binding.mapView.getMapboxMap().easeTo(
            cameraOptions,
            MapAnimationOptions.Builder().duration(2500).build()
        )
    }

    override fun showCurrentLocation(latitude: Double, longitude: Double) {
        // Uses a fixed zoom of 15 rather than the zoom resource used by focusOnLocation.
        moveCamera(latitude, longitude, 15.0)
    }

    override fun requestLocationPermission(e: ResolvableError) {
        // The request code 4687 is matched in onActivityResult, which reloads settings when the
        // resolution succeeds.
        e.startResolutionForResult(this, 4687)
    }

    override fun hideRestaurantCard() {
        restaurantCard.reset()
    }

    override fun navigateToMenu() {
        // The added flags are combined with finish, so this picker closes once the menu opens.
        startActivity(Intent(this, MenuActivity::class.java).addFlags(268468224))
        finish()
    }

    /**
     * An empty list sets one hint and a 104 dp peek height. A non-empty list sets another hint and
     * 120 dp, then loads pins. Without mapReady, only the hint and height change.
     */
    override fun showMarkers(markers: List<RestaurantMarker>) {
        if (markers.isEmpty()) {
            binding.addressBottomSheet.hintView.setText(2131886680)
            addressBottomSheetBehavior.peekHeight = DimensionUtils.toPx(104)
        } else {
            binding.addressBottomSheet.hintView.setText(2131886681)
            addressBottomSheetBehavior.peekHeight = DimensionUtils.toPx(120)
            val markerDrawables = mapReady
            if (markerDrawables != null) {
                for (marker in markers) {
                    val selectedPinUrl = marker.selectedPinUrl
                    // Each marker gets two Glide bitmap loads with their own placeholders: the
                    // selected pin through callback index 0 and the normal pin through index 1.
                    val selectedCallback = MarkerBitmapCallback(markerDrawables, marker, 0)
                    val context = markerDrawables.context
                    val selectedRequestManager = com.bumptech.glide.Glide.with(context)
                    val selectedRequest = selectedRequestManager.asBitmap().placeholder(2131165468).load(selectedPinUrl)
                    selectedRequest.into(BitmapTarget(selectedCallback) as com.bumptech.glide.request.target.Target<Bitmap>)

                    val pinUrl = marker.pinUrl
                    val pinCallback = MarkerBitmapCallback(markerDrawables, marker, 1)
                    val pinRequestManager = com.bumptech.glide.Glide.with(context)
                    val pinRequest = pinRequestManager.asBitmap().placeholder(2131165467).load(pinUrl)
                    pinRequest.into(BitmapTarget(pinCallback) as com.bumptech.glide.request.target.Target<Bitmap>)
                }
            }
        }
    }

    override fun focusOnLocation(latitude: Double, longitude: Double) {
        // Animated like moveCamera, with the same zoom resource that setCameraPosition uses
        // instantly.
        moveCamera(latitude, longitude, getResources().getInteger(2131361802).toDouble())
    }

    /**
     * Pickup makes the address sheet hideable before hiding it, because BottomSheetBehavior does
     * not apply the hidden state to a sheet that is not hideable. Delivery makes it non-hideable
     * and collapsed, so it cannot be swiped away.
     */
    fun setShippingMode(serviceType: ServiceType) {
        shippingMode = serviceType
        if (serviceType == ServiceType.PICKUP) {
            addressBottomSheetBehavior.isHideable = true
            addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            addressBottomSheetBehavior.isHideable = false
            addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Only DELIVERY maps to ShippingType.DELIVERY; any other service type selects the pickup
        // button.
        val shippingType = if (serviceType == ServiceType.DELIVERY) ShippingType.DELIVERY else ShippingType.PICKUP
        ShippingButtons.applySelection(binding.deliveryButton, binding.pickupButton, shippingType)
        // The accept button depends on the mode being DELIVERY and the pin on it being PICKUP. The
        // restaurant card and map annotations are cleared in every mode.
        binding.acceptButton.setVisibility(if (serviceType == ServiceType.DELIVERY) 0 else 8)
        binding.pinView.setVisibility(if (serviceType == ServiceType.PICKUP) 8 else 0)
        restaurantCard.reset()
        clearMapAnnotations()
        if (needsReload) {
            presenter.setMode(false, shippingMode, true)
        }
    }

    /**
     * The click listener receives the regions list even when the button is not visible. The list
     * opens by itself only if the intent asked for it and it has not been opened before.
     */
    override fun setRegions(regions: ArrayList<Region>?, isMultipleRegions: Boolean) {
        binding.regionButton.setVisibility(if (isMultipleRegions) 0 else 8)
        binding.regionButton.setOnClickListener(ClickLambda(this, 27, regions))
        if (!regionsOpened && intent.getBooleanExtra("PARAM_OPEN_REGIONS", false)) {
            regionsOpened = true
            binding.regionButton.callOnClick()
        }
    }

    override fun bindRegion(region: Region) {
        // Falls back to a string resource when the region has no name.
        binding.regionButton.setText(region.name ?: getString(2131886685))
        // The delivery/pickup toggle depends on the region supporting both methods.
        binding.shippingButtonsContainer.setVisibility(if (!region.hasPickup() || !region.hasDelivery()) 8 else 0)
        // Switches mode only when the current one is unsupported. For example, mode PICKUP in a
        // delivery-only region calls setShippingMode(DELIVERY).
        if (region.hasShippingMethods()) {
            if (shippingMode == ServiceType.PICKUP && !region.hasPickup()) {
                setShippingMode(ServiceType.DELIVERY)
            } else if (shippingMode == ServiceType.DELIVERY && !region.hasDelivery()) {
                setShippingMode(ServiceType.PICKUP)
            }
        }
    }

    /**
     * Redraws all zones from scratch. Each zone becomes one polygon with all its rings, plus one
     * outline polyline of width 2 per ring. Point.fromLngLat takes longitude first, so the
     * coordinates are swapped from the latitude/longitude fields.
     */
    override fun drawZones(response: GeoZonesResponse) {
        polygonManager.deleteAll()
        polylineManager.deleteAll()
        val grayColor = ContextCompat.getColor(this, 2131034225)
        val darkGrayColor = ContextCompat.getColor(this, 2131034224)
        response.zones.forEach { zone ->
            val polygon = Polygon.fromLngLats(zone.polygon.map { polygonGeoPoint ->
                polygonGeoPoint.map { geoPoint -> Point.fromLngLat(geoPoint.longitude, geoPoint.latitude) }
            })
            polygonManager.create(
                PolygonAnnotationOptions()
                    .withGeometry(polygon)
                    .withFillColor(grayColor)
                    .withFillOutlineColor(darkGrayColor)
            )
            zone.polygon.forEach { polygonGeoPoint ->
                val polyline = LineString.fromLngLats(polygonGeoPoint.map { geoPoint -> Point.fromLngLat(geoPoint.longitude, geoPoint.latitude) })
                polylineManager.create(
                    PolylineAnnotationOptions()
                        .withGeometry(polyline)
                        .withLineWidth(2.0)
                        .withLineColor(darkGrayColor)
                )
            }
        }
    }

    /**
     * Fills the card's pickup point, shows the restaurant view and sizes the sheet. It then
     * highlights the restaurant's pin and finally focuses the camera. The focus runs last, after
     * isShown and peekHeight are set, so moveCamera pads by the new card height.
     */
    override fun bindRestaurant(restaurant: RestaurantFromServer) {
        Logger.debug("onRestaurantLoaded")
        restaurantCard.state = 2
        restaurantCard.isShown = true
        val pickupPoint = restaurantCard.pickupPoint
        pickupPoint.id = restaurant.id
        pickupPoint.name = restaurant.name
        pickupPoint.landmark = restaurant.landmark
        pickupPoint.workingHours = restaurant.openingHours
        pickupPoint.region = restaurant.regionId.toLong()
        binding.restaurantBottomSheet.restaurantView.setVisibility(0)
        val restaurantView = binding.restaurantBottomSheet.restaurantView
        val imagesList = restaurant.images.map { image -> Restaurant.Image(image.mainUrl) }
        restaurantView.setData(
            Restaurant(
                restaurant.id,
                restaurant.isPickupAvailable,
                restaurant.name,
                restaurant.phone,
                restaurant.address,
                restaurant.landmark,
                restaurant.coordinates,
                restaurant.openingHours,
                restaurant.description,
                imagesList
            )
        )
        // Measured here so that measuredHeight can be used as the peek height before layout runs,
        // letting the collapsed sheet show the whole card.
        binding.restaurantBottomSheet.root.measure(-1, -1)
        val bottomSheet = restaurantCard.bottomSheet
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheet.peekHeight = restaurantView.binding.view.measuredHeight
        Logger.debug("peekHeight = ${bottomSheet.peekHeight} ${restaurantView.binding.view.measuredHeight}")
        binding.acceptRestaurantButton.setVisibility(0)
        // The accept button is shown for every restaurant but is enabled only when pickup is
        // available there.
        binding.acceptRestaurantButton.isEnabled = restaurant.isPickupAvailable
        // The pickup location is set only when the restaurant has coordinates; otherwise it keeps
        // its earlier value.
        restaurant.coordinates?.let { location ->
            pickupPoint.location = LocationJson(location.latitude, location.longitude)
        }
        binding.acceptRestaurantButton.setText(2131886718)
        binding.acceptRestaurantButton.setOnClickListener(RestaurantCardClickListener(restaurantCard, 1))
        binding.restaurantLoadingIndicator.setVisibility(8)
        restaurantCard.listener.setCardVisible(true)
        restaurant.coordinates?.let { location ->
            val restaurantMarkers = mapReady
            if (restaurantMarkers != null) {
                // Pins are looked up by restaurant id. The previous selection is cleared, then the
                // pin switches to the "selected_" icon with a bottom anchor and the manager is
                // updated so the change is drawn.
                val annotation = restaurantMarkers.markers[restaurant.id]
                if (annotation != null) {
                    restaurantMarkers.deselect()
                    restaurantMarkers.selectedAnnotation = annotation
                    annotation.iconImage = "selected_" + RestaurantMarkers.getMarkerId(annotation)
                    annotation.iconAnchor = IconAnchor.BOTTOM
                    restaurantMarkers.annotationManager.update(annotation)
                }
            }
            focusOnLocation(location.latitude, location.longitude)
        }
    }

    override fun onRestaurantError(e: Throwable) {
        // A failed restaurant load returns the card to its reset state.
        restaurantCard.reset()
    }

    override fun showAddress(address: AddressData) {
        addressView.bind(address)
        // Stores the same address that the bottom sheet now displays.
        addressHolder.value = address
    }

    override fun showOutsideRegionDialog(region: Region) {
        dialogsController.show(AppDialogBuilder(this).apply {
            icon = 2131165457
            // The region name is formatted into the message; the second button runs CheckoutHolder
            // with code 2.
            message = getString(2131886387, region.name)
            buttonsOrientation = 2
            addButton(2131886251, EmptyAction.EMPTY_ACTION_L)
            addButton(2131886205, CheckoutHolder(this@AddressPickerActivity, 2))
        }.build())
    }

    override fun showChangeRegionDialog(region: Region) {
        dialogsController.show(AppDialogBuilder(this).apply {
            icon = 2131165437
            setTitle(2131886645)
            addButton(2131886287, EmptyAction.EMPTY_ACTION_L)
            // The confirming button carries the region to ActionLambda.
            addButton(2131886218, ActionLambda(this@AddressPickerActivity, 23, region))
        }.build())
    }

    override fun showUnavailableDialog(region: String?) {
        dialogsController.show(AppDialogBuilder(this).apply {
            icon = 2131165437
            // region may be null and is passed to the format string as is.
            message = getString(2131886649, region)
            addButton(2131886287, EmptyAction.EMPTY_ACTION_L)
            addButton(2131886245, CheckoutHolder(this@AddressPickerActivity, 4))
        }.build())
    }

    override fun showNotFoundDialog(region: String?) {
        dialogsController.show(AppDialogBuilder(this).apply {
            icon = 2131165437
            // Same layout as showUnavailableDialog but with a different message and CheckoutHolder
            // code 1.
            message = getString(2131886219, region)
            addButton(2131886287, EmptyAction.EMPTY_ACTION_L)
            addButton(2131886245, CheckoutHolder(this@AddressPickerActivity, 1))
        }.build())
    }

    override fun onLoadError(throwable: Throwable) {
        // Only ApiError is shown to the user; any other throwable returns here without feedback.
        if (throwable !is ApiError) {
            return
        }
        errorsController.show(throwable, getString(2131886153), false, ActionLambda(throwable, 22, this))
    }

    override fun showErrorDialog() {
        dialogsController.show(AppDialogBuilder(this).apply {
            icon = 2131165404
            setTitle(2131886696)
            addButton(2131886563, EmptyAction.EMPTY_ACTION_L)
        }.build())
    }

    override fun showToastError() {
        Toast.makeText(this, 2131886213, 1).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 45 with result -1 handles the address and the comment extras independently, so
        // either can arrive alone.
        if (requestCode == 45 && resultCode == -1) {
            data?.extras?.getParcelable<Address>("arg:address")?.let { address ->
                val city = address.city
                val street = address.street
                val house = address.building
                // Missing coordinates default to 0.0, 0.0, and the camera is then focused on that
                // point.
                val latitude = address.coordinates?.latitude ?: 0.0
                val longitude = address.coordinates?.longitude ?: 0.0
                // The address is rebuilt from city, street and building, with its flag set to
                // false.
                showAddress(AddressData(city, street, house, false, latitude, longitude))
                focusOnLocation(latitude, longitude)
            }
            // An empty comment is ignored. A non-empty one marks the address as commented, fills
            // the comment field and opens an information dialog.
            data?.extras?.getString("arg:comment")?.takeIf { it.isNotEmpty() }?.let { comment ->
                addressView.hasComment = true
                binding.addressBottomSheet.commentView.setText(comment)
                dialogsController.show(AppDialogBuilder(this).apply {
                    icon = 2131165405
                    setTitle(2131886127)
                    setMessage(2131886126)
                    addButton(2131886563, EmptyAction.EMPTY_ACTION_L)
                }.build())
            }
        }
        // A successful location-settings resolution, requested with code 4687 in
        // requestLocationPermission, makes the presenter reload settings.
        if (requestCode == 4687 && resultCode == -1) {
            presenter.loadSettings()
        }
    }
}
