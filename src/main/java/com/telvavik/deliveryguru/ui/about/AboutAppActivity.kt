/*
 * Shows the About screen. onCreate inflates the layout by hand, throws NullPointerException as
 * soon as a required view is absent, and wraps the views in a CartItemBinding stored in binding.
 * The toolbar becomes the support action bar, and the footer text comes from a string template
 * filled with version, build and a formatted date. Six button rows get click listeners.
 * onActivityResult opens FeedbackSuccessActivity after a RESULT_OK result for REQUEST_FEEDBACK.
 */
package com.telvavik.deliveryguru.ui.about

import app.dispatch.ActivityMemberInjector
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.dispatch.ClickDispatcher
import app.feedback.AboutAppClickListener
import app.ui.base.BaseActivity as AppBaseActivity
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding as CheckoutErrorDialog
import databinding.ActivityAboutAppBinding as CartItemBinding
import com.bumptech.glide.c_2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.ClickThrottler
import dagger.hilt.android.AndroidEntryPoint
import databinding.AboutAppFooterBinding as EventBus

@AndroidEntryPoint
class AboutAppActivity : AppBaseActivity() {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 24))
    }


    //region  DEFINES
    companion object {
        const val REQUEST_FEEDBACK = 0
    }

    //endregion

    //region  IMPLEMENT Activity
    lateinit var binding: CartItemBinding

    override fun getTitleResId(): Int {
        return 2131886107
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK) {
            startActivity(Intent(this, FeedbackSuccessActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every required view of the layout must be present, otherwise binding fails
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The layout is inflated with no parent and is not attached, so every lookup below runs on
        // a detached tree until setContentView attaches the root.
        val view = layoutInflater.inflate(2131492894, null, false)
        // Each lookup is cast to a nullable type so that a null result reaches missingView. Views
        // that are not stored must still be present.
        c_2.q(view, 2131296573) as LinearLayoutCompat? ?: missingView(view, 2131296573)
        c_2.q(view, 2131296574) as TextView? ?: missingView(view, 2131296574)
        val layout = c_2.q(view, 2131296604) as LinearLayout? ?: missingView(view, 2131296604)
        val layout1 = c_2.q(view, 2131296681) as LinearLayout? ?: missingView(view, 2131296681)
        val footerView = c_2.q(view, 2131296702) as View? ?: missingView(view, 2131296702)
        // The footer's root must be a RelativeLayout, or this cast throws ClassCastException
        // before the footer binding is built.
        val footerLayout = footerView as RelativeLayout
        c_2.q(footerView, 2131296603) as TextView? ?: missingView(footerView, 2131296603)
        val footerTextView = c_2.q(footerView, 2131296703) as TextView? ?: missingView(footerView, 2131296703)
        val footer = EventBus(footerLayout, 26, footerTextView)
        c_2.q(view, 2131296764) as ImageView? ?: missingView(view, 2131296764)
        val layout3 = c_2.q(view, 2131296795) as LinearLayout? ?: missingView(view, 2131296795)
        val layout4 = c_2.q(view, 2131296817) as LinearLayout? ?: missingView(view, 2131296817)
        val layout5 = c_2.q(view, 2131297031) as LinearLayout? ?: missingView(view, 2131297031)
        // The layout root itself must be a CoordinatorLayout. It is passed to the binding twice,
        // first as the root and then as a later view argument.
        val root = view as CoordinatorLayout
        val layout7 = c_2.q(view, 2131297127) as LinearLayout? ?: missingView(view, 2131297127)
        c_2.q(view, 2131297234) as TextView? ?: missingView(view, 2131297234)
        c_2.q(view, 2131297236) as TextView? ?: missingView(view, 2131297236)
        val toolbarView = c_2.q(view, 2131297264) as View? ?: missingView(view, 2131297264)

        binding = CartItemBinding(root, layout, layout1, footer, layout3, layout4, layout5, root, layout7,
                CheckoutErrorDialog.bind(toolbarView))
        
        setContentView(root)

        // The toolbar is made the support action bar before setupToolbar configures the same
        // toolbar, and the toolbar's menu arrow is then hidden.
        setSupportActionBar((binding.toolbar as CheckoutErrorDialog).toolbar as Toolbar)

        setupToolbar((binding.toolbar as CheckoutErrorDialog).toolbar as Toolbar)
        ((binding.toolbar as CheckoutErrorDialog).menuArrow as AppCompatImageView).visibility = View.GONE
        
        // Date shown in the footer, in epoch milliseconds
        val time = 1744093484709
        // %tb gives the short month name in the default locale, lowercased here. The footer date
        // therefore reads as a two-digit day, that month, and a four-digit year, e.g. dd mon yyyy.
        val monthName = String.format("%tb", time).lowercase()
        val date = String.format("%td %s %tY", time, monthName, time)

        // The placeholders are replaced literally. If the template lacks one of them, that
        // replacement does nothing and the rest of the text stays as written.
        val version = getString(R.string.about_app_footer)
                .replace("{version}", "2.27")
                .replace("{date}", date)
                .replace("{build}", "7726")
        ((binding.footer as EventBus).textView as TextView).text = version

        (binding.developersButton as LinearLayout).visibility = if (resources.getBoolean(2130968589)) {
            // The row is shown only when the boolean resource is true, but its click listener is
            // set below in both cases.
            View.VISIBLE
        } else {
            View.GONE
        }
        
        val privacyButton = binding.privacyButton as LinearLayout
        // Only the privacy button routes clicks through a ClickThrottler, whose pending listener
        // is AboutAppClickListener with index 0, wrapped in a ClickDispatcher. The other buttons
        // get AboutAppClickListener directly, each with its own index from 1 to 5.
        val throttler = ClickThrottler(privacyButton)
        throttler.pending = AboutAppClickListener(this, 0)
        privacyButton.setOnClickListener(ClickDispatcher(15, throttler))

        (binding.cancelOrderButton as LinearLayout).setOnClickListener(AboutAppClickListener(this, 1))
        (binding.feedbackButton as LinearLayout).setOnClickListener(AboutAppClickListener(this, 2))
        (binding.archivedOrdersButton as LinearLayout).setOnClickListener(AboutAppClickListener(this, 3))
        (binding.optionsButton as LinearLayout).setOnClickListener(AboutAppClickListener(this, 4))
        (binding.developersButton as LinearLayout).setOnClickListener(AboutAppClickListener(this, 5))
    }
    //endregion
}
