/*
 * Declares the backend's REST endpoints for Retrofit, which builds an implementation that turns
 * each call into an HTTP request. Each method returns an RxJava 3 Single or Completable; the
 * request is made when the result is subscribed, and each new subscription makes a new request.
 * Paths have no leading slash, so they resolve under the base URL's path. Query and path values
 * come from the parameters, and bodies are serialized from the request models.
 */
package com.telvavik.deliveryguru.data.api

import com.telvavik.deliveryguru.data.api.models.ActiveOrdersResponse
import com.telvavik.deliveryguru.data.api.models.PromotionsResponse
import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse
import com.telvavik.deliveryguru.data.api.models.BonusPointsHistoryResponse
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.data.api.models.CartValidationRequest
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.CertificateResponse
import com.telvavik.deliveryguru.data.api.models.DeletePaymentBindingRequest
import com.telvavik.deliveryguru.data.api.models.FeedbackRequest
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import com.telvavik.deliveryguru.data.api.models.HideOrderFromActiveRequest
import com.telvavik.deliveryguru.data.api.models.MenuResponse
import com.telvavik.deliveryguru.data.api.models.OrderCreationRequest
import com.telvavik.deliveryguru.data.api.models.OrderResponse
import com.telvavik.deliveryguru.data.api.models.OnlinePaymentInfoRequest
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse
import com.telvavik.deliveryguru.data.api.models.OrdersResponse
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.PromoCodeResponse
import com.telvavik.deliveryguru.data.api.models.PushTokenJson
import com.telvavik.deliveryguru.data.api.models.RecommendationsResponse
import com.telvavik.deliveryguru.data.api.models.RegionSettings
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.data.api.models.RestaurantsResponse
import com.telvavik.deliveryguru.data.api.models.SaveProfileRequest
import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.data.api.models.StopListResponse
import com.telvavik.deliveryguru.data.api.models.UndeliveredOrdersResponse
import com.telvavik.deliveryguru.data.api.models.events.EventResponse
import com.telvavik.deliveryguru.data.api.models.events.EventsResponse
import com.telvavik.deliveryguru.data.api.models.payment.GooglePaymentResponse
import com.telvavik.deliveryguru.data.api.models.payment.PaymentToken
import com.telvavik.deliveryguru.entity.FeedbackReason
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's backend. Errors come back as HttpException; the callers' wrappers turn them into
 * ApiError.
 */
interface ApiService {

    @GET("startup")
    fun getStartup(): Single<StartupResponse>

    @GET("menu")
    fun getMenu(): Single<MenuResponse>

    // Dishes offered beside the cart.
    @GET("menu/recommendations")
    fun getRecommendations(): Single<RecommendationsResponse>

    /**
     * The body comes back as a raw, unparsed ResponseBody, and whoever reads it must also close
     * it.
     */
    @GET("calculator")
    fun getCalculator(): Single<ResponseBody>

    // The dishes out of stock at the restaurant serving the address.
    @GET("menu/stop_list")
    fun getStopList(@Query("restaurant_id") restaurantId: Long): Single<StopListResponse>

    @GET("profile")
    fun getProfile(): Single<Profile>

    @PUT("profile")
    fun saveProfile(@Body request: SaveProfileRequest): Single<Profile>

    /**
     * The paging values go into the query string as given. Example: type x, page 2 and page size
     * 20 request events?type=x&page=2&per_page=20.
     */
    @GET("events")
    fun getEvents(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int
    ): Single<EventsResponse>

    /**
     * The id is filled into the path, so an id of 5 requests events/5.
     */
    @GET("events/{id}")
    fun loadEvent(@Path("id") id: Int): Single<EventResponse>

    // The reasons a feedback message can give.
    @GET("feedback/reasons")
    fun getData(): Single<List<FeedbackReason>>

    @POST("feedback")
    fun sendFeedback(@Body request: FeedbackRequest): Completable

    /**
     * The price is sent as a String, so the caller decides how it is formatted.
     */
    @GET("promocodes/check")
    fun checkPromo(@Query("code") code: String, @Query("price") price: String): Single<PromoCodeResponse>

    @POST("cart/validate")
    fun validateCart(@Body request: CartValidationRequest): Single<CartValidationResponse>

    // Checks a gift certificate against the cart's total and delivery price.
    @GET("certificates/{code}")
    fun checkCart(
        @Path("code") code: String,
        @Query("total_price") totalPrice: String,
        @Query("delivery_price") deliveryPrice: String
    ): Single<CertificateResponse>

    /**
     * getCards and fetchCards send the same request and decode the same model, so either one may
     * be called.
     */
    @GET("payment_bindings")
    fun getCards(): Single<CardsResponse>

    @GET("payment_bindings")
    fun fetchCards(): Single<CardsResponse>

    /**
     * Retrofit's DELETE annotation allows no body, so HTTP with hasBody true is used to send
     * DELETE with a body.
     */
    @HTTP(method = "DELETE", path = "payment_bindings", hasBody = true)
    fun removeBinding(@Body request: DeletePaymentBindingRequest): Completable

    /**
     * This overload puts the id in the path instead of sending a body. Kotlin picks between the
     * overloads by argument type: a String here, a request object in the other.
     */
    @DELETE("payment_bindings/{id}")
    fun removeBinding(@Path("id") id: String): Completable

    /**
     * This POST sends no body.
     */
    @POST("payment_bindings")
    fun bindCard(): Single<CardPaymentInfoResponse>

    @GET("region_settings")
    fun getRegionSettings(): Single<RegionSettings>

    @GET("orders")
    fun getOrders(): Single<OrdersResponse>

    /**
     * orderId is a Long, while loadEvent takes an Int; both are written into the path as decimal
     * text.
     */
    @GET("orders/{id}")
    fun getOrder(@Path("id") orderId: Long): Single<OrderResponse>

    @POST("orders")
    fun createOrder(@Body request: OrderCreationRequest): Single<OrderResponse>

    // Hides the order from the active ones.
    @PATCH("orders/{id}")
    fun removeOrderRequest(
        @Path("id") orderId: Long,
        @Body request: HideOrderFromActiveRequest = HideOrderFromActiveRequest()
    ): Single<OrderResponse>

    /**
     * getActiveOrders and getUndeliveredOrders share this path but decode the response into
     * different models.
     */
    @GET("orders/active")
    fun getActiveOrders(): Single<ActiveOrdersResponse>

    @GET("promotions")
    fun getPromotions(): Single<PromotionsResponse>

    // The same list read for the ids only: the splash screen asks whether any order is still open.
    @GET("orders/active")
    fun getUndeliveredOrders(): Single<UndeliveredOrdersResponse>

    // The delivery geo zone that holds the point.
    @GET("geo_zones/geocode")
    fun geocode(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double): Single<GeozoneResponse>

    @GET("geo_zones")
    fun getGeoZones(): Single<GeoZonesResponse>

    /**
     * A null regionId leaves region_id out of the query, because Retrofit skips null query values.
     */
    @GET("restaurants")
    fun getPickupPoints(
        @Query("pickup_point") pickupPoint: String,
        @Query("region_id") regionId: Long?
    ): Single<RestaurantsResponse<RestaurantMarker>>

    /**
     * Uses the same path as getPickupPoints, but region_id is required here and no pickup_point
     * filter is sent.
     */
    @GET("restaurants")
    fun getRestaurants(@Query("region_id") regionId: Long): Single<RestaurantsResponse<Restaurant>>

    @GET("restaurants/{id}")
    fun getPickupPoint(@Path("id") id: Long): Single<RestaurantFromServer>

    /**
     * The page size comes first and the page second, the reverse of getEvents' order; swapping the
     * arguments fetches the wrong page.
     */
    @GET("bonus_points/history")
    fun nextPageStream(@Query("per_page") pageSize: Int, @Query("page") page: Int): Single<BonusPointsHistoryResponse>

    /**
     * The token is sent as the JSON body, and the order id only fills the path, so the parameter
     * order does not change the request.
     */
    @POST("orders/{id}/google_pay")
    fun sendGooglePayToken(@Body token: PaymentToken, @Path("id") orderId: Long): Single<GooglePaymentResponse>

    // The bank's payment form of the order.
    @POST("orders/{id}/payment")
    fun getPaymentInfo(@Path("id") orderId: Long, @Body request: OnlinePaymentInfoRequest): Single<CardPaymentInfoResponse>

    /**
     * Reads the status from the same path that getPaymentInfo posts to.
     */
    @GET("orders/{id}/payment")
    fun getPaymentStatus(@Path("id") orderId: Long): Single<PaymentStatusResponse>

    // Registers the device's push token.
    @POST("push_tokens")
    fun D(@Body token: PushTokenJson): Completable
}
