package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import app.data.ProfileRepository
import com.telvavik.deliveryguru.data.api.models.SaveProfileRequest
import com.telvavik.deliveryguru.utils.EmptyResult
import com.telvavik.deliveryguru.utils.StateEmitter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rx.RxSingles

class EmailDialogViewModel(
    private val profileRepository: ProfileRepository,
    private val appSchedulers: Schedulers
) : BaseViewModel() {

    /**
     * Holds the save state of the email for the dialog; it starts with no value until something posts
     * one.
     */
    val emailState = MutableLiveData<Any>()

    /**
     * Saves the email to the profile; the state goes to EmptyResult while saving, then to the
     * saved profile or the error.
     */
    fun saveEmail(email: String) {
        emailState.value = EmptyResult()
        val request = RxSingles.wrap(profileRepository.api.saveProfile(SaveProfileRequest(email = email)))
        disposables.add(
            request.subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ StateEmitter(emailState, 1)(it) }, { StateEmitter(emailState, 2)(it) })
        )
    }
}
