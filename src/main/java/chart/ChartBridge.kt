/*
 * Exposes methods that JavaScript in a WebView can call, and forwards each one to an optional
 * ChartCallback. Values that callback returns go back to the script as strings. Until a callback
 * is set, or after it is cleared with null, notifications are dropped and the value-returning
 * methods give null to JavaScript. Toasts are posted to the main looper rather than shown
 * directly.
 */
package chart

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.widget.Toast

// JavaScript Bridge для коммуникации между Kotlin и JS
class ChartBridge(private val context: Context) {
    /**
     * Read again on every JavaScript call, so replacing it redirects all later calls.
     */
    private var callback: ChartCallback? = null

    fun setCallback(callback: ChartCallback?) {
        this.callback = callback
    }

    @JavascriptInterface
    fun chartReady() {
        callback?.onChartReady()
    }

    @JavascriptInterface
    fun historyDataReceived() {
        callback?.onHistoryDataReceived()
    }

    @JavascriptInterface
    fun loadChartSettings(chartName: String): String? {
        return callback?.loadChartSettings()
    }

    @JavascriptInterface
    fun onSubscribe() {
        callback?.onSubscribe()
    }

    @JavascriptInterface
    fun onUnsubscribe() {
        callback?.onUnsubscribe()
    }

    @JavascriptInterface
    fun requestHistoryData(period: String) {
        callback?.requestHistoryData(period)
    }

    @JavascriptInterface
    fun requestInstrument(symbol: String): String? {
        return callback?.getInstrumentData()
    }

    @JavascriptInterface
    fun saveChartSettings(settingsJson: String) {
        callback?.saveChartSettings(settingsJson)
    }

    @JavascriptInterface
    fun showToast(message: String) {
        // JavaScript interface methods run on a WebView background thread, and a Toast must be
        // shown from the main thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
