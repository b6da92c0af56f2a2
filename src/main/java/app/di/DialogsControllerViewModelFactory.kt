package app.di

import accountswitch.CategoriesTreeManager
import app.binding.adapters.AnalyticsTracker
import app.callbacks.UiEventProvider
import app.repository.AccountSetupRepository
import ui.login.authorized.AuthorizedUserViewModel
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import login.DialogHandlers
import parameters.CampaignsResolver

/**
 * Destructuring takes the dialog handlers from the resolver's component1() and the UI event
 * provider from component2(). Their types must match those positions, or this lambda does not
 * compile.
 */
val DialogsControllerViewModelFactory =
    { scope: ViewModelScope,
      (dialogHandlersParameter: DialogHandlers, uiEventProviderParameter: UiEventProvider): CampaignsResolver ->
        AuthorizedUserViewModel(
            app = scope.get<CosmosApplication>(),
            repository = scope.get<AccountSetupRepository>(),
            categoriesTreeManager = scope.get<CategoriesTreeManager>(),
            analyticsTracker = scope.get<AnalyticsTracker>(),
            dialogHandlersParameter = dialogHandlersParameter,
            uiEventProviderParameter = uiEventProviderParameter
        )
    }
