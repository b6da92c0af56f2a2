package platform

import random.Random2
import random.ThreadLocalRandomSource

/**
 * Holds the platform's implementations that library code delegates to.
 */
object PlatformSupport {

    val implementations: PlatformImplementations = PlatformImplementations()

    class PlatformImplementations {
        /**
         * A source that keeps one java.util.Random per thread.
         */
        fun defaultRandom(): Random2 = ThreadLocalRandomSource()
    }
}
