package time

import java.util.concurrent.TimeUnit

/**
 * A [TimeSource] that measures time in the time unit specified by its [unit] constructor parameter.
 */
@ExperimentalTime
public abstract class AbstractTimeSource(private val unit: TimeUnit) : TimeSource {

    protected abstract fun read(): Long

    /**
     * Each mark starts at a zero offset, so it denotes exactly this reading.
     */
    override fun markNow(): TimeMark = ClockMark(read(), this, Duration.ZERO)

    private class ClockMark(
        private val reading: Long,
        private val timeSource: AbstractTimeSource,
        offset: Duration
    ) : TimeMark() {
        override fun elapsedNow(): Duration =
            durationOfNanos(convertDuration(timeSource.read() - reading, timeSource.unit, TimeUnit.NANOSECONDS))
    }
}
