package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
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
    var selectedItem: PaymentBindingJson? = null
        private set

    /**
     * Rows are tagged with the binding's id. The stored binding is selected again when it is still
     * among the items; otherwise nothing is selected.
     */
    fun setItems(items: List<BindingItem>, selected: PaymentBindingJson?) {
        container.removeAllViews()
        selectedItem = null
        val inflater = LayoutInflater.from(container.context)
        for (item in items) {
            val row = inflater.inflate(R.layout.item_payment_binding, container, false)
            row.tag = item.id
            row.findViewById<TextView>(R.id.bindingLabel)!!.text = item.label
            row.setOnClickListener { select(item) }
            row.findViewById<View>(R.id.bindingDelete)!!.setOnClickListener { confirmDelete(item) }
            container.addView(row)
        }
        items.find { it.id == selected?.id }?.let(::select)
    }

    private fun select(item: BindingItem) {
        selectedItem = PaymentBindingJson(item.id, item.label)
        for (i in 0 until container.childCount) {
            val row = container.getChildAt(i)
            row.isSelected = row.tag == item.id
        }
    }

    private fun confirmDelete(item: BindingItem) {
        val builder = AppDialogBuilder(container.context)
        builder.setTitle(deleteTitles.titleRes)
        builder.setMessage(deleteTitles.messageRes)
        builder.addButton(R.string.no) {}
        builder.addButton(R.string.payment_binding_delete) { onDelete(item.bindingId) }
        dialogManager.show(builder.build())
    }
}
