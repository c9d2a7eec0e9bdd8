/*
 * Stand-in for Kotlin's platform random base (kotlin.random.AbstractPlatformRandom, internal) that
 * random.ThreadLocalRandomSource extends: the JDK generator behind it and a ranged nextInt.
 */
package base

import java.util.Random

abstract class AbstractRandomSource {
    abstract val random: Random

    open fun nextInt(from: Int, until: Int): Int = from + random.nextInt(until - from)
}
