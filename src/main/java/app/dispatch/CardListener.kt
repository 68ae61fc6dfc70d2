package app.dispatch

import cardlist.TagItem
import com.telvavik.deliveryguru.ui.cards.CardsActivity

/**
 * The cards screen's delete callback: a row's delete icon asks first, and its "Yes" hands the card
 * to [target], which removes it.
 */
class CardListener(val target: CardsActivity) : (TagItem) -> Unit {
    override fun invoke(item: TagItem) {
        target.onCardDeleteClick(item)
    }
}

/**
 * The "Yes" action of the card removal dialog; kind 0 removes [item] through the cards screen.
 */
fun makeListener(activity: CardsActivity, kind: Int, item: TagItem): () -> Unit {
    return { CardListener(activity).invoke(item) }
}
