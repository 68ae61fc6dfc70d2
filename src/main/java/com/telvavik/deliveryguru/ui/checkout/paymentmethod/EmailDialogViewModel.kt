package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import app.data.ProfileRepository

class EmailDialogViewModel(
    private val profileRepository: ProfileRepository,
    private val appSchedulers: Schedulers
) : BaseViewModel() {

    /**
     * Holds a Boolean email state for the dialog; it starts with no value until something posts
     * one.
     */
    val emailState = MutableLiveData<Boolean>()
}
