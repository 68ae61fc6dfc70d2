/*
 * Handles clicks on the edit-profile screen. Kind 0 checks the edited email and, when it passes,
 * saves the profile. The presenter shows loading, sends a SaveProfileRequest through the
 * repository on the IO scheduler, and delivers the result to ProfileCallback handlers on the main
 * thread. The observer is kept in the presenter's disposables. When the email fails the check, the
 * field gets an error instead, and any other kind opens a discard-changes confirmation dialog.
 */
package app.ui.editprofile

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.dispatch.LambdaAdapter as ConsumerAdapter
import app.data.ProfileSaveHandler
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import com.google.android.material.textfield.TextInputLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.SaveProfileRequest
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import java.util.regex.Pattern
import rx.RxSingles as RxHooks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThread
import observers.CallbackObserver
import com.telvavik.deliveryguru.utils.AppSchedulers as SchedulerPool
import app.rx.operators.ChainOperator as SingleTap
import app.ui.editprofile.FunctionConsumer as DelegatingCallback
import editprofile.EditProfileView

class ProfileClickListener(val activity: EditProfileActivity, val kind: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.apply {
                if ((newProfile.email.isEmpty()
                            || Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Z0-9a-z]{1,50}$")
                                .matcher(newProfile.email).matches())
                    && (newProfile.email.isNotEmpty()
                            || !(binding.emailSubscriptionCheckBox as AppCompatCheckBox).isChecked)) {
                    // The profile is captured once, so every field of the request comes from the
                    // same snapshot of newProfile.
                    val profile = newProfile
                    presenter.apply {
                        (view as EditProfileView).showLoading()
                        val repository = profileRepository
                        val request = SaveProfileRequest(profile.name, profile.email, profile.birthday,
                            profile.gender, profile.emailSubscriptionEnabled, profile.smsSubscriptionEnabled)
                        // The wrapped API call is combined with a save handler step and then
                        // handed to loadProfile under the "profile" key, so the whole chain
                        // subscribes on SchedulerPool.io.
                        val source = RxHooks.wrap(repository.api.saveProfile(request))
                        val onSaved = ConsumerAdapter(ProfileSaveHandler(repository, 2), 8)
                        val single = repository.loadProfile(SingleTap(source, onSaved, 1), "profile")
                            .subscribeOn(SchedulerPool.io)
                        val mainThread = MainThread.mainThread()
                        // The observer holds two ProfileCallback instances bound to this
                        // presenter, with kinds 6 and 7.
                        val observer = CallbackObserver(
                            DelegatingCallback(5, ProfileCallback(this, 6)), 1,
                            DelegatingCallback(6, ProfileCallback(this, 7)))
                        // subscription failures other than NPE are wrapped before rethrowing
                        try {
                            // Results are observed on the main thread so the callbacks can touch
                            // views, and subscribing is what starts the request.
                            single.observeOn(mainThread).subscribe(observer)
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
                        }
                        // The observer is added after subscribing, so it is tracked with the
                        // presenter's other subscriptions.
                        disposables.add(observer)
                    }
                } else {
                    // saving is set to true while the field shows the invalid-email error, and
                    // editing the email field resets both of them.
                    saving = true
                    (binding.emailInputLayout as TextInputLayout).error = getString(R.string.error_invalid_email)
                    updateSaveButtonState()
                }
            }
            else -> activity.apply {
                // Any other kind asks before discarding: the discard button runs
                // MenuItemDeletionAdapter with kind 3, and the keep button gets
                // EmptyAction.EMPTY_ACTION_A.
                val dialogs = dialogManager
                val builder = AppDialogBuilder(this, null, null, 2131165412, 54)
                builder.buttonsOrientation = 2
                builder.titleTextRes(R.string.dlg_caption_discard_changes)
                builder.messageTextRes(R.string.dlg_message_discard_changes)
                builder.addButton(R.string.dlg_action_discard, MenuItemDeletionAdapter(this, 3))
                builder.addButton(R.string.dlg_action_keep, EmptyAction.EMPTY_ACTION_A)
                dialogs.show(builder.build())
            }
        }
    }
}
