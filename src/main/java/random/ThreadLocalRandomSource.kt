/*
 * Supplies random values from the calling thread's ThreadLocalRandom, both as bounded ints and as
 * the Random instance.
 */
package random

import base.AbstractRandomSource

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractRandomSource() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val random: Random
        get() = ThreadLocalRandom.current()
}
