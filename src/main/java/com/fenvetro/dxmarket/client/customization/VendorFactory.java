/*
 * Declares the contract through which the client gets vendor-specific behaviour: flags and
 * resource ids, server and API-version settings, and factories for actions, view holders, adapters
 * and chart components. Query methods report fixed choices, while most creators are named new… and
 * take an Android Context, a UIEventListener or a UIEventPerformer, so the product can depend on
 * the caller's screen and event wiring. The API-version getter and setter are the only writable
 * state the interface exposes. It declares no call order; any ordering is left to implementations.
 */
package com.fenvetro.dxmarket.client.customization;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TabWidget;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.VendorEnum;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.client.application.LoginInfo;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.model.atomic.LoginAction;
import com.fenvetro.dxmarket.client.model.atomic.LogoutAction;
import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;
import com.fenvetro.dxmarket.client.model.chart.PriceChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsListener;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsStringProvider;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItemDescriptionBuilder;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioProvider;
import com.fenvetro.dxmarket.client.model.event.EventManager;
import com.fenvetro.dxmarket.client.model.order.OrderDataFactory;
import com.fenvetro.dxmarket.client.model.order.OrderStringBuilderHelper;
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.IndicationModel;
import com.fenvetro.dxmarket.client.ui.generic.ModalProgressViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Every member is abstract, so each vendor class must supply all of them; the interface adds no
 * defaults or shared logic.
 */
public interface VendorFactory {

    AnalyticsManager getAnalyticsManager();

    boolean isAppsFlyerActive();

    VendorEnum getVendorEnumTO();

    /**
     * The debug flag is the only argument, so for a given implementation the returned server map
     * can vary only with debug mode and the implementation's own state.
     */
    Map<String, ServerDescriptor> getAvailableServers(boolean debugModeEnabled);

    /**
     * Paired with setApiVersion as the interface's only settable value; what this returns before
     * any set call is left to the implementation.
     */
    String getApiVersion();

    void setApiVersion(String apiVersion);

    /**
     * Kept separate from getApiVersion, so the current value and the vendor default can be read
     * independently.
     */
    String getDefaultApiVersion();

    /**
     * Both text sizes take a Context, so an implementation may derive them from device resources
     * or display metrics.
     */
    float getPortfolioTextSize(Context context);

    float getChartTextSize(Context context);

    int getSpinnerPopupDrawableId();

    /**
     * Takes one UIEventProcessor and returns another, so an implementation can wrap the given
     * processor with drawer handling, using the performer and auth manager passed alongside it.
     */
    UIEventProcessor getDrawerEventProcessor(UIEventProcessor uiEventProcessor,
                                             UIEventPerformer executor,
                                             AuthManager authManager);

    int getNavigationHeaderViewId();

    int getNavigationListItemDivider();

    int getDrawerThemeId();

    /**
     * Returns an int size computed from a pixel minimum and the chart metrics; the rule that
     * combines them is left to each vendor.
     */
    int resolvePortfolioItemSize(int pixelMinSize, ChartMetrics metrics);

    void customizeTabWidget(TabWidget tabWidget);

    List<InstrumentTO> getPreviewModeSubscription();

    Collection<? extends ChartParamsPair> getDefaultFavorites(Context context);

    /**
     * Input and output share the DataHolder bound, so a tablet layout can swap in a different
     * holder type for a given one.
     */
    Class<? extends DataHolder> mapTabletHolderClass(Class<? extends DataHolder> holderClass);

    BaseAdapter newActionbarAdapter(AppCompatActivity activity, List<String> previewModeSecurities);

    CharSequence getActionBarMarginValue(AccountTO account);

    float getListDividerHeight();

    boolean isGoogleAnalyticsActive();

    boolean needVerticalsOnChart();

    boolean needLastLineOnChart();

    AuthManager getAuthManager();

    Class<? extends Activity> getSmartphoneActivity();

    Class<? extends Activity> getTabletActivity();

    MessageDisplayer newDefaultMessageDisplayer(Context context);

    OrderErrorStringProvider newOrderErrorStringProvider(Context context);

    OrderDataFactory newOrderFactory();

    /**
     * The storePassword flag is fixed when the credentials object is created, not set later
     * through this interface.
     */
    CredentialsTO newCredentialsTO(boolean storePassword);

    /**
     * Returns an array of holders rather than a single one, so the drawer can be built from
     * several vendor-chosen parts.
     */
    GenericViewHolder[] newDrawerViewHolders(Context context, View drawerLayout, UIEventListener uiEventHandler);

    GenericViewHolder[] newTabletAuthViewHolders(Context context, View rootView, UIEventListener uiEventHandler);

    GenericViewHolder<? extends NavigationItem> newNavigationItemViewHolder(Context context,
                                                                            View itemLayout,
                                                                            UIEventListener uiEventListener);

    GenericViewHolder<? extends AccountTO> newAccountDetailsViewHolder(Context context,
                                                                       View itemLayout,
                                                                       UIEventListener uiEventListener);

    /**
     * newAutoLoginAction has the same parameter list, so the caller's choice of method is all that
     * separates an explicit login from an automatic one.
     */
    LoginAction newLoginAction(Context context, UIEventPerformer executor, AuthManager authManager, CredentialsTO credentialsTO, PushAppTO pushAppTO);

    LoginAction newAutoLoginAction(Context context, UIEventPerformer executor, AuthManager authManager, CredentialsTO credentialsTO, PushAppTO pushAppTO);

    ModalProgressViewHolder newModalProgressViewHolder(Context context,
                                                       ModalProgressViewHolder.OnModalProgressCanceledListener canceledListener,
                                                       boolean enableModal);

    /**
     * This overload omits enableModal and leaves that value to the implementation.
     */
    ModalProgressViewHolder newModalProgressViewHolder(Context context,
                                                       ModalProgressViewHolder.OnModalProgressCanceledListener canceledListener);

    PriceChartDrawer newPriceChartDrawer();

    PortfolioProvider newPortfolioProvider(PortfolioDataSource dataSource);

    PortfolioChartDrawer newPortfolioChartCore();

    LoginInfo newLoginInfo();

    IndicationModel.IndicationViewProvider newIndicationProvider(Context context, IndicationManager.IndicationDataProvider dataProvider, IndicationManager.HideVisibilityProvider visibilityProvider);

    LogoutAction newLogoutAction(UIEventPerformer executor, AuthManager authManager);

    ChartCanvasWrapper newChartCanvasWrapper(float bidLineAlpha);

    OrderStringBuilderHelper newOrderStringHelper(Context context);

    NavigationItem newWithdrawalNavigationItem(Context context);

    GenericListAdapter<NavigationItem> newNavigationAdapter(Context context,
                                                            int frameLayoutId,
                                                            UIEventListener uiEventListener);

    /**
     * Unlike the new… creators, this is named init, and the signature does not say whether
     * repeated calls share one EventManager.
     */
    EventManager initEventManager(Context context);

    PortfolioItemDescriptionBuilder newPortfolioDescriptionBuilder();

    PriceTextHelper newPriceTextHelper(Context context);

    ChartParams newChartParams(Context context, ChartParamsListener listener);

    ChartParamsStringProvider newChartParamsStringProvider(final Context context);

    ChartMetrics newChartMetrics(Context context);

    /**
     * Returns the same type as getAnalyticsManager; the interface leaves it to implementations
     * whether the two share an instance.
     */
    AnalyticsManager createAnalyticsManager();

    /**
     * Returned as a double ratio, so its unit and range are set by the implementing vendor.
     */
    double chartFreeSpaceRatio();
}
