/*
 * Declares a Koin module that tells the container how to build each of the app's view models. Each
 * viewModel block is a factory that Koin runs when a screen asks for that view model, and the
 * result lives in the requesting owner's ViewModel store, so one owner keeps getting the same
 * instance until it is cleared. Inside a block, get<T>() resolves each constructor dependency from
 * the Koin graph at creation time, and blocks with a destructured lambda parameter take values the
 * caller passes with parametersOf, matched by position. The module holds no state but must be
 * loaded into Koin before any of these view models is requested.
 */
package app.di

import accountswitch.CategoriesTreeDataManager
import accountswitch.InstrumentChartManager
import accountswitch.OrderDataManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.alerts.AlertEditorViewModel
import app.ui.bet.BetProxyViewModel
import app.bonus.PendingBonusViewModel
import app.campaigns.CampaignsHelper
import app.campaigns.CampaignsViewModel
import app.categories.CategoryTabsViewModel
import app.categories2.CategoriesViewModel
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import deeplinks.CosmosDeeplinksViewModel
import instrument.details.InstrumentDetailsViewModel
import login.DialogHandlers
import app.model.UploadIdViewModel
import app.onboarding.AccountStatusViewModel
import app.onboarding.OnboardingViewModel
import app.onboarding2.OnboardingPositionsListViewModel
import app.order.OrderViewModel
import orderdetails.OrderDetailsViewModel
import orderentry.OrderBaseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.repository.AccountApi
import app.repository.AccountRepository
import app.repository.InstrumentApi
import app.repository.InstrumentSearchRepository
import app.repository.PositionRepository
import app.repository.PriceAlertRepository
import app.repository.SignUpRepository
import app.repository.SymbolDetailsApi
import app.repository.BaseDataRepository
import app.repository.DocumentRepository
import app.ui.search.SearchViewModel
import signup.SignUpViewModel
import app.statistics.InstrumentInfoViewModel
import viewmodel.SupportViewModel
import app.ui.toolbar.ExpandableToolbarViewModel
import app.tour.TourItemsViewModel
import ua.gartevan.cosmos.ui.order.BaseOrderFragment.ChartType
import unauthorized.ForgotPasswordViewModel

// Koin definitions of the app's view models.
val viewModelModule = module {

    // Takes no dependencies, so creating it never touches the rest of the graph.
    viewModel {
        OnboardingViewModel()
    }

    // A dependency with no Koin definition makes get<T>() throw here, when the screen first
    // requests the view model, not when the module loads.
    viewModel {
        OnboardingPositionsListViewModel(
            get<PositionRepository>(),
            get<CosmosApplication>(),
            get<PerformanceTracker>()
        )
    }

    viewModel {
        UploadIdViewModel(
            get<CosmosApplication>(),
            get<DocumentRepository>(),
            get<AnalyticsTracker>()
        )
    }

    // The caller must pass a ChartType through parametersOf, and it goes in as the last
    // constructor argument. Because the instance is cached per owner, a later request from the
    // same owner reuses the first instance rather than applying a new order source.
    viewModel { (orderSource: ChartType) ->
        OrderViewModel(
            get<CosmosApplication>(),
            get<AccountApi>(),
            get<OrderDataManager>(),
            get<PerformanceTracker>(),
            orderSource
        )
    }

    // Uses the same application, account API and order manager as OrderViewModel, but takes no
    // caller parameter and no performance tracker.
    viewModel {
        OrderBaseViewModel(
            get<CosmosApplication>(),
            get<AccountApi>(),
            get<OrderDataManager>()
        )
    }

    viewModel {
        OrderDetailsViewModel(
            get<CosmosApplication>(),
            get<AccountApi>(),
            get<OrderDataManager>()
        )
    }

    viewModel {
        InstrumentDetailsViewModel(
            get<InstrumentChartManager>(),
            get<SymbolDetailsApi>(),
            get<CosmosApplication>(),
            get<InstrumentApi>()
        )
    }

    // Both values come from the caller in this order, a DialogHandlers first and a CampaignsHelper
    // second. Swapping them in parametersOf fails the typed destructuring when the view model is
    // created.
    viewModel { (dialogsController: DialogHandlers, helper: CampaignsHelper) ->
        CampaignsViewModel(
            get<CosmosApplication>(),
            dialogsController,
            helper
        )
    }

    // SupportViewModel is fetched with a plain get, like a service, rather than through a
    // view-model owner.
    viewModel {
        SignUpViewModel(
            get<CosmosApplication>(),
            get<SignUpRepository>(),
            get<SupportViewModel>(),
            get<BaseDataRepository>(),
            get<PerformanceTracker>(),
            get<AnalyticsTracker>()
        )
    }

    viewModel {
        CategoriesViewModel(
            get<CategoriesTreeDataManager>()
        )
    }

    // The category name comes from the caller, and the tree manager is shared with
    // CategoriesViewModel through the graph.
    viewModel { (categoryName: String) ->
        CategoryTabsViewModel(
            get<CategoriesTreeDataManager>(),
            categoryName
        )
    }

    viewModel {
        AccountStatusViewModel(
            get<CosmosApplication>(),
            get<AccountRepository>(),
            get<BaseDataRepository>()
        )
    }

    viewModel {
        SearchViewModel(
            get<CosmosApplication>(),
            get<InstrumentSearchRepository>(),
            get<PerformanceTracker>()
        )
    }

    viewModel {
        ExpandableToolbarViewModel(
            get<CosmosApplication>(),
            get<AccountRepository>(),
            get<BaseDataRepository>()
        )
    }

    viewModel {
        ForgotPasswordViewModel(
            get<CosmosApplication>(),
            get<SignUpRepository>(),
            get<SupportViewModel>(),
            get<AnalyticsTracker>()
        )
    }

    // Has the widest dependency set in this module. All six are resolved together, so any one
    // missing definition stops creation.
    viewModel {
        CosmosDeeplinksViewModel(
            get<CosmosApplication>(),
            get<InstrumentSearchRepository>(),
            get<AccountRepository>(),
            get<BaseDataRepository>(),
            get<InstrumentChartManager>(),
            get<OrderDataManager>()
        )
    }

    viewModel {
        PendingBonusViewModel(
            get<CosmosApplication>(),
            get<AnalyticsTracker>()
        )
    }

    // The caller passes the symbol and then the AlertTO. They sit between injected arguments, so
    // the constructor argument order here must match the constructor exactly.
    viewModel { (instrumentSymbol: String, alertTO: AlertTO) ->
        AlertEditorViewModel(
            get<InstrumentApi>(),
            get<PriceAlertRepository>(),
            get<CosmosApplication>(),
            instrumentSymbol,
            alertTO,
            get<AnalyticsTracker>()
        )
    }

    // Needs only the application instance.
    viewModel {
        BetProxyViewModel(
            get<CosmosApplication>()
        )
    }

    viewModel {
        InstrumentInfoViewModel(
            get<CosmosApplication>(),
            get<PerformanceTracker>()
        )
    }

    viewModel {
        TourItemsViewModel(
            get<CosmosApplication>()
        )
    }
}
