/*
 * Creates its WebView in code rather than from a layout, then loads the form URL that the bindCard
 * response carries; the single request is held so onDestroy can drop it, and a failed request
 * closes the screen after a toast.
 */
package com.telvavik.deliveryguru.ui.cards

import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import app.di.AppComponent
import app.logging.LogUtils
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Binds a new card: asks the server for the binding page and shows it in a WebView.
 */
class CardBindingActivity : BaseActivity() {

    private lateinit var webView: WebView
    private var request: Disposable? = null

    override fun getTitleResId(): Int {
        return R.string.cards_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)

        val api = (App.instance.component() as AppComponent).api.get()
        // Work runs on the io scheduler and the result is delivered on the main thread, where the
        // WebView must be used.
        request = rx.RxSingles.wrap(api.bindCard())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // A missing URL is only reported, the page stays blank.
                if (response.formUrl.isNullOrEmpty()) {
                    LogUtils.report("form_url is empty")
                } else {
                    webView.loadUrl(response.formUrl)
                }
            }, { e ->
                Toast.makeText(this, errorMapper.map(e).title, Toast.LENGTH_LONG).show()
                finish()
            })
    }

    override fun onDestroy() {
        // Disposing drops the pending result, so no callback touches the WebView or calls finish
        // after the activity is gone.
        request?.dispose()
        super.onDestroy()
    }
}
