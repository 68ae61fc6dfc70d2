/*
 * Keeps HeapTask nodes in an array-backed binary min-heap, ordered by comparing the nodes. Each
 * node records its own index, and swap keeps that index current, so remove can take out any node
 * by moving the last node into its slot and sifting it up or down. The size lives in _size and is
 * read and changed only through the atomic sizeUpdater. peek and remove synchronize on this
 * instance.
 */
package queue

import kotlinx.coroutines.internal.ThreadSafeHeapNode as HeapTask
import kotlinx.coroutines.internal.ThreadSafeHeap as TaskQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class PriorityHeap {

    /**
     * Priority queue represented by a binary heap of tasks. The binary heap
     * data structure stores a partially sorted binary tree in an array.
     */
    var items: Array<HeapTask?>? = null

    @Volatile private var _size = 0

    fun add(task: HeapTask) {
        task.setHeap(this as TaskQueue);
        var heap = items
        if (heap == null) {
            heap = arrayOfNulls(4)
            items = heap
        } else if (sizeUpdater.get(this) >= heap.size) {
            heap = heap.copyOf(sizeUpdater.get(this) * 2).also { items = it }
        }
        // The new node goes into the first free slot and then sifts up toward the root.
        val i = sizeUpdater.getAndIncrement(this)
        heap!![i] = task
        task.index = i
        siftUp(i)
    }

    /**
     * Returns the root, which is the smallest node, or null when the array is missing or empty.
     */
    fun peek(): HeapTask? = synchronized(this) { items?.get(0) }

    fun remove(task: HeapTask) {
        synchronized(this) {
            // if already removed from heap then nothing to do
            if (task.getHeap() == null) return
            removeAt(task.index)
        }
    }
    fun removeAt(index: Int): HeapTask {
        val heap = items!!
        val result = heap[index]!!
        // After the decrement, size is the index of the last node. If that index lies past the
        // hole, the last node is swapped into the hole; removing the last node itself needs no
        // reordering.
        if (sizeUpdater.decrementAndGet(this) > index) {
            swap(index, sizeUpdater.get(this))
            val nodeIndex = index
            val parentIndex = (index - 1) / 2
            // The moved node goes up if it is smaller than its parent and down otherwise. For
            // example, the parent of index 5 is (5-1)/2 = 2.
            if (index > 0 && heap[nodeIndex]!! < heap[parentIndex]!!) {
                swap(index, parentIndex)
                siftUp(parentIndex)
            } else {
                var index = nodeIndex
                while (true) {
                    val leftIndex = 2 * index + 1
                    if (leftIndex >= sizeUpdater.get(this)) break
                    val rightIndex = leftIndex + 1
                    // The left child is picked on ties or when there is no right child.
                    val minChildIndex =
                        if (rightIndex >= sizeUpdater.get(this) || heap[rightIndex]!! >= heap[leftIndex]!!) {
                            leftIndex
                        } else {
                            rightIndex
                        }
                    // swap parent with the min child and continue down
                    if (heap[index]!! <= heap[minChildIndex]!!) break
                    swap(index, minChildIndex)
                    index = minChildIndex
                }
            }
        }
        // removed last elements
        heap[sizeUpdater.get(this)] = null
        // clean-up references to this node
        result.setHeap(null)
        // An index of -1 together with a null heap marks the node as outside any heap, which
        // remove checks first.
        result.index = -1
        return result
    }

    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val heap = items!!
            val parentIndex = (i - 1) / 2
            if (heap[parentIndex]!! <= heap[i]!!) break // where it needs to be
            swap(i, parentIndex)
            i = parentIndex // and continue
        }
    }

    fun swap(i: Int, j: Int) {
        val heap = items!!
        val t = heap[j]!!
        val n = heap[i]!!
        heap[i] = t
        heap[j] = n
        t.index = i
        n.index = j
    }


    companion object {
        /**
         * One shared updater performs the atomic operations on the volatile _size of every
         * PriorityHeap instance.
         */
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<PriorityHeap>
                = AtomicIntegerFieldUpdater.newUpdater(PriorityHeap::class.java, "_size")
    }
}
