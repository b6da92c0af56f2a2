package time

/**
 * A length of time. The raw value is the length shifted left by one; the low bit gives the unit,
 * 1 for nanoseconds and 0 for milliseconds (see durationOf and durationOfNanos).
 */
@JvmInline
public value class Duration internal constructor(private val rawValue: Long) {

    private val value: Long get() = rawValue shr 1

    private val isInNanos: Boolean get() = rawValue and 1L == 1L

    override fun toString(): String = if (isInNanos) "${value}ns" else "${value}ms"

    public companion object {
        public val ZERO: Duration = Duration(0L)
    }
}
