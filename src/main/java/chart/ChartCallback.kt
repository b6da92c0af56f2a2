/*
 * Receiver that the chart bridge forwards JavaScript notifications, settings and data requests to.
 */
package chart

// Callback interface для коммуникации с JS
interface ChartCallback {
    fun onChartReady()
    fun onHistoryDataReceived()
    fun loadChartSettings(): String
    fun onSubscribe()
    fun onUnsubscribe()
    fun requestHistoryData(params: String)
    fun getInstrumentData(): String
    fun saveChartSettings(data: String)
}
