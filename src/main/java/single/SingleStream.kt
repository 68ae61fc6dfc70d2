/*
 * Two aliases for the same star-projected RxJava 2 Single, for places where the element type is
 * irrelevant.
 */
package single

import io.reactivex.Single

// The app's Schedulers hand out RxJava 2 schedulers, so these singles are RxJava 2 ones.
typealias SingleStream = Single<*>

typealias ScheduledSingle = Single<*>
