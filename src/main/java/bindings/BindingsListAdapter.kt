/*
 * Shows saved payment bindings as rows of a LinearLayout and keeps at most one row marked as
 * selected. setItems rebuilds all rows and restores the earlier choice. A row tap ends in
 * onBindingSelected, which marks rows from selectedBinding before calling onSelected. Deleting
 * goes through a confirmation dialog, and only its confirm button calls onDelete.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.checkout.payment.PaymentBinding
import app.checkout.payment.PaymentBindingClickListener
import app.dialog.AppDialogBuilder
import app.dialog.DialogManager
import checkout.BindingItem
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import titles.TitleResources

/**
 * The saved payment bindings of one method (cards or SBP accounts) as rows of [container]: a tap
 * selects a binding, the delete icon asks for confirmation and then hands its bindingId to
 * [onDelete].
 */
class BindingsListAdapter(
    val container: LinearLayout,
    val dialogManager: DialogManager,
    val deleteTitles: TitleResources,
    val onDelete: (String) -> Unit
) {
    var selectedBinding: PaymentBindingJson? = null

    val selectedItem: PaymentBindingJson?
        get() = selectedBinding

    /** Told by a row's click listener that [selectedBinding] has changed. */
    val presenter: BindingsListAdapter
        get() = this

    /** Set by the screen: saves the binding that a row's tap chose. */
    var onSelected: () -> Unit = {}

    val resourceHolder: TitleResources
        get() = deleteTitles

    /**
     * Rows are tagged with the binding's id. The stored binding is selected again when it is still
     * among the items; otherwise nothing is selected.
     */
    fun setItems(items: List<BindingItem>, selected: PaymentBindingJson?) {
        container.removeAllViews()
        // Cleared first so that a binding missing from the new items stays unselected; select
        // below sets it again when an item matches.
        selectedBinding = null
        val inflater = LayoutInflater.from(container.context)
        for (item in items) {
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // exactly once by addView.
            val row = inflater.inflate(R.layout.item_payment_binding, container, false)
            row.tag = item.id
            row.findViewById<TextView>(R.id.bindingLabel)!!.text = item.label
            row.setOnClickListener(PaymentBindingClickListener(this, PaymentBinding(item.id, item.label, item.bindingId), 0))
            row.findViewById<View>(R.id.bindingDelete)!!.setOnClickListener { confirmDelete(item) }
            container.addView(row)
        }
        // Item ids are non-null, so a null selected matches no item; with ids a, b and c and
        // selected b, only the second row is selected.
        items.find { it.id == selected?.id }?.let(::select)
    }

    private fun select(item: BindingItem) {
        selectedBinding = PaymentBindingJson(item.id, item.label)
        markSelected()
    }

    /** A row's tap: the rows are marked and the screen saves the choice. */
    fun onBindingSelected() {
        // Marks rows from selectedBinding, which the row's click listener has already updated,
        // before the screen is told.
        markSelected()
        onSelected()
    }

    /** Rows are marked selected by the id of [selectedBinding]. */
    private fun markSelected() {
        for (i in 0 until container.childCount) {
            val row = container.getChildAt(i)
            // Tags hold item ids, so a null selection leaves every row unmarked.
            row.isSelected = row.tag == selectedBinding?.id
        }
    }

    private fun confirmDelete(item: BindingItem) {
        val builder = AppDialogBuilder(container.context)
        builder.setTitle(deleteTitles.title)
        builder.setMessage(deleteTitles.messageRes)
        builder.addButton(R.string.no) {}
        // Passes bindingId, not the row id; this adapter does not remove the row itself.
        builder.addButton(R.string.payment_binding_delete) { onDelete(item.bindingId) }
        dialogManager.show(builder.build())
    }
}
