/*
 * Hosts an ItemDetailFragment for one cart item in the container view, under a toolbar that serves
 * as the support action bar. On first creation the fragment receives the id read from the launch
 * extras, passed on under the EXTRA_CART_ITEM_ID key.
 */
package com.telvavik.deliveryguru.ui.dish

import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.base.BaseActivity as ToolbarActivity
import app.ui.callbacks.ItemDetailFragment
import com.bumptech.glide.d_2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.databinding.ActivityCartItemDetailBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartItemDetailActivity : ToolbarActivity() {

    companion object {
        const val ZERO = 0
    }

    private lateinit var binding: ActivityCartItemDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartItemDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        binding.appBar.toolbar.setNavigationIcon(2131165373)

        // A fragment already in the container, such as one restored after recreation, is kept, so
        // a second copy is never added.
        if (supportFragmentManager.findFragmentById(R.id.container) as ItemDetailFragment? == null) {
            // Missing extras or a null lookup result throw IllegalStateException.
            intent.extras?.let { d_2.A(it, "PARAM_CART_ITEM_ID") }?.let {
                supportFragmentManager.beginTransaction().add(
                    R.id.container,
                    ItemDetailFragment().apply {
                        arguments = bundleOf("EXTRA_CART_ITEM_ID" to it)
                    }
                ).commit()
            } ?: throw IllegalStateException()
        }
    }

    override fun getTitleResId(): Int {
        return 2131886197
    }

}
