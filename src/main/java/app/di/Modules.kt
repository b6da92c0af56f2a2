package app.di

import accountswitch.AccountSwitcher
import accountswitch.CategoriesTreeDataManager
import accountswitch.ChartTypeSettings
import accountswitch.InstrumentChartManager
import accountswitch.OrderDataManager
import accountswitch.TradingViewFileManager
import androidx.appcompat.app.AppCompatActivity
import app.account.MarketsApi
import app.account.TransportApiServiceImpl
import app.auth.SocialAuthHelper
import app.binding.adapters.AnalyticsTracker
import app.repository.AccountApi
import app.repository.AccountApiImpl
import app.repository.AccountRepository
import app.repository.AccountRepositoryImpl
import app.repository.AccountSetupRepository
import app.repository.AccountSetupRepositoryImpl
import app.repository.BaseDataRepository
import app.repository.BaseDataRepositoryImpl
import app.repository.DocumentRepository
import app.repository.DocumentRepositoryImpl
import app.repository.FeedRepository
import app.repository.FeedRepositoryImpl
import app.repository.InstrumentApi
import app.repository.InstrumentApiImpl
import app.repository.InstrumentSearchRepository
import app.repository.InstrumentSearchRepositoryImpl
import app.repository.ListRepository
import app.repository.ListRepositoryImpl
import app.repository.OrdersApi
import app.repository.OrdersApiImpl
import app.repository.PositionRepository
import app.repository.PositionRepositoryImpl
import app.repository.PriceAlertRepository
import app.repository.PriceAlertRepositoryImpl
import app.repository.SignUpRepository
import app.repository.SignUpRepositoryImpl
import app.repository.SymbolDetailsApi
import app.repository.SymbolDetailsApiImpl
import app.repository.UserInfoApi
import app.repository.UserInfoApiImpl
import app.repository.UserInfoRepository
import app.repository.UserInfoRepositoryImpl
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.dsl.module
import ua.gartevan.cosmos.data.transport.TransportManagerWrapper
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity

/**
 * The application, also as CosmosApplication, and the process-wide managers the screens inject.
 */
object CoreModule {
    fun getModule(): Module = module {
        single { androidApplication() as CosmosApplication }
        single<LocalizationService> { get<CosmosApplication>().localizationService }
        // The wrapper owns the one transport manager of the process and binds the service when it
        // is built.
        single { TransportManagerWrapper(get()) }
        single { get<TransportManagerWrapper>().getTransportManager() }
        single { AnalyticsTracker(get()) }
        single { CategoriesTreeDataManager(get(), get(), get()) }
        single { InstrumentChartManager(get(), get()) }
        single { OrderDataManager(get(), get()) }
        single { TradingViewFileManager(get(), get()) }
        single { AccountSwitcher(get()) }
        single { ChartTypeSettings(get(), get()) }
    }
}

/**
 * One repository of each kind, all over the one MarketsApi.
 */
object RepositoryModule {
    fun getModule(): Module = module {
        single<AccountApi> { AccountApiImpl(get()) }
        single<AccountRepository> { AccountRepositoryImpl(get()) }
        single<AccountSetupRepository> { AccountSetupRepositoryImpl(get()) }
        single<BaseDataRepository> { BaseDataRepositoryImpl(get()) }
        single<DocumentRepository> { DocumentRepositoryImpl(get()) }
        single<FeedRepository> { FeedRepositoryImpl(get()) }
        single<InstrumentApi> { InstrumentApiImpl(get(), get()) }
        single<InstrumentSearchRepository> { InstrumentSearchRepositoryImpl(get()) }
        single<ListRepository> { ListRepositoryImpl(get()) }
        single<OrdersApi> { OrdersApiImpl(get()) }
        single<PositionRepository> { PositionRepositoryImpl(get()) }
        single<PriceAlertRepository> { PriceAlertRepositoryImpl(get(), get()) }
        single<SignUpRepository> { SignUpRepositoryImpl(get(), get()) }
        single<SymbolDetailsApi> { SymbolDetailsApiImpl(get(), get()) }
        single<UserInfoApi> { UserInfoApiImpl(get()) }
        single<UserInfoRepository> { UserInfoRepositoryImpl(get()) }
    }
}

/**
 * The view models, one registration per class: appModule (argument lists mended to the
 * constructors), then viewModelModule with the tree's *ViewModelFactory pieces added to it. A class
 * that both name is built by the later definition, whose arguments carry the screens' parameters.
 */
object ViewModelModule {
    private val definitions: Module by lazy {
        module { }.include(
            appModule,
            viewModelModule.apply {
                viewModel(definition = UnauthorizedUserViewModelFactory)
                viewModel(definition = AuthorizedUserViewModelFactory)
                viewModel(definition = SignInViewModelFactory)
                viewModel(definition = AlertsListViewModelFactory)
                viewModel(definition = BuildInfoFactory)
                viewModel(definition = FormViewModelFactory)
                viewModel(definition = UploadResidenceIdViewModelFactory)
                viewModel(definition = CampaignsDataViewModelFactory)
                viewModel(definition = HomeTabsViewModelFactory)
                viewModel(definition = DocumentHelpViewModelFactory)
                viewModel(definition = InstrumentOrdersLoaderFactory)
                viewModel(definition = InstrumentSymbolViewModelFactory)
                viewModel(definition = InstrumentsListViewModelFactory)
                viewModel(definition = OrdersListViewModelFactory)
                viewModel(definition = MenuViewModelFactory)
                viewModel(definition = OtherDocumentViewModelFactory)
                viewModel(definition = CreditCardVerificationViewModelFactory)
                viewModel(definition = PositionsListViewModelFactory)
                viewModel(definition = VerificationCenterViewModelFactory)
                viewModel(definition = FeedsNewsViewModelFactory)
                viewModel(definition = NewsViewModelFactory)
                viewModel(definition = InstrumentChartViewModelFactory)
                viewModel(definition = StandaloneAuthViewModelFactory)
                viewModel(definition = InstrumentTradingChartViewModelFactory)
                viewModel(definition = BannerViewModelFactory)
                viewModel(definition = CommentaryViewModelFactory)
            }
        )
    }

    fun getModule(): Module = definitions
}

/**
 * Copies the parts' definitions into this module in order; a class defined again replaces the
 * earlier definition (as Koin does across loaded modules).
 */
@OptIn(KoinInternalApi::class)
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
private fun Module.include(vararg parts: Module): Module = apply {
    parts.forEach { part ->
        part.mappings.forEach { (key, factory) -> saveMapping(key, factory, allowOverride = true) }
    }
}

/**
 * Objects that live as long as a screen's Koin scope.
 */
object NavigationModule {
    fun getModule(): Module = module {
        // UnauthorizedUserActivity and its sign-in and sign-up fragments share one helper while
        // the activity's scope is open; the activity is passed as the parameter.
        scope<UnauthorizedUserActivity> {
            scoped { (activity: AppCompatActivity) -> SocialAuthHelper(get(), activity) }
        }
    }
}

/**
 * The trading server's API, reached through the transport service.
 */
object ApiModule {
    fun getModule(): Module = module {
        single<MarketsApi> { TransportApiServiceImpl(get(), get(), get(), get()) }
    }
}

/**
 * Field validation and the performance tracker.
 */
object ValidationModule {
    fun getModule(): Module = validationModule
}
