/*
 * EditProfileAction is a no-argument action whose kind picks one of four jobs on the edit-profile
 * screen: a birthday date sheet (0), a gender option sheet (1), a profile reload (2), or, for any
 * other kind, clearing auth storage and then running an auth repository request. Values picked in
 * the sheets go to EditProfileChangeListener with the matching kind, 0 for the date and 1 for the
 * gender index. Sheets are shown through activity.dialogManager. The request path reports through
 * ProfileCallback kinds 0 and 1 and adds its observer to the presenter's disposables.
 */
package app.ui.editprofile

import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.editprofile.DatePickedClickListener
import app.ui.binding.BannerBinding as ItemOptionBinding
import app.dialog.OptionClickListener
import app.dispatch.TargetClickListener as ClickListener
import app.picker.OptionPicker
import app.repository.AuthRepositoryAction
import app.tags.FunctionAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Gender
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.utils.EmptyInstance
import editprofile.EditProfileView
import java.time.LocalDateTime

class EditProfileAction(
        private val activity: EditProfileActivity,
        private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val dialogManager = activity.dialogManager
                val currentDate = LocalDateTime.now()
                val onDatePicked = EditProfileChangeListener(activity, 0)
                val dialog = BottomSheetDialog(activity)
                // The layout is inflated with no parent and not attached, so its root can be cast
                // to LinearLayoutCompat and used as the sheet's whole content.
                val view = LayoutInflater.from(activity).inflate(2131492948, null, false)
                // Id of the first child view that could not be found
                var missingId = 2131297119
                // The lookup result is cast to a nullable type, so a missing view falls through to
                // the throw at the end of this branch instead of failing here.
                val picker = com.bumptech.glide.c_2.q(view, 2131296570) as DatePicker?
                if (picker != null) {
                    val button = com.bumptech.glide.c_2.q(view, 2131297119) as AppCompatButton?
                    if (button != null) {
                        val root = view as LinearLayoutCompat
                        val binding = K1_2(root, picker, button, 20)
                        // Capping maxDate at the current time keeps the picker from offering a
                        // birthday in the future.
                        picker.maxDate = System.currentTimeMillis()
                        // DatePicker months are zero-based while monthValue is one-based; for
                        // example, March has monthValue 3 and is passed as 2.
                        picker.updateDate(currentDate.year, currentDate.monthValue - 1, currentDate.dayOfMonth)
                        // The confirm button hands the binding, the kind 0 change listener and the
                        // sheet to DatePickedClickListener.
                        button.setOnClickListener(DatePickedClickListener(binding, onDatePicked, dialog))
                        dialog.setContentView(root)
                        dialogManager.show(dialog)
                        // Returning here skips the throw, so the code below runs only when the
                        // picker or the button lookup came back null.
                        return
                    }
                } else {
                    missingId = 2131296570
                }
                // getResourceName turns the numeric id into its package:type/name form, so the
                // message names the missing view.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            1 -> {
                val items = listOf(
                        activity.getString(R.string.male),
                        activity.getString(R.string.female))

                // The current gender becomes the index that starts selected, in the same order as
                // items; an unset or other gender starts on index 0.
                val gender = when (activity.newProfile.gender) {
                    Gender.MALE -> 0
                    Gender.FEMALE -> 1

                    else -> 0
                }

                val dialogManager = activity.dialogManager
                // The kind 1 change listener receives the chosen index when a selection is made.
                val picker = OptionPicker(
                        activity,
                        items,
                        gender,
                        EditProfileChangeListener(activity, 1))
                val dialog = BottomSheetDialog(activity)
                val view = LayoutInflater.from(activity).inflate(2131493020, null, false)
                val button = com.bumptech.glide.c_2.q(view, 2131297119) as AppCompatButton?
                if (button == null) {
                    val resourceName = view.resources.getResourceName(2131297119)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val root = view as LinearLayoutCompat
                items.forEachIndexed { index, _ ->
                    val itemView = LayoutInflater.from(activity).inflate(2131493021, root, false)
                    val label = com.bumptech.glide.c_2.q(itemView, 2131296778) as AppCompatTextView?
                    if (label == null) {
                        val resourceName = itemView.resources.getResourceName(2131296778)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    val itemRoot = itemView as FrameLayout
                    val itemBinding = ItemOptionBinding(itemRoot, label)
                    // Options go before the last child, the confirm button
                    root.addView(itemRoot, root.childCount - 1)
                    label.text = items[index]
                    picker.itemBindings.add(itemBinding)
                    // Each row's listener carries its own index, so a click reports that row's
                    // position to the picker.
                    itemRoot.setOnClickListener(OptionClickListener(picker, index, 0))
                }
                // This runs only after every row's binding has been added to picker.itemBindings.
                picker.updateSelection()
                button.setOnClickListener(ClickListener(picker, 7, dialog))
                dialog.setContentView(root)
                dialogManager.show(dialog)
            }

            2 -> {
                // Kind 2 only delegates; loading state and results are handled by the presenter
                // and ProfileCallback kinds 2 and 3.
                activity.presenter.loadProfile()
            }

            else -> {
                val presenter = activity.presenter
                (presenter.owner as EditProfileView).showProgress()
                val authRepository = presenter.authRepository
                // Storage is cleared first, and only when that completes is EmptyInstance emitted
                // and mapped through AuthRepositoryAction kind 3 to the next observable; the work
                // runs on the io scheduler and results arrive on the main thread.
                val request = rx.RxSingles.asSingle(authRepository.authStorage.clear().toSingleDefault(EmptyInstance.INSTANCE)).toObservable()
                        .flatMap({ FunctionAdapter(AuthRepositoryAction(authRepository, 3), 15).apply(it) as io.reactivex.rxjava3.core.Observable<*> }, Int.MAX_VALUE)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                // On success, kind 0 hides progress and opens the menu; on error, kind 1 logs the
                // throwable, hides progress and passes it to onError.
                val observer = observers.CallbackObserver(
                        FunctionConsumer(3, ProfileCallback(presenter, 0)),
                        FunctionConsumer(4, ProfileCallback(presenter, 1)))
                request.subscribe(observer)
                // The observer is tracked with the presenter's other subscriptions in its
                // disposables.
                presenter.disposables.add(observer)
            }
        }
    }
}
