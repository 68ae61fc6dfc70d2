/*
 * Keeps the app's settings in the DeliveryGuru shared-preferences file behind typed Kotlin
 * properties. Most properties forward to a delegate object built from a key string and, for stored
 * objects, a model class or a default factory. A few values are written and read straight through
 * SHARED_PREFS, with MOSHI turning addresses and card bindings to and from JSON strings. The
 * functions ending in 2 and the explicit setters reach the same values through plain method calls.
 * Writes use apply(), so they reach the in-memory store at once and the disk later.
 */
package com.telvavik.deliveryguru.utils

import android.content.SharedPreferences
import app.database.shared.PreferenceDelegate as BooleanPreference
import com.google.android.gms.internal.measurement.L1_2
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.data.api.models.ExternalBonusPoints
import com.telvavik.deliveryguru.data.api.models.NavigationJson
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.RegionSettings
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.ShippingMethods
import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.AuthMethodType
import com.telvavik.deliveryguru.entity.OrderDetails
import dynamite.AppContainer as AppContextHolder
import app.di.AppComponent
import app.json.PaymentRequestSerializer as JsonUtils
import stringpref.NumberPreference as ProviderSocketAdapter
import com.google.android.gms.internal.measurement.L1_2 as SettingsStore
import stringpref.StringPreference
import com.telvavik.deliveryguru.utils.PreferencesHolder as BroadcastRegistrar
import java.util.Locale
import kotlin.reflect.KProperty

object AppPreferences : BroadcastRegistrar(
    (AppContextHolder.getApp().component() as AppComponent).moshi(),
    AppContextHolder.getApp().getSharedPreferences("DeliveryGuru", 0)
) {
    private val addressSelectedProperty = BooleanPreference("addressSelected")
    private val appLaunchCountProperty = ProviderSocketAdapter("APP_LAUNCH_COUNT", 4)
    /**
     * The factory passed here returns AuthMethodType.SMS when invoked.
     */
    private val authMethodTypeProperty = SettingsStore("authMethodType", AuthMethodType::class.java, DefaultValueFactory.DEFAULT_AUTH_METHOD_TYPE, 15)
    @JvmField val authTokenProperty = StringPreference("AUTH_TOKEN")
    val closedDialogShownProperty = BooleanPreference("CLOSED_DIALOG_SHOWN")
    val currencyCodeProperty = StringPreference("currencyCode")
    @JvmField val deviceTimeProperty = ProviderSocketAdapter("DEVICE_TIME", 5)
    private val externalBonusPointsProperty = L1_2("externalBonusPoints", 17, ExternalBonusPoints::class.java)
    private val geoZoneRestaurantIdProperty = ProviderSocketAdapter("GEO_ZONE_RESTAURANT_ID", 5)
    private val languageProperty = StringPreference("language")
    private val lastPaymentMethodPriceProperty = ProviderSocketAdapter("LAST_PAYMENT_METHOD_PRICE", 4)
    val mapPrimaryLanguageProperty = StringPreference("mapPrimaryLanguage")
    val mapServerProperty = StringPreference("mapServer")
    val menuCellTypeProperty = StringPreference("menuCellType")
    val menuDeliveryTypeStyleProperty = StringPreference("menuDeliveryTypeStyle")
    private val navigationItemsProperty = L1_2("NAVIGATION_ITEMS", 17, NavigationJson::class.java)
    private val onlinePaymentMaxTimeProperty = ProviderSocketAdapter("onlinePaymentMaxTime", 4)
    /**
     * Stored under ORDER_DETAILS, the same key that hasOrderDetails() looks for in SHARED_PREFS.
     */
    private val orderDetailsProperty = SettingsStore("ORDER_DETAILS", OrderDetails::class.java, OrderDetailsFactory.DEFAULT_ORDER_DETAILS, 15)
    private val paymentMethodProperty = L1_2("PAYMENT_METHOD_NEW", 17, PaymentMethod::class.java)
    private val personCountEnabledProperty = BooleanPreference("personCountEnabled")
    val pushTokenProperty = StringPreference("pushToken")
    private val refreshTokenProperty = StringPreference("REFRESH_TOKEN")
    private val regionConfirmedProperty = BooleanPreference("isRegionConfirmed", true)
    @JvmField val regionIdProperty = ProviderSocketAdapter("REGION_ID", 5)
    val regionOnMainScreenEnabledProperty = BooleanPreference("regionOnMainScreenEnabled")
    private val regionSettingsProperty = SettingsStore("regionSettings", RegionSettings::class.java, DefaultValueFactory.DEFAULT_REGION_SETTINGS, 15)
    private val resetPaymentMethodProperty = BooleanPreference("RESET_PAYMENT_METHOD")
    /**
     * getLocale() builds a locale only from codes in this list; any other code falls back to the
     * device default.
     */
    val SUPPORTED_LANGUAGES = listOf("en", "ru", "ar", "ky")
    private val selectedRestaurantProperty = L1_2("selectedRestaurant", 17, RestaurantFromServer::class.java)
    @JvmField val serverTimeProperty = ProviderSocketAdapter("SERVER_TIME", 5)
    private val settingsLanguageProperty = StringPreference("settingsLanguage")
    private val shippingMethodsProperty = L1_2("SHIPPING_METHODS", 17, ShippingMethods::class.java)
    private val singleRestaurantProperty = BooleanPreference("SINGLE_RESTAURANT")
    private val sortRestaurantsByNameProperty = BooleanPreference("SORT_RESTAURANTS_BY_NAME", true)
    private val startupProperty = SettingsStore("startup", StartupResponse::class.java, DefaultValueFactory.DEFAULT_STARTUP_RESPONSE, 15)
    private val swipeTipShownProperty = BooleanPreference("SWIPE_TIP_SHOWN")
    val uuidProperty = StringPreference("USER_UUID")
    private val vatMessageProperty = StringPreference("vatMessage")
    /**
     * A second lookup of the app's Moshi, used by the JSON read and write helpers below.
     */
    private val MOSHI = (AppContextHolder.getApp().component() as AppComponent).moshi()
    /**
     * Opened with the same name and mode as the file passed to the superclass, and Android hands
     * out one shared instance per name within a process, so direct access here works on the same
     * file the superclass was given.
     */
    @JvmField
    val SHARED_PREFS: SharedPreferences = AppContextHolder.getApp().getSharedPreferences("DeliveryGuru", 0)

    // L1_2 reads the file through a getter; the field above stays for static readers.
    @JvmStatic fun getSHARED_PREFS(): SharedPreferences = SHARED_PREFS

    /**
     * The slots callers index when they hand a property to a delegate's getValue or setValue, as
     * compiled Kotlin does. The delegates read only their own key, so a slot holds any property.
     */
    @JvmField
    val properties: Array<KProperty<*>> = java.util.Collections.nCopies<KProperty<*>>(40, AppPreferences::SHARED_PREFS).toTypedArray()

    var addressSelected: Boolean by addressSelectedProperty
    val authToken: String by authTokenProperty
    var currencyCode: String by currencyCodeProperty
    /**
     * Accessors call the delegate with this property's reference and cast the result to the
     * nullable model type, so a value of another type would throw ClassCastException.
     */
    var externalBonusPoints: ExternalBonusPoints?
        get() = externalBonusPointsProperty.u(this, this::externalBonusPoints) as ExternalBonusPoints?
        set(value) = externalBonusPointsProperty.C(this, this::externalBonusPoints, value)
    val geoZoneRestaurantId: Long get() = geoZoneRestaurantIdProperty.getLongPref(this, this::geoZoneRestaurantId)
    var language: String by languageProperty
    var lastPaymentMethodPrice: Int
        get() = lastPaymentMethodPriceProperty.getIntPref(this, this::lastPaymentMethodPrice)
        set(value) = lastPaymentMethodPriceProperty.setIntPref(this, this::lastPaymentMethodPrice, value)
    var mapPrimaryLanguage: String by mapPrimaryLanguageProperty
    var mapServer: String by mapServerProperty
    /**
     * Another name for mapServer; it reads the same stored string.
     */
    val environment: String get() = mapServer
    /**
     * The setter is renamed because setOrderDetails(OrderDetails) below would otherwise have the
     * same JVM signature.
     */
    @set:JvmName("setOrderDetailsValue") var orderDetails: OrderDetails by orderDetailsProperty
    /**
     * Plain-function access to the same stored value, alongside getOrderDetails2() and the
     * property getter.
     */
    fun orderDetails(): OrderDetails = orderDetails
    val paymentMethod: PaymentMethod?
        get() = paymentMethodProperty.u(this, this::paymentMethod) as PaymentMethod?
    var regionSettings: RegionSettings by regionSettingsProperty
    /**
     * Set only by updateChangeForFlag in this object.
     */
    private var resetPaymentMethod: Boolean by resetPaymentMethodProperty
    var settingsLanguage: String by settingsLanguageProperty
    var shippingMethods: ShippingMethods?
        get() = shippingMethodsProperty.u(this, this::shippingMethods) as ShippingMethods?
        set(value) = shippingMethodsProperty.C(this, this::shippingMethods, value)

    fun shippingMethods(): ShippingMethods? = shippingMethods
    var startup: StartupResponse by startupProperty
    val uuid: String by uuidProperty
    var vatMessage: String by vatMessageProperty
    var isRegionConfirmed: Boolean by regionConfirmedProperty
    var refreshToken: String by refreshTokenProperty
    var sortRestaurantsByName: Boolean by sortRestaurantsByNameProperty
    var authMethodType: AuthMethodType by authMethodTypeProperty
    var menuCellType: String by menuCellTypeProperty
    var menuDeliveryTypeStyle: String by menuDeliveryTypeStyleProperty
    var regionOnMainScreenEnabled: Boolean by regionOnMainScreenEnabledProperty
    var swipeTipShown: Boolean by swipeTipShownProperty
    // Whether dishes in the stop list are shown dimmed and without their cart button.
    private val stopListEnabled: Boolean by BooleanPreference("stopListEnabled", true)
    fun isStopListEnabled(): Boolean = stopListEnabled
    var openMapOnStart: Boolean by BooleanPreference("openMapOnStart")
    // Whether the restaurants screen has its map; nothing turns it off yet.
    var mapsEnabled: Boolean by BooleanPreference("mapsEnabled", true)
    var isAddressRequired: Boolean by BooleanPreference("isAddressRequired")
    var isSingleRestaurant: Boolean by singleRestaurantProperty
    var isPersonCountEnabled: Boolean by personCountEnabledProperty
    var appLaunchCount: Int
        get() = appLaunchCountProperty.getIntPref(this, this::appLaunchCount)
        set(value) = appLaunchCountProperty.setIntPref(this, this::appLaunchCount, value)
    var onlinePaymentMaxTime: Int
        get() = onlinePaymentMaxTimeProperty.getIntPref(this, this::onlinePaymentMaxTime)
        set(value) = onlinePaymentMaxTimeProperty.setIntPref(this, this::onlinePaymentMaxTime, value)
    var navigationItems: NavigationJson?
        get() = navigationItemsProperty.u(this, this::navigationItems) as NavigationJson?
        set(value) = navigationItemsProperty.C(this, this::navigationItems, value)
    var regionsHintShown: Boolean by BooleanPreference("regionsHintShown")
    /**
     * Null, the cleared state, leaves the choice to the remote config.
     */
    var showDeliveryPriceInMenu: Boolean?
        get() = getShowDeliveryPriceInMenu2()
        set(value) = if (value == null) {
            // Removing the key, rather than writing false, is what makes
            // getShowDeliveryPriceInMenu2() report null again.
            SHARED_PREFS.edit().remove("showDeliveryPriceInMenu").apply()
        } else {
            SHARED_PREFS.edit().putBoolean("showDeliveryPriceInMenu", value).apply()
        }
    var selectedRestaurant: RestaurantFromServer?
        get() = selectedRestaurantProperty.u(this, this::selectedRestaurant) as RestaurantFromServer?
        set(value) = selectedRestaurantProperty.C(this, this::selectedRestaurant, value)

    fun setAuid(value: String?) {
        // SharedPreferences treats a null string as removal, so setAuid(null) makes getAuid2()
        // return null.
        SHARED_PREFS.edit().putString("AUID", value).apply()
    }

    // Writes go through the delegate directly so this setter keeps its JVM name.
    fun setAuthToken(value: String) {
        // authToken is a val, so callers that change the token must come here.
        authTokenProperty.setValue(this, this::authToken, value)
    }

    fun setGeoZoneRestaurantId(value: Long) {
        // geoZoneRestaurantId is read-only as a property, so this is its only write path here.
        geoZoneRestaurantIdProperty.setLongPref(this, this::geoZoneRestaurantId, value)
    }

    fun setOrderDetails(orderDetails: OrderDetails) {
        orderDetailsProperty.setValue(this, this::orderDetails, orderDetails)
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        paymentMethodProperty.C(this, this::paymentMethod, paymentMethod)
    }

    fun saveAddress(address: Address?) {
        // Address and zone id go in two separate edits. LAST_GEO_ZONE_ID changes only when the
        // address has a geozoneId: saving an address with geozoneId 12 stores 12L, while saving
        // null or an address without one keeps the previous id.
        val jsonString = JsonUtils.toJson(MOSHI, address)
        SHARED_PREFS.edit().putString("USER_ADDRESS", jsonString).apply()
        val geozoneId = address?.geozoneId
        if (geozoneId != null) {
            SHARED_PREFS.edit().putLong("LAST_GEO_ZONE_ID", geozoneId.toLong()).apply()
        }
    }

    fun setUserPaymentBindings(cards: CardsResponse) {
        // Stored as JSON text and read back by getUserPaymentBindings2().
        SHARED_PREFS.edit().putString("userPaymentBindings", JsonUtils.toJson(MOSHI, cards)).apply()
    }

    /**
     * Checks the raw key, so it reports whether a value is stored under ORDER_DETAILS, not what
     * the orderDetails getter would return.
     */
    fun hasOrderDetails(): Boolean = SHARED_PREFS.contains("ORDER_DETAILS")

    fun getAuid2(): String? {
        // Reads the raw AUID key with a null default, so an unset id comes back as null.
        return SHARED_PREFS.getString("AUID", null)
    }

    fun getStoredAddress(): Address? {
        // A missing key is read as an empty string and still passed to fromJson; the nullable cast
        // allows fromJson to return null.
        val jsonString = SHARED_PREFS.getString("USER_ADDRESS", "") ?: ""
        return JsonUtils.fromJson(MOSHI, jsonString, Address::class.java) as Address?
    }

    /**
     * Reads the address inside the stored order details, which is separate from the USER_ADDRESS
     * value that saveAddress writes.
     */
    fun getAddress2(): Address? = this.getOrderDetails2().address

    fun getOrderDetails2(): OrderDetails = this.orderDetails

    fun getRegionSettings2(): RegionSettings = this.regionSettings

    fun getShippingMethods2(): ShippingMethods? = this.shippingMethods

    fun getUserPaymentBindings2(): CardsResponse {
        val jsonString = SHARED_PREFS.getString("userPaymentBindings", "")
        val cards = JsonUtils.parseOrNull(MOSHI, jsonString, CardsResponse::class.java)
        // Whenever parseOrNull returns null, an empty CardsResponse is returned instead, so this
        // method never returns null.
        return cards ?: CardsResponse()
    }

    fun getUuid2(): String {
        return this.uuid
    }

    // Marks the payment method for reset when cash change was requested and the price differs from the last one.
    fun updateChangeForFlag(price: Int) {
        val orderDetails = getOrderDetails2()
        val isCashSelected = (orderDetails.paymentMethod?.type == "cash")
        val shouldResetPaymentMethod = isCashSelected && orderDetails.changeFor != null

        // Example: with cash chosen and changeFor set, a price of 500 against a last price of 450
        // sets the flag, and a price of 450 clears it. Any non-cash method or a null changeFor
        // clears it whatever the price. lastPaymentMethodPrice itself is not updated here.
        if (shouldResetPaymentMethod) {
            val lastPrice = this.lastPaymentMethodPrice
            resetPaymentMethod = (price != lastPrice)
        } else {
            resetPaymentMethod = false
        }
    }

    fun getAddressSelected2(): Boolean {
        return this.addressSelected
    }

    fun getCurrencyCode2(): Currency {
        val currencyString = currencyCode
        return try {
            // Locale.ROOT keeps uppercasing independent of the device language. A code such as
            // "rub" maps to Currency.RUB, and any name the enum lacks, or any other exception,
            // falls back to RUB.
            Currency.valueOf(currencyString.uppercase(Locale.ROOT))
        } catch (e: Throwable) {
            Currency.RUB
        }
    }

    fun getExternalBonusPoints2(): ExternalBonusPoints? {
        return this.externalBonusPoints
    }

    fun getLocale(): Locale {
        var languageCode = settingsLanguage
        // settingsLanguage wins when set; an empty value falls back to language.
        if (languageCode.isEmpty()) {
            languageCode = language
        }

        // Example: language "ky" on a device whose country is KG gives Locale("ky", "KG"), while
        // "de" gives the device default locale unchanged.
        val locale = if (SUPPORTED_LANGUAGES.contains(languageCode)) {
            Locale(languageCode, Locale.getDefault().country)
        } else {
            Locale.getDefault()
        }
        return locale
    }

    fun getMapPrimaryLanguage2(): String {
        return mapPrimaryLanguage
    }

    fun getMapServer2(): String {
        return mapServer
    }

    fun getShowDeliveryPriceInMenu2(): Boolean? {
        // contains() separates an unset flag from a stored false; the false default is never
        // reached because the key is known to exist.
        return if (SHARED_PREFS.contains("showDeliveryPriceInMenu")) {
            SHARED_PREFS.getBoolean("showDeliveryPriceInMenu", false)
        } else {
            null
        }
    }

    fun getStartup2(): StartupResponse {
        return this.startup
    }

    fun getVatMessage2(): String {
        return vatMessage
    }
}
