/*
 * Declares int and long generation. The companion DefaultRandom is itself a Random2 that forwards
 * to a single platform-supplied instance and serializes as a singleton.
 */
package random

import java.io.Serializable
import platform.PlatformSupport

abstract class Random2 {
    abstract fun nextInt2(): Int
    abstract fun nextLong2(): Long

    /**
     * Default instance of [Random2], delegating to the platform implementation.
     */
    companion object DefaultRandom : Random2(), Serializable {
        private val IMPLEMENTATION: Random2 = PlatformSupport.implementations.defaultRandom()

        override fun nextInt2(): Int {
            return IMPLEMENTATION.nextInt2()
        }

        override fun nextLong2(): Long {
            return IMPLEMENTATION.nextLong2()
        }

        /**
         * Serialization writes DefaultHolder in place of the companion, and its readResolve
         * returns DefaultRandom, so deserializing yields the existing object and not a copy.
         */
        private fun writeReplace(): Any = run {
            DefaultHolder
        }

        private object DefaultHolder : Serializable {
            private fun readResolve(): Any = run { Random2.DefaultRandom }
        }
    }
}
