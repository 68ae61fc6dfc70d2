/*
 * Each call uses a new Gson with default settings; a null value gives the text null.
 */
package serialization

import com.google.gson.Gson

object SerializationUtils {

    /**
     * The object as JSON text, the form in which an error travels back to the cart screen in a
     * result extra; the cart screen reads it back with Gson.
     */
    @JvmStatic
    fun serializeObject(value: Any?): String = Gson().toJson(value)
}
