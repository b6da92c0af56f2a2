package time

/**
 * Creates [TimeMark] instances used to represent a particular time point.
 */
public interface TimeSource {
    /** Returns a time mark that denotes the present moment of this time source. */
    public fun markNow(): TimeMark

    /**
     * The default time source; it delegates to [SystemTimeSource], which uses [System.nanoTime].
     */
    @ExperimentalTime
    public object SystemTimeSourceDelegate: TimeSource {
        private val source: SystemTimeSource = SystemTimeSource
        /**
         * Every call forwards to the single SystemTimeSource object, so marks from both read one
         * clock.
         */
        override fun markNow(): TimeMark = source.markNow()

        override fun toString(): String = SystemTimeSource.toString()
    }
}
