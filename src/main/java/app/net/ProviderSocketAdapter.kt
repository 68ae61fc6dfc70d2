/*
 * Wraps one nullable string whose role depends on n_kind: a package prefix tested against SSL
 * socket class names, a text compared with a range of input, or a key for int and long shared
 * preferences. The secondary constructors choose the kind, and they store the conscrypt prefix
 * only for kind 7. buildDelegate ignores the string and searches the socket's class hierarchy
 * instead. toString formats the string only for kinds 1 and 3.
 */
package app.net

import android.content.SharedPreferences
import android.text.TextUtils
import kotlin.reflect.KProperty as AuthMethod
import okhttp3.internal.platform.android.AndroidSocketAdapter as OpenSslSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter.Factory as SocketAdapterFactory
import android.text.Spanned as MatchState
import android.text.InputFilter as TextMatchCallback
import com.telvavik.deliveryguru.utils.PreferencesHolder as BroadcastRegistrar
import javax.net.ssl.SSLSocket

/**
 * Holds a single string whose role depends on [n_kind]: a query, a socket class package prefix,
 * a text to match or a preference key.
 */
class ProviderSocketAdapter(var mPackageName: String?, val n_kind: Int) : MenuItemInsertionAdapter, TextMatchCallback, SocketAdapterFactory {

    constructor(query: String) : this(query, 0)

    /**
     * Any n other than 7 stores null, and matchesSocket then compares against the prefix "null.".
     */
    constructor(n: Int) : this(if (n == 7) "com.google.android.gms.org.conscrypt" else null, n)

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // The trailing dot keeps the prefix from matching a longer package name such as one ending
        // in conscryptx.
        return sslSocket.javaClass.name.startsWith("$mPackageName.")
    }

    override fun ignore(query: QueryProgram) {

    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: MatchState
    ): Boolean {
        if (TextUtils.equals(source.subSequence(start, end), mPackageName)){
            // Keeps only the two lowest bits and sets the bit of value 4, so flags 15 become 7.
            dest.flags = (dest.flags and 3) or 4
            return false
        }
        return true

    }

    override fun buildDelegate(sslSocket: SSLSocket): SocketAdapter {
        var c: Class<*> = sslSocket.javaClass
        val cls = c
        while (c.simpleName != "OpenSSLSocketImpl"){
            // Reaching a class with no superclass before finding the simple name OpenSSLSocketImpl
            // ends the walk with AssertionError.
            c = c.superclass ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type ${cls}")
        }
        return OpenSslSocketAdapter(c)
    }

    override fun getPackageName(): String? {
        return mPackageName
    }

    override fun unwrap(): Any {
        return this
    }

    /**
     * The property argument is unused, a missing key reads as 0, and the setters write
     * asynchronously through apply.
     */
    fun getIntPref(thisRef: BroadcastRegistrar, property: AuthMethod<*>): Int = (thisRef.preferences as SharedPreferences).getInt(mPackageName, 0)

    fun setIntPref(thisRef: BroadcastRegistrar, property: AuthMethod<*>, value: Int) = (thisRef.preferences as SharedPreferences).edit().putInt(mPackageName, value).apply()
    fun getLongPref(thisRef: BroadcastRegistrar, property: AuthMethod<*>): Long = (thisRef.preferences as SharedPreferences).getLong(mPackageName, 0L)
    fun setLongPref(thisRef: BroadcastRegistrar, property: AuthMethod<*>, value: Long) = (thisRef.preferences as SharedPreferences).edit().putLong(mPackageName, value).apply()


    override fun toString(): String {
        if(n_kind == 1){
            return mPackageName.toString()
        }else if(n_kind == 3){
            return "<$mPackageName>"
        }
        return super.toString()
    }
}
