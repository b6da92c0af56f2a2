/*
 * Creates a HomeTabsViewModel from the scope's CategoriesTreeDataManager and CosmosApplication,
 * and takes no injection parameters.
 */
package app.di

import accountswitch.CategoriesTreeDataManager
import app.home.HomeTabsViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * Whatever ParametersHolder is passed is discarded.
 */
val HomeTabsViewModelFactory = { scope: Scope, _: ParametersHolder ->
    HomeTabsViewModel(
        categoriesTreeDataManager = scope.get<CategoriesTreeDataManager>(),
        app = scope.get<CosmosApplication>()
    )
}
