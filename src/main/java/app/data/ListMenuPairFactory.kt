/*
 * Pairs a list with a menu so both travel as one value.
 */
package app.data

import com.telvavik.deliveryguru.entity.Menu

object ListMenuPairFactory : (List<*>, Menu) -> Pair<List<*>, Menu> {
    override fun invoke(list: List<*>, menu: Menu) = list to menu
}
