/*
 * Wraps every new base context with the view pump wrapper before the activity uses it, and
 * subclasses inherit this without any injection.
 */
package base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper as LocaleContextWrapper

/**
 * Base of the screens that take nothing injected. Like the other screens, it wraps the base
 * context so the app locale applies before any resources are loaded.
 */
abstract class BaseSimpleActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        // The wrapping must happen here, because the base context is attached once, before
        // onCreate.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }
}
