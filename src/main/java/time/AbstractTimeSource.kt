package time

import java.util.concurrent.TimeUnit

/**
 * A [TimeSource] that measures time in the time unit specified by its [unit] constructor parameter.
 */
@ExperimentalTime
public abstract class AbstractTimeSource(unit: TimeUnit) : TimeSource {

    protected abstract fun read(): Long

    /**
     * Each mark starts at a zero offset, so it denotes exactly this reading.
     */
    override fun markNow(): TimeMark = ClockMark(read(), this, Duration.ZERO)

    private class ClockMark(
        reading: Long,
        timeSource: AbstractTimeSource,
        offset: Duration
    ) : TimeMark()
}
