package app.data

// Adapts a Kotlin function to both callback interfaces; every kind forwards to the delegate unchanged.
class DelegatingCallback(
    val delegate: (Any?) -> Any?,
    val kind: Int
) : io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {
    /**
     * Consumer path: the delegate's return value is dropped, so only its side effects count.
     */
    override fun accept(value: Any) {
        delegate.invoke(value)
    }

    override fun apply(value: Any): Any {
        return delegate.invoke(value)!!
    }
}
