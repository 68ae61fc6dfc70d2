/*
 * ViewPager2 adapter that makes one detail fragment per position and passes it the dish id and a
 * group id as arguments.
 */
package app.ui.callbacks

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cart.menu.MenuItemPair

/**
 * Built copy of the app part of the R8-merged [MenuPagerAdapter]: one [ItemDetailFragment] page per
 * dish of [items], on ViewPager2's own fragment adapter.
 */
class ItemPagerAdapter(fragmentActivity: AppCompatActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Setting it sends no change notification to the pager.
     */
    var items: List<MenuItemPair> = emptyList()

    override fun getItemCount(): Int = items.size

    // Item id equals position, so ids stay valid only while items keep their order.
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Ids are positions, so any id from 0 to size minus 1 counts: with 3 items, 2 is present and 3
     * is not.
     */
    override fun containsItem(itemId: Long): Boolean = itemId in items.indices

    // The group id prefers the subgroup over the dish's group.
    override fun createFragment(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        val item = items[position]
        val fragment = ItemDetailFragment()
        fragment.arguments = bundleOf("item_id" to item.item.id,
                "EXTRA_GROUP_ID" to (item.otherGroup?.id ?: item.menuGroup.id))
        return fragment
    }
}
