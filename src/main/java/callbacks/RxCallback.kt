/*
 * One object serves as both consumer and mapper: accept ignores its value and apply wraps its
 * input in Banners. Neither method reads kind or flag.
 */
package callbacks

import app.banners.Banners
import com.telvavik.deliveryguru.data.api.models.Banner
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import io.reactivex.rxjava3.functions.Function as ValueMapper

/**
 * Rx callbacks merged into one class; kind selects the role. Kind 2 receives each poll's active
 * orders, which were already published while they were mapped, so it has nothing left to do.
 * Kind 7 maps the cached banner list to the banners shown above the menu.
 */
class RxCallback(val kind: Int, val flag: Boolean) : ValueConsumer<Any>, ValueMapper<Any, Any> {
    override fun accept(t: Any) {
    }

    /**
     * Because of erasure, the cast only checks that t is a List; wrong element types pass here
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = Banners(t as List<Banner>)
}
