/*
 * Turns a chart data request into a change of a shared live quote subscription: each call writes
 * instrument, range, aggregation period and studies into the held params object, then asks the
 * live object to apply a new change request. The params object is shared with the creator, who may
 * also read it.
 */
package app.ui.chart

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum
import com.fenvetro.dxmarket.api.ChartRangeEnum
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.client.model.chart.data.ChartRequester
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO
import com.fenvetro.mobtr.api.ListTO

class MultiQuoteChartRequester(private val liveObject: MultiQuoteDetailsLO,
                               private val params: SymbolDetailsParamsTO
) : ChartRequester {

    override fun request(instrument: InstrumentTO,
                         range: ChartRangeEnum,
                         aggregationPeriod: ChartAggregationPeriodEnum,
                         studies: ListTO<*>) {
        params.apply {
            setInstrument(instrument)
            setRange(range)
            setPeriod(aggregationPeriod)
            setStudies(studies)
        }
        // Issued only after every field above is written, so the request sees all new values
        // together.
        liveObject.requestChange(liveObject.newChangeRequest())
    }

}
