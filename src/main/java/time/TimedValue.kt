package time

/**
 * The pair of value and duration corresponding to evaluation of a code block.
 *
 * @property value The value computed during measurement of a code block.
 * @property duration The measured [Duration] of a code block.
 */
@ExperimentalTime
public data class TimedValue<T>(val value: T, val duration: Duration) {
    /**
     * Spells out the same format the data class would otherwise generate.
     */
    override fun toString(): String {
        return "TimedValue(value=$value, duration=$duration)"
    }
}
