package random

import java.util.Random

/**
 * Abstract implementation of [Random2] that delegates integers and longs to [random].
 */
abstract class AbstractPlatformRandom : Random2() {
    override fun nextInt2(): Int = random.nextInt()

    override fun nextLong2(): Long = random.nextLong()

    /**
     * Read on every call, so subclasses may supply a per-thread instance.
     */
    abstract val random: Random
}
