package app.di

import accountswitch.CategoriesTreeManager
import app.home.HomeTabsViewModel
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameters.CampaignsResolver

/**
 * Builds HomeTabsViewModel; its application parameter is named cosmosApplication, not app.
 */
val ChartViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    HomeTabsViewModel(
        categoriesTreeManager = scope.get<CategoriesTreeManager>(),
        cosmosApplication = scope.get<CosmosApplication>()
    )
}
