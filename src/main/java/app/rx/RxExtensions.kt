package app.rx

import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Single
import rx.RxSingles

/**
 * An API call whose failure comes out as an ApiError.
 */
fun <T : Any> Single<T>.toSingle(): Single<T> = RxSingles.asSingle(this)

/**
 * Runs the call on the io scheduler, its failure coming out as an ApiError; the caller picks where
 * the result is observed.
 */
fun <T : Any> Single<T>.applySchedulers(): Single<T> = RxSingles.wrap(this).subscribeOn(AppSchedulers.io())
