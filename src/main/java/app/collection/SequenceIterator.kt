/*
 * Walks one of three sources lazily, with the constructor fixing the mode: the non-null slots of
 * an ArrayMap, filtering-sequence elements whose predicate result equals the match value, or the
 * leading FlatSource elements that pass the predicate. hasNext looks ahead and caches the found
 * element in nextItem, and next hands it out and marks the cache spent, so either may be called
 * first. In mode 0, state is a slot index; otherwise it is -1 for unknown, 1 for an item held and
 * 0 for exhausted.
 */
package app.collection

import kotlin.collections.State
import kotlin.sequences.FilteringSequence as FilterSource
import app.sequences.FlatSource

// Mode 0 walks the non-null slots of an ArrayMap, mode 1 yields the elements whose
// predicate result equals the expected value, mode 2 yields elements while the predicate holds.
class SequenceIterator: Iterator<Any?> {
    val mode: Int
    val source: Any
    var cursor: Any
    var state: Int
    var nextItem: Any? = null

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> {
                // cursor is Failed only while the scan below is running, so a re-entrant call
                // fails here.
                require(cursor != State.Failed)
                // In the standard library's State order, ordinal 0 is Ready (an item is cached)
                // and 2 is Done.
                val ordinal = (cursor as State).ordinal
                if (ordinal == 0) {
                    return true
                }
                if (ordinal == 2) {
                    return false
                }
                cursor = State.Failed
                // Skips null slots starting from the index after the last one; for slots [null, a,
                // null, b] the first scan stops at 1, the next at 3, and the third runs to 4 and
                // ends the walk.
                do {
                    state++
                } while (state < (source as ArrayMap).slots.size && (source as ArrayMap).slots[state] == null)
                if (state >= (source as ArrayMap).slots.size) {
                    cursor = State.Done
                } else {
                    nextItem = (source as ArrayMap).slots[state]
                    cursor = State.Ready
                }
                return cursor == State.Ready
            }
            1 -> {
                if (state == -1) {
                    advanceMatching()
                }
                return state == 1
            }
            else -> {
                if (state == -1) {
                    advanceWhere()
                }
                return state == 1
            }
        }

    }
    fun advanceMatching(){
        val iter = cursor as Iterator<*>
        while (iter.hasNext()){

            val element = iter.next()
            val predicateResult = (source as FilterSource).predicate(element)
            if (predicateResult==((source as FilterSource).matchValue)){
                nextItem = element
                state=1
                return
            }

        }
        state=0
    }
    /**
     * Checks only the next element, so the first one failing the predicate ends the iteration for
     * good; for [1, 2, 5, 3] with a below-4 test, only 1 and 2 come out.
     */
    fun advanceWhere() {
        val iterator = cursor as Iterator<*>
        if (iterator.hasNext()) {
            val element = iterator.next()
            if (((source)as FlatSource).predicate(element)) {
                state = 1
                nextItem = element
                return
            }
        }
        state = 0
    }

    override fun next(): Any? {
        when (mode) {
           0-> {if (!hasNext()) throw NoSuchElementException()
              cursor = State.NotReady
              return  nextItem}
            1->{if (state == -1) {
                advanceMatching()
            }
                if (state==0) throw NoSuchElementException()
                val result = nextItem
                nextItem = null
                state = -1

                return result}
            else -> {if (state == -1) {
                advanceWhere()
            }
                if (state==0) throw NoSuchElementException()
                val result = nextItem
                nextItem = null
                state = -1
                return result;}
        }


    }

    constructor (source: ArrayMap){
        this.mode = 0
        this.source = source
        this.cursor = State.NotReady
        this.state = -1
    }
    constructor (source: FilterSource){

       this.mode = 1
        this.source = source
        this.cursor = source.source.iterator()
        this.state = -1
    }
    constructor (source: FlatSource){

        this.mode = 2
        this.source = source
        this.cursor = source.iterable.iterator()
        this.state = -1
    }



}
