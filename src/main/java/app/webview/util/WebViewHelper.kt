/*
 * Builds intents that open WebViewActivity with a title, a URL and two flags as extras. It also
 * implements several callbacks: a version check that reports whether a newer remote version
 * exists, cache methods that store and return nothing, and a method that clears a passed list.
 */
package app.webview.util

import com.bumptech.glide.load.engine.cache.DiskCache.Writer as s_2
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.bumptech.glide.load.Key as f_2
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as g_2
import java.io.File
import k1.o_2
import q1.e_2

class WebViewHelper : f1.a_2, o_2, e_2, w2.c_2, y1.c_2 {
    companion object {
        /**
         * Both flags are passed as false. For example, no_changes 3 has bit 2 set and sends a null
         * title, while 1 keeps the title.
         */
        fun createWebViewIntentDefault(context: Context, title: String?, url: String?, no_changes: Int): Intent {
            // Bit 2 drops the title.
            return createWebViewIntent(context, if ((no_changes and 2) != 0) null else title, url, false, false)
        }

        fun createWebViewIntent(context: Context, title: String?, url: String?, hasNavigationDrawer: Boolean, withProgressBar: Boolean): Intent {
            val intent: Intent = Intent(context, WebViewActivity::class.java)
                .putExtra("PARAM_TITLE", title)
                .putExtra("PARAM_URL", url)
                .putExtra("PARAM_HAS_NAVIGATION_DRAWER", hasNavigationDrawer)
                .putExtra("PARAM_WITH_PROGRESS_BAR", withProgressBar)
            return intent
        }
    }

    /**
     * versions.g supplies the first number and versions.f with true supplies the second. With
     * ResourceParser as versions, both come from d_2.
     */
    override fun a(context: Context, name: String, versions: w2.b_2): g_2 {
        val result = g_2()
        result.a = versions.g(context, name)
        result.b = versions.f(context, name, true)
        when {
            result.a < result.b -> {
                // There's a newer version on the server.
                result.c = 1
            }
            // Reached only when a >= b. Both zero means no version exists on either side, while a
            // > b or equal nonzero values fall through to -1. For example, a = 3 and b = 5 gives
            // 1.
            result.a == 0 && result.b == 0 -> {
                // No version found.
                result.c = 0
            }
            else -> {
                // Version is up to date.
                result.c = -1
            }
        }
        return result
    }

    /**
     * Always returns no file, so every lookup misses.
     */
    override fun c(key: f_2): File? {
        return null
    }

    override fun d(key: f_2, entry: s_2) {
    }

    override fun i() {
    }

    override fun b(bitmap: Bitmap, tag: e1.a_2) {
    }

    /**
     * list must be a MutableList, or the cast throws, including on null.
     */
    override fun e(list: Any?) {
        (list as MutableList<*>).clear()
    }
}
