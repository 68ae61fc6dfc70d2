/*
 * One-argument function that ignores its input and always returns true.
 */
package app.lambdas

object TruePredicate : (Any?) -> Any {
    
    override fun invoke(p1: Any?): Any {
        return true
    }
}
