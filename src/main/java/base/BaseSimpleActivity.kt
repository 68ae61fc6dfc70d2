package base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import io.github.inflationx.viewpump.ViewPumpContextWrapper as LocaleContextWrapper

/**
 * Base of the screens that take nothing injected. Like the other screens, it wraps the base
 * context for the views' inflation, and applies the app locale when the screen is created.
 */
abstract class BaseSimpleActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = resources.configuration
        configuration.setLocale(AppPreferences.getLocale())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
