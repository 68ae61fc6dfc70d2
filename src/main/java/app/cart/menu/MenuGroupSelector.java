/*
 * Shared holder of two RxJava subjects: scrollRequests carries Long values and groupReset carries
 * untyped signals, and subscribers see only the emissions made after they subscribe.
 */
package app.cart.menu;

import io.reactivex.rxjava3.subjects.PublishSubject;

public final class MenuGroupSelector {

    public final PublishSubject<Long> scrollRequests = PublishSubject.create();
    public final PublishSubject<Object> groupReset = PublishSubject.create();

}
