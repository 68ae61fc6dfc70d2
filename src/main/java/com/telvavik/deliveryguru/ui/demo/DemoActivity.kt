/*
 * Inflates the demo layout through view binding and makes it the content view, then attaches a
 * click listener to the cart button and a PhoneTextChangedListener to the phone input.
 */
package com.telvavik.deliveryguru.ui.demo

import android.os.Bundle
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.databinding.ActivityDemoBinding
import widgets.PhoneTextChangedListener

class DemoActivity : BaseActivity() {

    companion object {
        const val ZERO = 0
    }

    private lateinit var binding: ActivityDemoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDemoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cartButton.setClickListener {

        }

        binding.phoneInput.textChangedListener = PhoneTextChangedListener {

        }
    }

}
