package random

import java.util.Random

/**
 * Random source backed by a per-thread [Random].
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Each thread gets its own Random, created on that thread's first access.
     */
    private val implStorage = Storage()

    override val random: Random
        get() = implStorage.get()

    /**
     * Keeps one [Random] for each thread.
     */
    private class Storage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
