/*
 * Keeps a per-customer chart configuration as a JSON string. It loads the string from an
 * app-private file, holds it in memory, writes it back, and emits newly built configs to
 * collectors. loadTradingViewConfig must run before persistConfig can write anything, because it
 * resolves the file. clearConfig resets both fields, so the next load resolves the file again.
 */
package accountswitch

import app.account.MarketsApi
import app.binding.adapters.awaitNetwork
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject
import java.io.File
import kotlin.random.Random

class TradingViewFileManager(private val app: CosmosApplication, private val transportApiService: MarketsApi) {

    private var configFile: File? = null
    var config: String? = null
        private set

    private val _configFlow = MutableSharedFlow<String>()
    val configFlow: SharedFlow<String>
        get() = _configFlow

    fun clearConfig() {
        configFile = null
        config = null
    }

    fun getConfigCustomerId(): Int {
        val root = JSONObject(config ?: "{}")
        val data = root.optJSONObject("data")
        return data?.optInt("id", -1) ?: -1
    }

    suspend fun loadTradingViewConfig() {
        // Once a file is resolved, later loads return at once, with no network call.
        if (configFile != null)
            return;

        app.awaitNetwork()
        transportApiService.refresh()
        val customerId = transportApiService.getUserInfo()!!.customerId
        // The file name ends in the customer id, so each customer gets a separate file; a missing
        // file leaves config null.
        configFile = File(app.filesDir, "TradingViewConfig_" + customerId)
        config = if (configFile!!.exists()) configFile!!.readText() else null
    }

    suspend fun persistConfig() {
        if (config != null && configFile != null)
            configFile!!.writeText(config!!)
    }

    /**
     * Reads name, content, symbol and resolution from the content JSON, adds a random id, and
     * keeps the result as config.
     */
    suspend fun publishChart(content: String, callback: ((Int) -> Unit)?) {
        val config = JSONObject()
        val metadata = JSONObject(content)
        val name = metadata.getString("name")
        val contentOfChart = metadata.getString("content")
        val symbol = metadata.getString("symbol")
        val resolution = metadata.getString("resolution")
        val id = Random.nextInt()
        val data = JSONObject()

        data.put("name", name)
        data.put("content", contentOfChart)
        data.put("symbol", symbol)
        data.put("resolution", resolution)
        data.put("id", id)

        config.put("data", data)

        this.config = config.toString()

        // a placeholder object is serialised in place of the content and then swapped for the raw content text
        data.put("content", JSONObject("{\"place_holder\":\"stub\"}"))
        config.put("data", data)

        // Content thus appears unquoted in the text, and Gson then encodes that whole text as one
        // JSON string literal.
        val result = Gson().toJson(config.toString().replace("{\"place_holder\":\"stub\"}", contentOfChart))
        callback?.invoke(id)
        // With no replay or buffer, emit waits for current collectors, and the value is lost if
        // none are collecting.
        _configFlow.emit(result)
    }

    companion object
}
