/*
 * Supplies System.nanoTime readings in nanoseconds, so elapsed-time conversion leaves differences
 * unchanged.
 */
package time

import java.util.concurrent.TimeUnit

internal object SystemTimeSource : AbstractTimeSource(TimeUnit.NANOSECONDS) {

    override fun read(): Long = System.nanoTime()

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
