/*
 * Builds a LocalDateTime at 00:00 from the dialog's picker, passes it to the callback and then
 * dismisses the dialog.
 */
package app.ui.editprofile

import android.content.DialogInterface
import android.view.View
import android.widget.DatePicker
import com.google.android.gms.internal.measurement.K1_2
import java.time.LocalDateTime

/**
 * The date dialog's confirm button (kind 1 of app.cart.list.ClickHandler): hands the picked day,
 * at midnight, to [onDatePicked] and closes the dialog.
 */
class DatePickedClickListener(
    private val binding: K1_2,
    private val onDatePicked: (LocalDateTime) -> Unit,
    private val dialog: DialogInterface
) : View.OnClickListener {

    override fun onClick(view: View) {
        val picker = binding.c as DatePicker
        // DatePicker months run 0 to 11 while LocalDateTime months run 1 to 12.
        val time = LocalDateTime.of(picker.year, picker.month + 1, picker.dayOfMonth, 0, 0)
        // Example: picker month 0, day 15 gives January 15 at 00:00.
        onDatePicked.invoke(time)
        // Runs only after the callback returns, so an exception thrown by the callback leaves the
        // dialog open.
        dialog.dismiss()
    }
}
