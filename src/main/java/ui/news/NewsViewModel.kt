/*
 * Exposes the app properties to the news screen once they are ready, along with observable loading
 * and no-content flags. Until the ready listener fires, loading stays true and noContent stays
 * false.
 */
package ui.news

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import app.binding.adapters.DataHolders
import event.Event

class NewsViewModel(application: CosmosApplication) : ViewModel() {

    private val _propertiesLiveData = MutableLiveData<Event<PropertiesDataHolder>>()
    val propertiesLiveData: LiveData<Event<PropertiesDataHolder>>
        get() = _propertiesLiveData

    val loading = ObservableBoolean(true)
    val noContent = ObservableBoolean(false)

    init {
        val props = DataHolders.getPropertiesDataHolder(application)
        props.addPropertiesReadyListener {
            // Assigning value rather than calling postValue requires this listener to run on the
            // main thread.
            _propertiesLiveData.value = Event(DataHolders.getPropertiesDataHolder(application))
            loading.set(false)

            val newsEnabled = props.isFeatureEnabled("news.enabled")
            val commentaryEnabled = props.isFeatureEnabled("commentary.enabled")

            // Content counts as absent only when both features are off; if either one is enabled,
            // noContent keeps its initial false, since nothing here sets it back.
            if (!newsEnabled && !commentaryEnabled)
                noContent.set(true)
        }
    }
}
