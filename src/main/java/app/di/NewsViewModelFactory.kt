/*
 * Builds the ui.news NewsViewModel from the scope's CosmosApplication alone.
 */
package app.di

import ui.news.NewsViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * Injection parameters are ignored.
 */
val NewsViewModelFactory = { scope: Scope, _: ParametersHolder ->
    NewsViewModel(
        application = scope.get<CosmosApplication>()
    )
}
