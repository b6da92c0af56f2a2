package app.di

import android.app.Application
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsDataViewModel
import parameters.CampaignsResolver

/**
 * Asks the scope for android.app.Application rather than CosmosApplication.
 */
val CampaignsDataViewModelFactory = { scope: ViewModelScope, _: CampaignsResolver ->
    InternalCampaignsDataViewModel(
        application = scope.get<Application>()
    )
}
