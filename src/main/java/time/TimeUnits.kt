package time

import java.util.concurrent.TimeUnit

/**
 * Utility to convert between time units.
 */
internal fun convertDuration(value: Long, sourceUnit: TimeUnit, targetUnit: TimeUnit): Long {
    // Truncates toward zero; results saturate at Long.MIN_VALUE or Long.MAX_VALUE.
    return targetUnit.convert(value, sourceUnit)
}
