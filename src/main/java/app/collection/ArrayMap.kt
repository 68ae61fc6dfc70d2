package app.collection

import app.types.SlotValue

class ArrayMap : ArrayMapBase() {
   lateinit var slots: Array<Any?>
   var count: Int = 0
    override fun size():Int{
        return count
    }
    // Grows the storage when the index does not fit
    override fun set (i:Int, value:SlotValue) {
       // Grows to double its size, or enough to hold i, when i is past the end.
       if (slots.size<=i) {

           slots = slots.copyOf(maxOf(slots.size*2, i+1))

       }
        // count tracks filled slots. Overwriting a filled slot does not change it.
        if (slots[i]==null) count++

        slots[i] = value

    }
    override fun get (i:Int) : Any? {

        // An index that is negative or past the end gives null instead of throwing.
        if (i>=0&&i<=slots.size - 1) return slots[i] else return null

    }
    override fun iterator(): Iterator<Any?>{
      return SequenceIterator(this)

    }





}
