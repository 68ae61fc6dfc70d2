/*
 * Shows one web page in a WebView, configured entirely from intent extras: the drawer flag, the
 * title, an optional progress indicator and the URL, which is required. onCreate sets up the
 * toolbar, the WebView settings and both clients, and only then calls loadUrlFromIntent, so the
 * first load already runs through them. Back presses step through page history before leaving.
 */
package com.telvavik.deliveryguru.ui.webview

import app.dispatch.ActivityMemberInjector
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.base.BaseActivity
import databinding.ActivityWebViewBinding as CheckoutErrorDialog
import chromeclient.AppWebChromeClient
import dagger.hilt.android.AndroidEntryPoint
import app.logging.LogUtils
import app.assets.AssetKeyProvider
import webview.AppWebViewClient

@AndroidEntryPoint
class WebViewActivity : BaseActivity() {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 23))
    }


    lateinit var binding: CheckoutErrorDialog
    lateinit var helper: AssetKeyProvider

    companion object {
        private const val PARAM_WITH_PROGRESS_BAR = "PARAM_WITH_PROGRESS_BAR"
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val PARAM_URL = "PARAM_URL"
        private const val PARAM_HAS_NAVIGATION_DRAWER = "PARAM_HAS_NAVIGATION_DRAWER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckoutErrorDialog.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.menuArrow.visibility = View.GONE
        // A missing flag and missing extras both fall to the else branch.
        if (intent.extras?.getBoolean(PARAM_HAS_NAVIGATION_DRAWER) == true) {
            setupDrawerToolbar(binding.toolbar.toolbar)
        } else {
            setSupportActionBar(binding.toolbar.toolbar)
            binding.toolbar.toolbar.setNavigationIcon(2131165373)
            // Without the drawer toolbar, the drawer stays shut and cannot be swiped open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        title = intent.extras?.getString(PARAM_TITLE).orEmpty()

        if (intent.getBooleanExtra(PARAM_WITH_PROGRESS_BAR, false)) {
            // INVISIBLE rather than GONE keeps the WebView in the layout while the progress view
            // shows.
            binding.web.visibility = View.INVISIBLE
            binding.progress.visibility = View.VISIBLE
        }
        binding.web.webViewClient = AppWebViewClient(0, this)
        binding.web.settings.javaScriptEnabled = true
        // Together with useWideViewPort, this zooms the page out to fit the screen width.
        binding.web.settings.loadWithOverviewMode = true
        binding.web.settings.useWideViewPort = true
        binding.web.settings.setSupportZoom(true)
        binding.web.settings.builtInZoomControls = true
        binding.web.settings.defaultTextEncodingName = "utf-8"
        binding.web.webChromeClient = AppWebChromeClient(this, 1)
        // Pinch zoom stays available through builtInZoomControls; only the on-screen zoom buttons
        // are hidden.
        binding.web.settings.displayZoomControls = false

        loadUrlFromIntent()
    }

    override fun onBackPressed() {
        // Back first walks the page's own history and closes the activity only when there is none.
        if (binding.web.canGoBack()) {
            binding.web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun loadUrlFromIntent() {
        // A missing URL extra crashes the activity instead of loading a blank page.
        val url = intent.extras?.getString(PARAM_URL) ?: throw IllegalStateException()
        LogUtils.log("load url $url")
        binding.web.loadUrl(url)
    }
}
