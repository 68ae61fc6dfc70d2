/*
 * Backs a Kotlin random source with ThreadLocalRandom, fetching the calling thread's instance on
 * every newRandom call.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom as RandomSource

class ThreadLocalRandomSource : RandomSource() {

    override fun newRandom(): Random = ThreadLocalRandom.current()
}
