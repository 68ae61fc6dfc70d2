/*
 * Runs a calculator function received as JavaScript source in Rhino. The Kotlin cart, order and
 * promo codes become script objects, and the script's return value becomes a CalculatorResult. The
 * scope and the compiled function are built on the first call and reused afterwards, so a new
 * function needs a new instance.
 */
package app.cart.list

import app.cart.CalculatorResult
import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.cartmanager.calculator.JsCart
import com.telvavik.deliveryguru.cartmanager.calculator.JsOrder
import com.telvavik.deliveryguru.cartmanager.calculator.JsPromoCodes
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.tools.shell.Global

/**
 * The server's cart calculator: a JavaScript function of the cart, the order, the promo codes and
 * the server context, each passed as parsed JSON, returning the totals as a CalculatorResult
 * object.
 */
class CartCalculatorParams(
    val moshi: Moshi,
    val function: String?,
    val serverContext: String?
) {
    private var scope: Global? = null

    private var calculator: Function? = null

    /**
     * Synchronized because the compiled function and its scope are shared; they are built on the
     * first call. A missing function or a script error throws.
     */
    @Synchronized
    fun calculate(cart: JsCart, order: JsOrder, promoCodes: JsPromoCodes): CalculatorResult {
        // Context.enter binds a context to this thread, and the exit in finally pairs with it on
        // every path.
        val context = Context.enter()
        try {
            // Android cannot load generated classes, so the script is interpreted.
            context.optimizationLevel = -1
            val scope = this.scope ?: Global().also { context.initSafeStandardObjects(it); this.scope = it }
            val calculator = this.calculator
                ?: context.compileFunction(scope, function!!, "calculator", 1, null).also { this.calculator = it }
            val json = ScriptableObject.getProperty(scope, "JSON") as Scriptable
            // Each value is turned into JSON by Moshi and parsed by the script's own JSON.parse,
            // so the function gets plain script objects. A null serverContext is sent as the text
            // null and arrives as null.
            val args = arrayOf(
                moshi.adapter(JsCart::class.java).toJson(cart),
                moshi.adapter(JsOrder::class.java).toJson(order),
                moshi.adapter(JsPromoCodes::class.java).toJson(promoCodes),
                serverContext ?: "null"
            ).map { ScriptableObject.callMethod(context, json, "parse", arrayOf(it)) }.toTypedArray()
            val result = calculator.call(context, scope, scope, args)
            // The result goes back through JSON.stringify and Moshi. A result that reads as null
            // throws at the !!.
            val text = Context.toString(ScriptableObject.callMethod(context, json, "stringify", arrayOf(result)))
            return moshi.adapter(CalculatorResult::class.java).fromJson(text)!!
        } finally {
            Context.exit()
        }
    }
}
