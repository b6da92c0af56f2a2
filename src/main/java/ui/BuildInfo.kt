package ui

import androidx.core.content.pm.PackageInfoCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.fenvetro.dxmobile.cosmos.CosmosApplication

/**
 * The server and API version the sign-in screen connects with, as the server selector shows and
 * edits them. The selection takes effect only when the sign-in view model changes the server.
 */
class BuildInfo(private val app: CosmosApplication) : ViewModel() {

    private var servers: List<String> = loadServerNames()

    /**
     * The API version sent to the server; the selector edits it.
     */
    val apiVersion = ObservableField<String>(app.vendorFactory.apiVersion)

    /**
     * The field the selector's text input edits: the API version.
     */
    val title: ObservableField<String>
        get() = apiVersion

    /**
     * The installed app's version code, shown as "Build #N".
     */
    val buildNumber: Long
        get() = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))

    /**
     * Position in [getServerList] of the chosen server, at first the last one used.
     */
    var selectedServerIndex: Int = lastServerIndex()
        private set

    /**
     * Names of the servers the app knows, in the order the server settings list them.
     */
    val serverNames: List<String>
        get() = servers

    fun getServerList(): List<String> = servers

    fun selectServer(position: Int) {
        selectedServerIndex = position
    }

    /**
     * Back to the default API version and the last server used.
     */
    fun reset() {
        apiVersion.set(app.vendorFactory.defaultApiVersion)
        selectedServerIndex = lastServerIndex()
    }

    /**
     * Reads the servers and the current API version again, after servers were added.
     */
    fun refresh() {
        servers = loadServerNames()
        apiVersion.set(app.vendorFactory.apiVersion)
        selectedServerIndex = selectedServerIndex.coerceIn(0, (servers.size - 1).coerceAtLeast(0))
    }

    private fun loadServerNames(): List<String> = app.serverDataHolder.map.keys.toList()

    private fun lastServerIndex(): Int = servers.indexOf(app.serverDataHolder.lastServerKey).coerceAtLeast(0)
}
