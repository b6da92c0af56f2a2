package app.di

import app.banner.BannerViewModel
import app.binding.adapters.AnalyticsTracker
import app.cosmos.events.ActivityEventListener
import app.repository.UserInfoRepository
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The listener is the resolver's component1(), so ParametersHolder must supply it through
 * destructuring. UserInfoRepository fills BannerViewModel's accountRepository argument.
 */
val BannerViewModelFactory =
    { scope: Scope, (uiEventListenerParameter: ActivityEventListener): ParametersHolder ->
        BannerViewModel(
            app = scope.get<CosmosApplication>(),
            repository = scope.get<UserInfoRepository>(),
            newAnalyticsManager = scope.get<AnalyticsTracker>(),
            listener = uiEventListenerParameter
        )
    }
