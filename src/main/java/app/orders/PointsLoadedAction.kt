/*
 * Works on an untyped target and owner: a target that is not a BonusPointsPresenter, or an owner
 * that is not OrdersView, fails with ClassCastException when the action runs.
 */
package app.orders

import app.points.BonusPointsPresenter
import app.points.OrdersView
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.functions.Action

/**
 * Built copy of kind 20 of the R8-merged [CallbackDispatcher]: once the bonus points have loaded,
 * the presenter's retry is dropped and the view shows the region's points.
 */
class PointsLoadedAction(val kind: Int, val target: Any) : Action {
    override fun run() {
        // The bare cast smart-casts target for the lines below.
        target as BonusPointsPresenter
        // Callback 0 is cleared before showing points so a pending retry does not run
        // again.
        target.removeCallback(0)
        (target.owner as OrdersView).showBalance(AppPreferences.getRegionSettings2().client.points)
    }
}
