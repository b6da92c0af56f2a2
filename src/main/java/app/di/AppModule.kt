/*
 * Registers the app's screen-level view models with Koin, one factory per class. Each factory
 * builds its class by calling get() once per constructor parameter, so every type those
 * constructors ask for must be defined in a module loaded alongside this one. Koin runs a factory
 * only when that view model is first requested for a given owner, then keeps the instance in the
 * owner's ViewModelStore until the store is cleared.
 */
package app.di

import app.alerts.AlertEditorViewModel
import app.banner.BannerViewModel
import app.bonus.PendingBonusViewModel
import app.campaigns.CampaignsViewModel
import app.categories.CategoryTabsViewModel
import app.categories2.CategoriesViewModel
import app.categories2.OnboardingCategoriesViewModel
import app.home.HomeTabsViewModel
import app.instrument.list2.InstrumentListViewModel
import app.list.CommentaryViewModel
import app.media.VerificationCenterViewModel
import app.model.UploadIdViewModel
import app.navigation3.SignInViewModel
import app.onboarding.AccountStatusViewModel
import app.onboarding.OnboardingViewModel
import app.onboarding2.OnboardingPositionsListViewModel
import app.order.OrderViewModel
import app.orders.OrdersListViewModel
import app.orders2.InstrumentOrdersLoader
import app.statistics.InstrumentInfoViewModel
import app.tour.TourItemsViewModel
import app.ui.bet.BetProxyViewModel
import app.ui.chart.InstrumentChartViewModel
import app.ui.creditcard.CreditCardVerificationViewModel
import app.ui.documents.UploadResidenceIdViewModel
import app.ui.documents2.DocumentHelpViewModel
import app.ui.positions.PositionsListViewModel
import app.ui.search.SearchViewModel
import app.ui.toolbar.ExpandableToolbarViewModel
import app.upload.OtherDocumentViewModel
import app.viewmodel2.MenuViewModel
import alerts.AlertsListViewModel
import deeplinks.CosmosDeeplinksViewModel
import feeds.news.NewsViewModel
import instrument.WatchlistViewModel
import instrument.details.InstrumentDetailsViewModel
import orderdetails.OrderDetailsViewModel
import orderentry.OrderBaseViewModel
import signup.SignUpViewModel
import unauthorized.ForgotPasswordViewModel
import ui.BuildInfo
import ui.FormViewModel
import ui.login.authorized.AuthorizedUserViewModel
import ui.unauthorized.UnauthorizedUserViewModel
import app.ui.symbol.InstrumentSymbolViewModel
import wh.InstrumentTradingChartViewModel
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsDataViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin looks entries up by class, not by position, so the order of the registrations below has no
 * effect on resolution.
 */
val appModule = module {
    // Each get() takes its type from the matching constructor parameter. If a type has no
    // definition, Koin throws when this view model is first created, not when the module loads.
    viewModel { ExpandableToolbarViewModel(get(), get(), get()) }
    // With nine dependencies this is the largest constructor in the module. Adding or removing a
    // constructor parameter means adding or removing exactly one get() here to match.
    viewModel { InstrumentListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { WatchlistViewModel(get(), get(), get(), get(), get(), get()) }
    // No qualifier is passed to get(), so parameters that share a type all resolve to the same
    // definition.
    viewModel { HomeTabsViewModel(get(), get()) }
    viewModel { BannerViewModel(get(), get(), get(), get()) }
    viewModel { AuthorizedUserViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { PositionsListViewModel(get(), get(), get()) }
    viewModel { OrdersListViewModel(get(), get(), get()) }
    viewModel { AlertsListViewModel(get(), get(), get()) }
    viewModel { AlertEditorViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { SearchViewModel(get(), get(), get()) }
    viewModel { CategoriesViewModel(get()) }
    viewModel { OnboardingCategoriesViewModel(get()) }
    viewModel { CategoryTabsViewModel(get(), get()) }
    viewModel { CosmosDeeplinksViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { TourItemsViewModel(get()) }
    viewModel { BetProxyViewModel(get()) }
    viewModel { CampaignsViewModel(get(), get(), get()) }
    viewModel { PendingBonusViewModel(get(), get()) }
    viewModel { InstrumentDetailsViewModel(get(), get(), get(), get()) }
    viewModel { InstrumentInfoViewModel(get(), get()) }
    viewModel { InstrumentChartViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { InstrumentSymbolViewModel(get(), get(), get(), get()) }
    // Koin's viewModel DSL only accepts ViewModel subclasses, so this loader is scoped to its
    // owner and kept in the same way as the screen view models around it.
    viewModel { InstrumentOrdersLoader(get(), get(), get(), get()) }
    viewModel { CommentaryViewModel(get(), get(), get()) }
    viewModel { NewsViewModel(get(), get(), get()) }
    // This class is fully qualified to tell it apart from the imported feeds.news.NewsViewModel.
    // Because the two are distinct classes, they get separate keys and do not collide.
    viewModel { ui.news.NewsViewModel(get()) }
    viewModel { MenuViewModel(get(), get(), get(), get()) }
    viewModel { InternalCampaignsDataViewModel(get()) }
    viewModel { InstrumentTradingChartViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { UnauthorizedUserViewModel(get(), get(), get()) }
    viewModel { SignInViewModel(get(), get(), get(), get(), get(), get()) }
    // BuildInfo goes through the viewModel factory too, so each owner gets its own instance rather
    // than one shared across the app.
    viewModel { BuildInfo(get()) }
    viewModel { FormViewModel(get()) }
    viewModel { SignUpViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { ForgotPasswordViewModel(get(), get(), get(), get()) }
    viewModel { OrderViewModel(get(), get(), get(), get(), get()) }
    viewModel { AccountStatusViewModel(get(), get(), get()) }
    viewModel { OnboardingPositionsListViewModel(get(), get(), get()) }
    // This constructor takes no arguments, so this entry resolves nothing from the graph.
    viewModel { OnboardingViewModel() }
    viewModel { OrderDetailsViewModel(get(), get(), get()) }
    viewModel { OrderBaseViewModel(get(), get(), get()) }
    viewModel { UploadIdViewModel(get(), get(), get()) }
    viewModel { UploadResidenceIdViewModel(get(), get(), get()) }
    viewModel { OtherDocumentViewModel(get(), get(), get()) }
    viewModel { CreditCardVerificationViewModel(get(), get(), get()) }
    viewModel { VerificationCenterViewModel(get(), get()) }
    viewModel { DocumentHelpViewModel(get(), get()) }
    viewModel { StandaloneViewModel(get(), get()) }
}
