/*
 * The layout is built in code: a TimePickerView 200 dp tall above a confirm button that stays
 * disabled until times arrive. The region stream is observed on the main thread, and each emission
 * computes the bookable times for the shipping type from the arguments. The dialog then either
 * fills the picker or dismisses when there are no times or the stream fails. Confirming saves the
 * picked time into the stored order details. It then refreshes the checkout screen's time text
 * when the dialog is hosted there, and closes. The subscription is held in disposables and cleared
 * with the view.
 */
package timepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.di.AppComponent
import app.logging.LogUtils
import app.ordertime.OrderTimeCalculator
import com.google.android.material.button.MaterialButton
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ru.deliveryguru.timepicker.TimePickerView

/**
 * Lets the user book a delivery or pickup time ahead ("IS_DELIVERY" argument). The times come from
 * the current region's shipping method; the chosen one is stored in the order details as
 * desiredAt, in seconds.
 */
class TimeChooseDialog : DialogFragment() {
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val picker = TimePickerView(context, null)
        // Density turns 200 dp into pixels; at density 2.0 the picker is 400 px tall.
        layout.addView(picker, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (200 * resources.displayMetrics.density).toInt()))
        val confirmButton = MaterialButton(context)
        confirmButton.setText(R.string.choose)
        // The button starts disabled so getSelectedTime cannot be reached before setData has
        // filled the picker.
        confirmButton.isEnabled = false
        layout.addView(confirmButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // A missing IS_DELIVERY argument reads as false, which selects pickup. requireArguments
        // throws if the fragment has no arguments at all.
        val shippingType = if (requireArguments().getBoolean("IS_DELIVERY")) ShippingType.DELIVERY else ShippingType.PICKUP
        val regionRepository = (App.instance.component() as AppComponent).regionRepository.get()
        // Every new region emission recomputes the times and calls setData again, which the picker
        // supports.
        disposables.add(
            regionRepository.observeRegions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val region = it as Region
                    val shippingMethod = region.getShippingMethod(shippingType)
                    val orderOnTime = shippingMethod?.orderOnTime
                    // Times are computed only when the shipping method exists and has booking
                    // ahead enabled; any missing piece gives an empty map.
                    val times = if (shippingMethod != null && orderOnTime != null && orderOnTime.enabled) {
                        OrderTimeCalculator(
                            orderOnTime.rangeDisabledStart,
                            orderOnTime.rangeDisabledEnd,
                            orderOnTime.offsetFromStart,
                            orderOnTime.intervalMinutes,
                            orderOnTime.countDays,
                            region.utcOffset,
                            false,
                            shippingMethod.workingHoursMap()
                        ).computeOffsets()
                    } else {
                        emptyMap()
                    }
                    // Nothing can be booked ahead, so there is nothing to choose from.
                    if (times.isEmpty()) {
                        dismiss()
                    } else {
                        // With intervals disabled the times are shown without an end.
                        picker.setData(times, if (orderOnTime!!.timeIntervalsEnabled) orderOnTime.intervalMinutes else 0)
                        confirmButton.isEnabled = true
                    }
                }, {
                    // If the region stream fails, the error is logged and the dialog closes, since
                    // there is nothing to choose from.
                    LogUtils.logError(it)
                    dismiss()
                })
        )

        confirmButton.setOnClickListener {
            val orderDetails = AppPreferences.orderDetails
            // The DateTime's milliseconds are integer-divided into seconds; for example 90,500 ms
            // becomes 90.
            orderDetails.desiredAt = picker.getSelectedTime().millis / 1000
            AppPreferences.setOrderDetails(orderDetails)
            (activity as? CheckoutActivity)?.let { checkout ->
                checkout.binding.timeLayout.timeShipping.text = checkout.getDeliveryTimeText()
            }
            dismiss()
        }
        return layout
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a view recreated for the same
        // fragment can add a new subscription.
        disposables.clear()
        super.onDestroyView()
    }
}
