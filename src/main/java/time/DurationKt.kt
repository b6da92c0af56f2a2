/*
 * Builds Duration values from raw lengths and converts milliseconds to nanoseconds.
 */
package time

// value = length << 1 + unit discriminator
internal fun durationOf(normalValue: Long, unitDiscriminator: Int): Duration =
    Duration((normalValue shl 1) + unitDiscriminator)

// nanos // value = length << 1 + 1
internal fun durationOfNanos(normalNanos: Long): Duration = Duration((normalNanos shl 1) + 1L)

/**
 * For example, 5 ms becomes 5,000,000 ns.
 */
internal fun millisToNanos(millis: Long): Long = millis * 1_000_000
