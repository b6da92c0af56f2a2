/*
 * Builds an AuthorizedUserViewModel for Koin. Four services come from the scope, and two
 * caller-supplied objects come from the ParametersHolder.
 */
package app.di

import accountswitch.CategoriesTreeDataManager
import app.binding.adapters.AnalyticsTracker
import app.callbacks.UiEventProvider
import app.repository.AccountSetupRepository
import ui.login.authorized.AuthorizedUserViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import login.DialogHandlers
import org.koin.core.parameter.ParametersHolder

/**
 * The holder is destructured by position, so callers must pass the DialogHandlers first and the
 * UiEventProvider second. These two become dialogsController and oldFeaturesPerformer.
 */
val AuthorizedUserViewModelFactory =
    { scope: Scope,
      (dialogHandlersParameter: DialogHandlers, uiEventProviderParameter: UiEventProvider): ParametersHolder ->
        AuthorizedUserViewModel(
            app = scope.get<CosmosApplication>(),
            repository = scope.get<AccountSetupRepository>(),
            categoriesTreeDataManager = scope.get<CategoriesTreeDataManager>(),
            analyticsManager = scope.get<AnalyticsTracker>(),
            dialogsController = dialogHandlersParameter,
            oldFeaturesPerformer = uiEventProviderParameter
        )
    }
