package app.di

import app.banner.BannerViewModel
import app.binding.adapters.AnalyticsTracker
import app.cosmos.events.ActivityEventListener
import app.repository.UserInfoRepository
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * The listener is the resolver's component1(), so CampaignsResolver must supply it through
 * destructuring. UserInfoRepository fills BannerViewModel's accountRepository argument.
 */
val UiEventListenerViewModelFactory =
    { scope: ViewModelScope, (uiEventListenerParameter: ActivityEventListener): CampaignsResolver ->
        BannerViewModel(
            app = scope.get<CosmosApplication>(),
            repository = scope.get<UserInfoRepository>(),
            newAnalyticsManager = scope.get<AnalyticsTracker>(),
            listener = uiEventListenerParameter
        )
    }
