/*
 * Shows one menu item's details and lets the user change how many of it are in the cart. On view
 * creation it takes the cart record named in its arguments and shows that record's menu item at
 * once, or passes the "item_id" argument to the presenter, which later calls showMenuItem.
 * showMenuItem fills the texts, image and availability state and wires the cart button. There are
 * two modes: editing an existing cart record through bindCartItem, or adding and removing the
 * plain menu item through updateCartButton. Both modes read their counts from the injected cart
 * manager, and onResume repeats that binding once an item has been shown.
 */
package app.ui.callbacks

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.cart.CartItem
import app.cart.CartManager
import app.checkout.ViewStateManager
import app.data.local.MenuItem2
import app.databinding.ItemDetailBinding
import app.dialog.DialogManager as DialogsController
import app.dialog.showModifiersDialog
import app.extensions.setTextAppearanceCompat
import app.layout.PriceLayoutBinding
import app.util2.PriceFormat as BasePresenter2
import dimens.DimensionUtils.toPx as dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CounterView
import com.telvavik.deliveryguru.ui.widget.SquareImageView
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.CartTextUtils
import com.telvavik.deliveryguru.utils.ModifierViewBinder as ClickLayoutBinder
import javax.inject.Inject

class ItemDetailFragment : BaseFragment<ItemDetailBinding>(), ItemDetailView {

    private companion object {

        /**
         * Argument key holding the id of an existing cart record; when it resolves to a record,
         * the screen edits that record instead of the bare menu item.
         */
        private const val EXTRA_CART_ITEM_ID =
            "EXTRA_CART_ITEM_ID"
    }

    @Inject
    lateinit var presenter: ItemDetailPresenter

    @Inject
    lateinit var cartManager: CartManager

    /**
     * Not injected: onViewCreated builds it from the root and content views, so hideLoading and
     * showMenuItem depend on that having run.
     */
    lateinit var viewStateManager: ViewStateManager

    @Inject
    lateinit var dialogsController: DialogsController

    private val bindingLazy by lazy { b }

    /**
     * Non-null view binding; it throws whenever the base binding is null, so it may only be read
     * while the view exists.
     */
    private val b: ItemDetailBinding get() = binding!!

    /**
     * Guards the lateinit menuItem, so onResume only touches it after showMenuItem has stored one.
     */
    private var hasMenuItem = false

    private lateinit var menuItem: MenuItem2

    private var cartItem: CartItem? = null

    override fun hideLoading() {
        viewStateManager.showLoading(false)
    }

    /**
     * Reached either from the presenter or directly from onViewCreated with a cart record's menu
     * item; the item must be stored first because the button helpers and click lambdas read the
     * field.
     */
    override fun showMenuItem(menuItem: MenuItem2) {
        this.menuItem = menuItem
        hasMenuItem = true

        viewStateManager.showContent()

        cartItem?.let {
            bindCartItem(it)
        } ?: updateCartButton(this.menuItem, false)

        // With a cart record, the separate counter is hidden and button taps change that record's
        // count, then rebind it. Without one, taps add or remove the menu item and refresh the
        // button with animation.
        cartItem?.let {

            b.counterView.visibility = View.GONE

            b.priceLayout.cartButton.animateState(false, false)
            b.priceLayout.cartButton.setClickListener { increase ->
                if (increase) cartManager.increase(it) else cartManager.decrease(it)
                bindCartItem(it)
            }
            bindCartItem(it)
        } ?: b.priceLayout.cartButton.setClickListener { increase ->
            if (increase) cartManager.add(this.menuItem) else cartManager.remove(this.menuItem)
            updateCartButton(this.menuItem, true)
        }

        b.titleView.text = menuItem.name

        b.descriptionView.text = menuItem.description
        b.descriptionView.isVisible = menuItem.description.isNotEmpty()

        val ingredients = menuItem.composition
        // When there is no composition block below it, the description takes a 16dp bottom margin;
        // reassigning layoutParams makes the view apply the change.
        if (ingredients.isEmpty()) {
            val layoutParams = b.descriptionView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = dpToPx(16)
            b.descriptionView.layoutParams = layoutParams
        }
        b.compositionView.text = ingredients
        b.compositionContainer.isVisible = ingredients.isNotEmpty()

        b.nutritionalValueView.text =
            resources.getString(R.string.nutritional_value_per_x, menuItem.nutritionalValueType)
        // The nutrition header shows if any single value is present, for example calories 0 with a
        // non-empty proteins string.
        b.nutritionalValueView.isVisible = menuItem.calories > 0 || menuItem.proteins.isNotEmpty() ||
            menuItem.fats.isNotEmpty() || menuItem.carbohydrates.isNotEmpty()

        // Built as the label, a newline, a space, then the count and unit; calories 250 gives the
        // label over "250 " followed by the kcal string.
        b.caloriesView.text = "${getString(R.string.conditional_cal)}\n ${
            String.format(
                "%d %s",
                menuItem.calories,
                getString(R.string.kcal)
            )
        }"
        b.caloriesView.isVisible = menuItem.calories > 0

        b.proteinsView.text = "${getString(R.string.proteins)}\n${menuItem.proteins}"
        b.proteinsView.isVisible = menuItem.proteins.isNotEmpty()

        b.fatsView.text = "${getString(R.string.fats)}\n${menuItem.fats}"
        b.fatsView.isVisible = menuItem.fats.isNotEmpty()

        b.carbohydratesView.text = "${getString(R.string.carbohydrates)}\n${menuItem.carbohydrates}"
        b.carbohydratesView.isVisible = menuItem.carbohydrates.isNotEmpty()

        b.weightView.text = resources.getString(R.string.item_weight, menuItem.weight)
        // Weight may be null or empty, and either case hides the row.
        b.weightView.isVisible = !menuItem.weight.isNullOrEmpty()

        b.priceLayout.priceView.text = BasePresenter2.formatPrice(requireContext(), menuItem.price)

        if (cartItem == null) updateCartButton(menuItem, false)

        // The request shows a stub placeholder until it loads and skips the disk cache, so the
        // image is fetched again each time. It is bound to the application context, not the
        // fragment.
        val stubOptions = RequestOptions()
        stubOptions.placeholder(R.drawable.menu_item_stub)
        val context = requireContext()
        val cacheOptions = RequestOptions()
        cacheOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
        val itemImageUrl = menuItem.mainUrl
        Glide.with(context.applicationContext)
            .load(itemImageUrl)
            .apply(cacheOptions)
            .apply(stubOptions)
            .listener(ItemImageRequestListener(this, itemImageUrl))
            .into(b.dishImageView)

        // An item in the stop list is greyed out only while the stop-list preference is on; its
        // cart buttons are then replaced by the not-available notice. The else branch restores
        // both states, because the same views are rebound.
        if (menuItem.inStopList && AppPreferences.isStopListEnabled()) {
            b.content.alpha = 0.5f
            b.priceLayout.notAvailable.visibility = View.VISIBLE
            b.priceLayout.buttonsContainer.visibility = View.GONE
        } else {
            b.content.alpha = 1.0f
            b.priceLayout.notAvailable.visibility = View.GONE
            b.priceLayout.buttonsContainer.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter's reference to this view once the view hierarchy is gone.
        presenter.detachView(this)
    }

    // The dish photo opens full size in the gallery dialog.
    fun showImage(imageUrl: String) {
        val dialogFragment = ItemDialogFragment()
        dialogFragment.arguments = bundleOf("image_url" to imageUrl)
        dialogFragment.show(parentFragmentManager, null)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the counts from the cart manager on return, so the button shows the current
        // cart state; before any item is shown there is nothing to bind.
        if (hasMenuItem) {
            cartItem?.let { item ->
                bindCartItem(item)
            } ?: updateCartButton(menuItem, false)
        }
    }

    override fun onViewCreated(view: View) {
        // The presenter is attached before the view state manager exists, so it must not call back
        // into hideLoading during attachView.
        presenter.attachView(this)

        viewStateManager = ViewStateManager(
            b.root,
            b.content
        )

        b.modifiersContainer.visibility = View.GONE

        // A cart record id that is present but not found leaves cartItem null and falls back to
        // loading by "item_id"; if neither argument yields an id, an IllegalStateException stops
        // the screen.
        val cartItemId = arguments?.let { d_2.A(it, EXTRA_CART_ITEM_ID) }
        cartItem = cartItemId?.let {
            cartManager.getRecordById(it)
        }
        cartItem?.let {
            showMenuItem(it.menuItem)
        } ?: run {
            val menuItemId = arguments?.let { d_2.A(it, "item_id") } ?: throw IllegalStateException()
            presenter.onMenuItemIdReceived(menuItemId)
        }

        ClickLayoutBinder(
            requireActivity(),
            b.priceLayout.bottomLayout,
            b.root,
            R.layout.view_floating_price,
            Gravity.TOP
        )

        b.modifiersView.setOnClickListener {
            // Reads menuItem at click time, so the dialog opens for whichever item was last shown.
            dialogsController.showModifiersDialog(menuItem)
        }

        // Composition text starts collapsed and is toggled by its header
        var compositionExpanded = false
        // Runs after any early showMenuItem call, so the composition text always starts hidden,
        // even though its container may be visible.
        b.compositionView.visibility = View.GONE
        b.compositionButton.setOnClickListener {
            compositionExpanded = !compositionExpanded
            b.compositionView.isVisible = compositionExpanded
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemDetailBinding {
        // The layout is inflated without attaching it; the fragment machinery attaches the
        // returned root.
        val root = inflater.inflate(R.layout.fragment_item_detail2, parent, false)
        // missingId always names the lookup in progress: each failed lookup leaves the block
        // early, and the error below reports that id. If descriptionView were absent, the message
        // would name its resource.
        var missingId = R.id.caloriesView
        run {
            val caloriesView = c_2.q<TextView>(root, R.id.caloriesView) ?: return@run
            missingId = R.id.carbohydratesView
            val carbohydratesView = c_2.q<TextView>(root, R.id.carbohydratesView) ?: return@run
            missingId = R.id.compositionButton
            val compositionButton = c_2.q<AppCompatTextView>(root, R.id.compositionButton) ?: return@run
            missingId = R.id.compositionContainer
            val compositionContainer =
                c_2.q<LinearLayoutCompat>(root, R.id.compositionContainer) ?: return@run
            missingId = R.id.compositionView
            val compositionView = c_2.q<TextView>(root, R.id.compositionView) ?: return@run
            missingId = R.id.content
            val content = c_2.q<RelativeLayout>(root, R.id.content) ?: return@run
            missingId = R.id.counterView
            val counterView = c_2.q<CounterView>(root, R.id.counterView) ?: return@run
            missingId = R.id.deleteModifiersButton
            val deleteModifiersButton = c_2.q<TextView>(root, R.id.deleteModifiersButton) ?: return@run
            missingId = R.id.descriptionView
            val descriptionView = c_2.q<TextView>(root, R.id.descriptionView) ?: return@run
            missingId = R.id.dishImageView
            val dishImageView = c_2.q<SquareImageView>(root, R.id.dishImageView) ?: return@run
            missingId = R.id.fatsView
            val fatsView = c_2.q<TextView>(root, R.id.fatsView) ?: return@run
            missingId = R.id.modifiersContainer
            val modifiersContainer = c_2.q<LinearLayout>(root, R.id.modifiersContainer) ?: return@run
            missingId = R.id.modifiersEditButton
            val modifiersEditButton = c_2.q<TextView>(root, R.id.modifiersEditButton) ?: return@run
            missingId = R.id.modifiersView
            val modifiersView = c_2.q<TextView>(root, R.id.modifiersView) ?: return@run
            missingId = R.id.nutritionalValueView
            val nutritionalValueView = c_2.q<TextView>(root, R.id.nutritionalValueView) ?: return@run
            missingId = R.id.priceLayout
            val priceLayoutView = c_2.q<View>(root, R.id.priceLayout) ?: return@run
            // The price area is a nested layout and gets its own binding over the found view.
            val priceLayout = PriceLayoutBinding.bind(priceLayoutView)
            missingId = R.id.proteinsView
            val proteinsView = c_2.q<TextView>(root, R.id.proteinsView) ?: return@run
            // The root itself must be a RelativeLayout; any other type throws ClassCastException
            // instead of the missing-view error.
            val rootLayout = root as RelativeLayout
            missingId = R.id.scrollView
            // The scroll view is only checked for presence; its reference is not kept.
            c_2.q<NestedScrollView>(root, R.id.scrollView) ?: return@run
            missingId = R.id.titleView
            val titleView = c_2.q<TextView>(root, R.id.titleView) ?: return@run
            missingId = R.id.weightView
            val weightView = c_2.q<TextView>(root, R.id.weightView) ?: return@run

            return ItemDetailBinding(
                rootLayout,
                caloriesView,
                carbohydratesView,
                compositionButton,
                compositionContainer,
                compositionView,
                content,
                counterView,
                deleteModifiersButton,
                descriptionView,
                dishImageView,
                fatsView,
                modifiersContainer,
                modifiersEditButton,
                modifiersView,
                nutritionalValueView,
                priceLayout,
                proteinsView,
                rootLayout,
                titleView,
                weightView
            )
        }
        // Reached only when a lookup failed, because a full set of views returns from inside run.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun updateCartButton(menuItem: MenuItem2, animate: Boolean) {
        val cartCount = cartManager.getItemCount(menuItem)
        // True when an item without modifier groups is not yet in the cart, or when an item with
        // groups has any count other than exactly 1. For example, no groups and count 2 gives
        // false, and groups with count 0 gives true.
        val isMultipleModifierGroups =
            !menuItem.hasModifierGroups() && cartCount <= 0 ||
                    menuItem.hasModifierGroups() && cartCount != 1
        b.priceLayout.cartButton.animateState(isMultipleModifierGroups, animate)
        // The plus button turns off at the limit, for example count 5 with maxCount 5.
        b.priceLayout.cartButton.setButton2Enabled(cartCount < menuItem.maxCount)
        b.priceLayout.cartButton.counter.setText(cartCount.toString(), animate)
        b.counterView.text = cartCount.toString()
        // The extra counter shows only for items with modifier groups that appear two or more
        // times in the cart.
        b.counterView.visibility = if (!menuItem.hasModifierGroups() || cartCount <= 1) View.GONE else View.VISIBLE
    }

    private fun bindCartItem(cartItem: CartItem) {
        // Counts and price here come from the single cart record, not from the cart-wide total
        // used by updateCartButton.
        val count = cartItem.cartRecord.count
        b.priceLayout.cartButton.counter.setText(count.toString(), true)
        // The minus button is enabled only while the record's count is above zero.
        b.priceLayout.cartButton.setButton1Enabled(count > 0)
        b.priceLayout.cartButton.setButton2Enabled(count < menuItem.maxCount)
        b.priceLayout.priceView.text = BasePresenter2.formatPrice(
            requireContext(),
            cartItem.calculatePrice()
        )

        if (menuItem.hasModifierGroups()) {
            b.modifiersContainer.visibility = View.VISIBLE

            val cartRecord = cartItem.cartRecord
            // With no modifiers chosen, the action buttons lose their text and are pinned to a
            // single-line height, so the row keeps its size. Once modifiers exist, they return to
            // wrap_content.
            if (cartRecord.modifiers.isEmpty()) {
                b.modifiersView.setText(R.string.no_modifiers)
                b.modifiersView.setTextAppearanceCompat(R.style.DefaultText_Modifiers_Empty)
                val lineHeight = resources.getDimensionPixelSize(R.dimen.singleLineElementHeight)
                b.modifiersEditButton.text = null
                b.deleteModifiersButton.text = null
                b.modifiersEditButton.layoutParams.height = lineHeight
                b.deleteModifiersButton.layoutParams.height = lineHeight
            } else {
                val text = CartTextUtils.formatModifierNames(
                    menuItem,
                    cartRecord.modifiers
                )
                b.modifiersView.text = text
                b.modifiersView.setTextAppearanceCompat(R.style.DefaultText_Modifiers)
                b.modifiersEditButton.setText(
                    R.string.menuitem_more_modifiers
                )
                b.deleteModifiersButton.setText(R.string.clear)
                b.modifiersEditButton.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                b.deleteModifiersButton.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Heights were changed on the existing layoutParams objects without reassigning them,
            // so a layout pass is requested explicitly to apply them.
            b.modifiersContainer.requestLayout()
        }
    }
}
