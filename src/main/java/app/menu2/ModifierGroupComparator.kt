package app.menu2

import app.data.local.MenuItem2

import com.telvavik.deliveryguru.data.api.models.ModifierGroupJson

// kind 0 orders modifier groups by their position in the id list; otherwise items
// whose name starts with more of the listed entries come first, then by name.
class ModifierGroupComparator(
    val kind: Int,
    val orderedIds: List<Any?>,
) : Function2<Any?, Any?, Any?> {
    /**
     * For kind 0, ids absent from the list get index -1 and so sort before every listed id.
     */
    override fun invoke(o1: Any?, o2: Any?): Int {
        return if (kind == 0) {
            val left = o1 as ModifierGroupJson
            val right = o2 as ModifierGroupJson
            orderedIds.indexOf(left.id).compareTo(orderedIds.indexOf(right.id))
        } else {
            val left = o1 as MenuItem2
            val right = o2 as MenuItem2

            val leftContainsInt = java.util.ArrayList<String>()
            // Matching is a substring test on the lowercase name, so entries should be lowercase;
            // each listed entry counts at most once.
            for (el in orderedIds) if ((left.nameLowercase.contains(el as String))) leftContainsInt.add(el)
            val leftContainsIntSize = leftContainsInt.size

            val rightContainsInt = java.util.ArrayList<String>()
            for (el in orderedIds) if ((right.nameLowercase.contains(el as String))) rightContainsInt.add(el)
            val rightContainsIntSize = rightContainsInt.size

            // A higher match count sorts first; for example 2 matches before 1, and ties fall back
            // to name order.
            if (leftContainsIntSize != rightContainsIntSize) {
                if (leftContainsIntSize > rightContainsIntSize) -1 else 1
            } else {
                left.nameLowercase.compareTo(right.nameLowercase)
            }
        }
    }
}
