/*
 * Creates an InternalCampaignsDataViewModel whose only dependency is the plain Application from
 * the scope.
 */
package app.di

import android.app.Application
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsDataViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Any injection parameters passed in are ignored.
 */
val CampaignsDataViewModelFactory = { scope: Scope, _: ParametersHolder ->
    InternalCampaignsDataViewModel(
        application = scope.get<Application>()
    )
}
