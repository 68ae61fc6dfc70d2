/*
 * Stores StateHolder properties in the holder's Bundle: getValue and setValue use the key
 * "pikkel:" plus the property name, and defaultValue answers reads when that key is absent. The
 * second constructor picks defaultValue by kind. The open node, focus and transact hooks return
 * null or false unless a subclass overrides them.
 */
package bundle

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfo
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi26 as NodeProviderApi26
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi19 as NodeProviderLegacy
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import handler.HandlerCallback
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class BundleDelegate : ReadWriteProperty<StateHolder, Any?>
{

    @JvmField
    val defaultValue: Any?

    constructor(defaultValue: Any?)
    {
        this.defaultValue = defaultValue
    }

    /**
     * Any kind other than 3 gets a node provider built around this delegate as its defaultValue:
     * API 26 (O) and above use the Api26 variant, older devices the legacy one.
     */
    constructor(kind: Int)
    {
        when( kind )
        {
            3 ->
            {
                this.defaultValue = Any()
                Handler(Looper.getMainLooper(), HandlerCallback(2, this))
            }
            else ->
                this.defaultValue =
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                        NodeProviderApi26(this)
                    else
                        NodeProviderLegacy(this)
        }
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfo?
    {
        return null
    }

    open fun findFocus(focus: Int): NodeInfo?
    {
        return null
    }

    open fun sync()
    {
        // defaultValue!! throws NullPointerException when the default is null, which only the
        // first constructor allows.
        synchronized(defaultValue!!) {
        }
    }

    open fun transact(virtualViewId: Int, action: Int, data: Bundle?): Boolean
    {
        return false
    }

    /**
     * Presence of the key, not a null value, decides the fallback: a property set to null stores a
     * null String, so it reads back as null rather than defaultValue.
     */
    override fun getValue(thisRef: StateHolder, property: KProperty<*>): Any?
    {
           val name = "pikkel:" + property.name
            if( !thisRef.bundle().containsKey( name ) )
                return defaultValue
        return thisRef.bundle().get( name )
    }

    override fun setValue(thisRef: StateHolder, property: KProperty<*>, value: Any?)
    {
        val name = "pikkel:" + property.name
        // Branch order matters: Bundle is tested before Parcelable and String before CharSequence
        // so each gets its specific put, and values with no branch of their own, such as Long or
        // Double, reach putSerializable because their boxed forms are Serializable.
        when( value )
        {
            is Bundle -> thisRef.bundle().putBundle( name, value )
            is Int -> thisRef.bundle().putInt( name, value )
            is Byte -> thisRef.bundle().putByte( name, value )
            is ByteArray -> thisRef.bundle().putByteArray( name, value )
            is Boolean -> thisRef.bundle().putBoolean( name, value )
            is BooleanArray -> thisRef.bundle().putBooleanArray( name, value )
            is Char -> thisRef.bundle().putChar( name, value )
            is CharArray -> thisRef.bundle().putCharArray( name, value )
            is Float -> thisRef.bundle().putFloat( name, value )
            is FloatArray -> thisRef.bundle().putFloatArray( name, value )
            is Parcelable -> thisRef.bundle().putParcelable( name, value )
            is Short -> thisRef.bundle().putShort( name, value )
            is ShortArray -> thisRef.bundle().putShortArray( name, value )
            is String -> thisRef.bundle().putString( name, value )
            is CharSequence -> thisRef.bundle().putCharSequence( name, value )
            is Serializable -> thisRef.bundle().putSerializable( name, value )
            else ->
                if( value == null )
                    thisRef.bundle().putString( name, null )
                else
                    throw IllegalArgumentException()
        }
    }

    companion object
    {
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var instance: BundleDelegate
    }
}
