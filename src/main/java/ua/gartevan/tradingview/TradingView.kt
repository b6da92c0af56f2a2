package ua.gartevan.tradingview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import chart.ChartBridge
import chart.ChartCallback
import app.resources.StringIds
import resources.StyleableIds
import org.json.JSONObject
import timezone.TimeZoneHelper2

/**
 * Lint warning is suppressed because the chart page and the MobileChartBridge interface both need
 * JavaScript enabled.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TradingView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

	/**
	 * StringBuilder
	 */
	private val urlBuilder = StringBuilder()

	/**
	 * Map of query params
	 */
	private val queryParams = HashMap<String, String>()

	/**
	 * Chart bridge
	 */
	private val bridge = ChartBridge(context)

	/**
	 * Asset loader for the web view
	 */
	private val assetLoader: WebViewAssetLoader = WebViewAssetLoader.Builder()
		.addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
		.build()

	/**
	 * Initialization block
	 */
	init {
		// Defaults of 0 mean only values set in XML or the theme are read.
		context.theme.obtainStyledAttributes(attrs, StyleableIds.TradingView, 0, 0).apply {
			try {
				// Read chart attributes
				readAttributes(this@apply)

			} finally {
				// Recycled in finally so the TypedArray is returned even if reading an attribute
				// throws.
				recycle()
			}

		}

		settings.apply {
			javaScriptEnabled = true
			// Fixed at 100 so the chart text ignores the system font scale.
			textZoom = 100
			domStorageEnabled = true
		}

		// Assign web view client
		webViewClient = object : WebViewClient() {
			// Requests under the loader's domain and /assets/ path are served from app assets.
			// Null lets any other URL load normally.
			override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
				return assetLoader.shouldInterceptRequest(request.url)
			}

			@Suppress("DEPRECATION")
			override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
				return assetLoader.shouldInterceptRequest(Uri.parse(url))
			}
		}

		// Add javascript interface
		addJavascriptInterface(bridge, "MobileChartBridge")
	}


	/**
	 * Get attribute values
	 *
	 * @param a Attributes array
	 */
	private fun readAttributes(a: TypedArray) {
		// Is dark theme should be loaded?
		val theme = if (a.getInt(StyleableIds.TradingView_theme, -1) == 1) "DARK" else "LIGHT"
		// Only the value 1 selects DARK. A missing attribute (-1) or any other value gives LIGHT.
		queryParams["theme"] = theme

		// Is multicharts mode enabled?
		val multiCharts = a.getBoolean(StyleableIds.TradingView_multicharts, true)
		// Multicharts mode is on unless the attribute sets it to false.
		queryParams["multicharts"] = multiCharts.toString()
	}

	/**
	 * Evaluates JS function in web view
	 *
	 * @param name Function name
	 * @param data Serialized JS data to pass
	 */
	private fun evaluateFunction(name: String, data: String) {
		// The data is inserted verbatim, so it must already be a valid JS expression. The result
		// is discarded.
		evaluateJavascript("$name($data);", null)
	}

	/**
	 * Clears active chart bridge handler
	 */
	fun clearHandler() {
		bridge.setCallback(null)
	}

	/**
	 * Loads chart page to the web view
	 *
	 * @param handler Bridge handler
	 * @param symbol Initial chart symbol
	 * @param resolution Initial chart resolution
	 */
	fun loadChart(handler: ChartCallback, symbol: String, resolution: String?) {
		// Checking instrument symbol
		require(!symbol.isBlank()) { "Invalid instrument symbol" }

		// Set a bridge callback for charting_library callbacks
		bridge.setCallback(handler)

		// Prepare web view query params
		queryParams["symbol"] = symbol
		// A null resolution falls back to "5m".
		queryParams["period"] = resolution ?: "5m"
		queryParams["timezone"] = TimeZoneHelper2.currentTimeZone()
		queryParams["lang"] = context.getString(StringIds.chart_language)

		// Resetting url builder
		urlBuilder.clear()

		// Build query params
		urlBuilder.append(TRADINGVIEW_BASE_URL).append("?")

		// theme and multicharts stay from init. The other keys are overwritten on each call.
		if (queryParams.isNotEmpty()) {
			var paramCounter = 0
			queryParams.keys.forEach { key ->
				if (paramCounter++ != 0) {
					urlBuilder.append("&")
				}
				urlBuilder.append("${key}=${Uri.encode(queryParams[key])}")
			}
		}

		// Load url
		loadUrl(urlBuilder.toString())
	}

	/**
	 * Updates the last candle data
	 *
	 * @param lastCandleUpdate Serialized candle update data
	 */
	fun updateLastCandle(lastCandleUpdate: String) {
		evaluateFunction("TradingViewChartApi.updateLastCandle", lastCandleUpdate)
	}

	/**
	 * Sends user settings to be set to the chart
	 *
	 * @param settings Serialized JS object
	 */
	fun setChartSettings(settings: String) {
		evaluateJavascript("TradingViewChartApi.setChartSettings($settings);", null)
	}

	/**
	 * Sets new history data to be loaded to the chart
	 *
	 * @param historyData Serialized data
	 */
	fun setHistoryData(historyData: String) {
		evaluateFunction("TradingViewChartApi.setHistory", historyData)
	}

	/**
	 * Sets current instrument symbol to the chart
	 *
	 * @param symbol Instrument symbol
	 */
	fun setInstrumentSymbol(symbol: String) {
		// Symbol is passed as an escaped JS string literal
		evaluateJavascript("TradingViewChartApi.setSymbol(${JSONObject.quote(symbol)});", null)
	}

	public companion object {
		/**
		 * This host is the WebViewAssetLoader default domain, so the page is served over https
		 * from APK assets.
		 */
		private const val TRADINGVIEW_BASE_URL = "https://appassets.androidplatform.net/assets/charting_library/index.html"
	}
}
