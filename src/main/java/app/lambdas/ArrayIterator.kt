/*
 * Read-only iterator over an array's elements: hasNext and next delegate to the array's own
 * iterator, and remove always throws.
 */
package app.lambdas

class ArrayIterator(array: Array<out Any?>) : MutableIterator<Any?> {
    
    val iterator = array.iterator()
    
    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }
    
    override fun next(): Any? {
        return iterator.next()
    }
    
    override fun remove() {
        throw UnsupportedOperationException()
    }
}
