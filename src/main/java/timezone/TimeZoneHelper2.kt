package timezone

import java.util.TimeZone

/**
 * The time zone handed to the TradingView chart page.
 */
object TimeZoneHelper2 {

    /**
     * The device's zone id, e.g. "Europe/London", as the chart's timezone parameter takes it.
     */
    fun currentTimeZone(): String = TimeZone.getDefault().id
}
