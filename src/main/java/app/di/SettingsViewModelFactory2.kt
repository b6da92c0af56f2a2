package app.di

import ui.news.NewsViewModel
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameters.CampaignsResolver

/**
 * Uses ui.news.NewsViewModel, which takes only the application argument.
 */
val SettingsViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    NewsViewModel(
        app = scope.get<CosmosApplication>()
    )
}
