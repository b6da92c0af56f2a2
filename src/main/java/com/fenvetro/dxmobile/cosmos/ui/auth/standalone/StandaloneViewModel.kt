/*
 * Drives standalone broker selection. It fetches a server list from a production or non-production
 * URL, publishes the result through event LiveData, and records the broker the user picks.
 * fetchBrokers runs on the IO dispatcher and posts either the list data or, on any exception, a
 * warning event. updateServerList registers allowed brands with http hosts through the vendor
 * factory and server data holder, and also posts the warning when none qualify. The chosen
 * broker's logo, name and palette persist in secure shared preferences under the companion keys.
 * standaloneServerMenuItemList is public, mutable and not filled here.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SignUpRepository
import app.resources.StringIds
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.Brand
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StandaloneViewModel(
    private val app: CosmosApplication,
    private val unauthorizedUserRepository: SignUpRepository,
) : ViewModel() {
    private val _onShowWarningEvent = MutableLiveData<Event<Unit>>()
    val onShowWarningEvent: LiveData<Event<Unit>>
        get() = _onShowWarningEvent
    /**
     * The payload is nullable because the repository result's data is posted as is.
     */
    private val _serversListDataModel = MutableLiveData<Event<ServersListDataModel?>>()
    val serversListDataModel: LiveData<Event<ServersListDataModel?>>
        get() = _serversListDataModel
    /**
     * Starts from the stored logo, so a choice survives restarts; it starts as an empty string
     * when nothing is stored.
     */
    val brandLogoImageUrl: ObservableField<String> = ObservableField(
        app.secureSharedPreferences.getString(STANDALONE_BRAND_LOGO_IMAGE_URL, "")
    )
    val standaloneServerMenuItemList: MutableList<ServerMenuItem> = ArrayList()

    companion object {
        const val STANDALONE_BRAND_LOGO_IMAGE_URL = "standalone_brand_logo_image_url"
        const val STANDALONE_BRAND_THEME_NAME = "standalone_brand_theme_name"
        const val STANDALONE_BRAND_NAME = "standalone_brand_name"
    }

    private fun getStandaloneServersURL(): String {
        // isProdServer alone decides which URL resource is read.
        val resId = if (app.isProdServer) StringIds.standaloneServersUrlProd else StringIds.standaloneServersUrlNonProd
        return app.getString(resId)
    }

    fun fetchBrokers() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val unauthorizedServers =
                    unauthorizedUserRepository.getServersList(getStandaloneServersURL())
                // postValue is required here because this runs off the main thread, where setValue
                // would throw.
                _serversListDataModel.postValue(Event(unauthorizedServers.data))
            } catch (e: Exception) {
                // Any failure is swallowed; the observer only receives the warning event.
                _onShowWarningEvent.postValue(Event(Unit))
            }
        }
    }

    fun updateActiveBroker(standaloneServerMenuItem: ServerMenuItem) {
        brandLogoImageUrl.set(standaloneServerMenuItem.logo)
        // The observable is set first so the UI updates at once, while apply writes the
        // preferences asynchronously.
        app.secureSharedPreferences.edit()
            .putString(STANDALONE_BRAND_LOGO_IMAGE_URL, standaloneServerMenuItem.logo)
            .putString(STANDALONE_BRAND_NAME, standaloneServerMenuItem.name)
            .putString(STANDALONE_BRAND_THEME_NAME, standaloneServerMenuItem.palette)
            .apply()
    }

    // Registers allowed brands with an http(s) host; warns when none qualify.
    fun updateServerList(standaloneServersList: List<Brand>) {
        val serversMap = mutableMapOf<String, ServerDescriptor>()
        val list = standaloneServersList.filter { it.allowed }
        list.forEach { server ->
            if (server.host.startsWith("http")) {
                app.vendorFactory.putBalancedServer(
                    serversMap,
                    server.name,
                    server.host,
                    server.platform
                )
            }
        }
        // The holder is updated only with a non-empty map, so when nothing qualifies the previous
        // servers stay and a warning is shown.
        if (serversMap.isNotEmpty()) {
            app.serverDataHolder.updateStandaloneServers(serversMap)
        } else {
            _onShowWarningEvent.postValue(Event(Unit))
        }
    }
}
