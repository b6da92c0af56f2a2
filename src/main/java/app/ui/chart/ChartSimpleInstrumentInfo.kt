/*
 * Holds display-ready name, change, sell and buy rate strings plus the change icon resource for
 * one instrument.
 */
package app.ui.chart

data class ChartSimpleInstrumentInfo(val instrumentName: String,
                                     val change: String,
                                     val sellRate: String,
                                     val buyRate: String,
                                     val changeIconRes: Int)
