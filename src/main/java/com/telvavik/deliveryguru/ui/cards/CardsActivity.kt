/*
 * Shows the user's saved payment cards and SBP bindings in a list and switches the screen between
 * loading, error, empty and content states through a ViewStateManager. onCreate checks that the
 * required views exist, builds the binding, wires up the list and the empty-state button, and only
 * then asks the presenter to load the cards. The presenter answers through the ResultSubscriber
 * callbacks: onCardsLoaded replaces the adapter items, onMessage removes one binding, onFailure
 * shows a retryable error and onAbort a top snack bar. Every callback depends on viewStateManager,
 * which exists only after onCreate has run.
 */
package com.telvavik.deliveryguru.ui.cards

import app.ui.base.BaseActivity as BaseActivity2
import layouts.IncludeBinding as CheckoutErrorDialog
import app.dispatch.ActivityMemberInjector
import app.dispatch.CardsPresenter
import app.dispatch.CardListAdapter as DeliveryAdapter
import app.dispatch.CardListener
import app.dispatch.ResultSubscriber
import cardlist.TagItem
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponent
import app.inject.ComponentManager
import androidx.recyclerview.widget.DividerItemDecoration as ResourcesDivider
import app.error.ErrorMapper
import app.checkout.ViewStateManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import javax.inject.Inject

class CardsActivity : BaseActivity2(), ResultSubscriber, GeneratedComponent<Any> {

    /**
     * Volatile so that a manager written inside the lock is visible to other threads before their
     * unlocked null check.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentManagerLock = Any()

    override var injected = false

    @Inject
    lateinit var presenter: CardsPresenter

    private lateinit var binding: CheckoutErrorDialog
    private lateinit var viewStateManager: ViewStateManager

    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 0))
    }

    private val deliveryAdapter = DeliveryAdapter(CardListener(this))

    /**
     * Double-checked locking: the first check skips the lock once the manager exists, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return com.bumptech.glide.c_2.u(this, super.defaultViewModelProviderFactory)
    }

    override fun onFinish() {
        viewStateManager.showLoading(true)
    }

    /**
     * The retry action calls loadCards again, so the result comes back through onCardsLoaded or
     * onFailure just like the first load.
     */
    override fun onFailure(e: Throwable) {
        val failure = errorMapper.map(e)
        viewStateManager.showError(failure.title, failure.message) {
            presenter.loadCards()
        }
    }

    /**
     * Removes every item whose bindingId matches, so duplicates all go at once. The empty state is
     * shown only when the list ends up empty; otherwise the current state is left alone. The cast
     * requires the adapter's backing list to be an ArrayList.
     */
    override fun onMessage(bindingId: String) {
        with(deliveryAdapter) {
            val cards = items as ArrayList<TagItem>
            cards.removeIf { it.bindingId == bindingId }
            notifyDataChanged()
            if (cards.size == 0) {
                viewStateManager.showEmpty(true)
            }
        }
    }

    /**
     * Plain cards use their id as both id and bindingId and get isCard true. SBP bindings get
     * their bindingId as a string and isCard false. Cards come first: two cards and one SBP
     * binding give three items flagged true, true, false.
     */
    override fun onCardsLoaded(data: CardsResponse) {
        val cards = data.cards
        val sbpCards = data.sbpBindings
        val tagItems = cards.map { card ->
            TagItem(card.id, card.id, card.label, true)
        }
        val sbpItems = sbpCards.map { card ->
            TagItem(card.id, card.bindingId.toString(), card.label, false)
        }
        val result = tagItems + sbpItems

        with(deliveryAdapter) {
            (items as ArrayList<Any>).apply {
                clear()
                addAll(result)
            }
            notifyDataChanged()
            if (result.isEmpty()) {
                viewStateManager.showEmpty(true)
            } else {
                viewStateManager.showContent()
            }
        }
    }

    /**
     * Only the mapped title is shown, and no retry is offered, unlike onFailure.
     */
    override fun onAbort(e: Throwable) {
        with(topSnackBarManager) {
            show(0L, (errorMapper as ErrorMapper).map(e).title)
        }
    }

    override fun getTitleResId(): Int {
        return R.string.cards_title
    }

    /**
     * Views are looked up in a fixed order, and missingId is set before each lookup so that the
     * exception names the first view that is absent. The method returns early only when all five
     * are found. loadCards is called last so that the adapter and viewStateManager are ready
     * before any presenter callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131492899, null, false)
        // Id of the first required view that is missing from the layout.
        var missingId = 2131296376
        if ((com.bumptech.glide.c_2.q(view, 2131296376) as AppBarLayout?) != null) {
            missingId = 2131296459
            val cardsList = com.bumptech.glide.c_2.q(view, 2131296459) as RecyclerView?
            if (cardsList != null) {
                missingId = 2131296544
                val contentContainer = com.bumptech.glide.c_2.q(view, 2131296544) as FrameLayout?
                if (contentContainer != null) {
                    missingId = 2131296647
                    val emptyStateView = com.bumptech.glide.c_2.q(view, 2131296647) as View?
                    if (emptyStateView != null) {
                        val emptyState = CheckoutErrorDialog.bindEmptyState(emptyStateView)
                        val root = view as ConstraintLayout
                        val toolbarView = com.bumptech.glide.c_2.q(view, 2131297264) as View?
                        if (toolbarView != null) {
                            val toolbar = CheckoutErrorDialog.bindToolbar(toolbarView)
                            binding = CheckoutErrorDialog(root, cardsList, contentContainer, emptyState, root, toolbar, 9)
                            setContentView(root)

                            // The included toolbar becomes the support action bar, its image is
                            // hidden and a back icon is set.
                            with(binding.fourthView as CheckoutErrorDialog) {
                                setSupportActionBar(fourthView as Toolbar)
                                (secondView as AppCompatImageView).visibility = View.GONE
                                (fourthView as Toolbar).setNavigationIcon(R.drawable.myickons_abc_ic_ab_back_material_072)
                            }

                            with(binding) {
                                // The manager switches between the content container and the card
                                // list. Its empty view is the root of the included empty-state
                                // layout configured below.
                                viewStateManager = ViewStateManager(secondView as FrameLayout, firstView as RecyclerView)
                                with(thirdView as CheckoutErrorDialog) {
                                    viewStateManager.emptyView = rootLayout as ConstraintLayout
                                    (firstView as AppCompatImageView).setImageResource(R.drawable._ellipse_36)
                                    (fourthView as AppCompatTextView).setText(R.string.add_card_notification_title)
                                    (thirdView as AppCompatTextView).setText(R.string.cards_empty_text)
                                    (secondView as AppCompatButton).setText(R.string.add_card)
                                    (secondView as AppCompatButton).setOnClickListener(::onCardAddClick)
                                }
                                viewStateManager.showLoading(false)

                                val divider = ResourcesDivider(this@CardsActivity, 1)
                                val drawable = ResourcesCompat.getDrawable(resources, R.drawable.divider_line, null)
                                // The divider keeps its default drawable when the resource is unavailable.
                                if (drawable != null) {
                                    divider.setDrawable(drawable)
                                }
                                (firstView as RecyclerView).addItemDecoration(divider)
                                (firstView as RecyclerView).setLayoutManager(LinearLayoutManager(this@CardsActivity))
                                (firstView as RecyclerView).setAdapter(deliveryAdapter)
                            }

                            presenter.loadCards()
                            return
                        }
                        // This is reached only when every earlier view was found and the toolbar
                        // lookup failed.
                        missingId = 2131297264
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * For a card, a null id makes the click do nothing. For an SBP item, bindingId is parsed back
     * to a Long, so the string written by onCardsLoaded round-trips; a non-numeric value would
     * throw NumberFormatException.
     */
    fun onCardDeleteClick(tagItem: TagItem) {
        if (tagItem.isCard) {
            presenter.deleteCard(tagItem.id ?: return)
        } else {
            presenter.unbindSbp(tagItem.bindingId.toLong())
        }
    }

    /**
     * Opens the card binding screen; nothing here reloads the list afterwards.
     */
    private fun onCardAddClick(view: View) {
        startActivity(Intent(this, CardBindingActivity::class.java))
    }
}
