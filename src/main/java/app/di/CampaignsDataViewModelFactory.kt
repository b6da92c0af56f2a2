package app.di

import android.app.Application
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsDataViewModel
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * Asks the scope for android.app.Application rather than CosmosApplication.
 */
val CampaignsDataViewModelFactory = { scope: ViewModelScope, _: CampaignsResolver ->
    InternalCampaignsDataViewModel(
        application = scope.get<Application>()
    )
}
