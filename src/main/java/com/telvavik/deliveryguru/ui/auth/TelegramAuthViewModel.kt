/*
 * Keeps the Telegram auth state as LiveData, together with the repository and schedulers that the
 * activity's polling stream uses, and tracks that stream's current subscription.
 */
package com.telvavik.deliveryguru.ui.auth

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import app.data.TelegramAuthRepository
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable

class TelegramAuthViewModel(val authRepository: TelegramAuthRepository,
                            val appSchedulers: Schedulers) : BaseViewModel() {
    val state = MutableLiveData<Any?>()

    /**
     * Starts as EmptyDisposable so the activity can call dispose() before any poll has been
     * started.
     */
    var disposable: Disposable =
            EmptyDisposable.INSTANCE
}
