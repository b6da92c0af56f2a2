package app.di

import ui.news.NewsViewModel
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * Uses ui.news.NewsViewModel, which takes only the application argument.
 */
val SettingsViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    NewsViewModel(
        application = scope.get<CosmosApplication>()
    )
}
