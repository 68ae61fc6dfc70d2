/*
 * Orders items in one of three ways chosen by kind, with source supplying the context each way
 * needs: a toggle group for buttons, a Location for restaurant markers, or a key selector for
 * types. Both T and source are cast unchecked, so a mismatch with kind fails with
 * ClassCastException at compare time.
 */
package app.sort

import android.location.Location
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.utils.AppUtils
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import java.util.Comparator

class SortComparator<T>(
    val kind: Int,
    val source: Any
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = when (kind) {
        0 -> {
            val lhs = o1 as MaterialButton
            val rhs = o2 as MaterialButton
            val group = source as MaterialButtonToggleGroup
            
            // false sorts before true, so unchecked buttons come first, then unpressed ones, and
            // any remaining ties fall back to the buttons' order in the group.
            var result = lhs.isChecked.compareTo(rhs.isChecked)
            if (result == 0) {
                result = lhs.isPressed.compareTo(rhs.isPressed)
                if (result == 0) {
                    result = group.indexOfChild(lhs).compareTo(group.indexOfChild(rhs))
                }
            }
            result
        }
        1 -> {
            val location = source as Location
            val coords1 = (o1 as RestaurantMarker).coordinates
            val distance1 = if (coords1 != null) {
                location.distanceTo(AppUtils.createLocation(coords1.latitude, coords1.longitude))
            } else {
                // Markers without coordinates get the largest float, so they sort after every
                // located marker and tie with each other.
                Float.MAX_VALUE
            }

            val coords2 = (o2 as RestaurantMarker).coordinates
            val distance2 = if (coords2 != null) {
                location.distanceTo(AppUtils.createLocation(coords2.latitude, coords2.longitude))
            } else {
                Float.MAX_VALUE
            }
            
            compareValues(distance1, distance2)
        }
        else -> {
            val selector = source as (KotlinType) -> Any
            val v1 = selector.invoke(o1 as KotlinType)
            val v2 = selector.invoke(o2 as KotlinType)
            // Keys are compared as strings, so a key of 10 sorts before 9.
            compareValues(v1.toString(), v2.toString())
        }
    }
}
