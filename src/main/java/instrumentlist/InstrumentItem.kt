/*
 * Immutable row model for the instrument list. Its id identifies the row, and equality over all
 * fields drives diffing.
 */
package instrumentlist

data class InstrumentItem(
    val id: Long,
    val name: String,
    val sellText: String,
    val buyText: String,
    val diff: Int,
    val diffText: String,
    val pipCount: Int,
    val absoluteToPercentText: String,
    val canSell: Boolean,
    val canBuy: Boolean,
    val sellRateDirection: Int,
    val buyRateDirection: Int,
    val symbol: String
)
