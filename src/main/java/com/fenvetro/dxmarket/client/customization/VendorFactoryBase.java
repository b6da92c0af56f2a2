/*
 * Supplies the default vendor factory: most methods either return fixed settings (flags, sizes,
 * resource ids, a server list) or build a new default helper for UI, charts, orders, events and
 * login, so a subclass changes behavior by overriding single methods. Each subclass must supply
 * the local port used when building developer server entries. An instance holds three pieces of
 * state: the application passed in, an analytics manager created once in the constructor, and a
 * current API version that starts at the default and can be replaced through setApiVersion. A
 * static unmodifiable instrument list backs the preview subscription and is shared by every
 * instance. An inner provider maps event enums to localized strings for the event manager.
 */
package com.fenvetro.dxmarket.client.customization;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TabWidget;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.VendorEnum;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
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
import com.fenvetro.dxmarket.client.model.chart.data.ChartSettingsUtils;
import com.fenvetro.dxmarket.client.model.chart.impl.DefaultPriceChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.impl.portfolio.DefaultPortfolioDescriptionBuilder;
import com.fenvetro.dxmarket.client.model.chart.portfolio.DefaultPortfolioChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.portfolio.DefaultPortfolioProvider;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioDataSource;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItemDescriptionBuilder;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioProvider;
import com.fenvetro.dxmarket.client.model.event.EventManager;
import com.fenvetro.dxmarket.client.model.event.builder.EventStringProvider;
import com.fenvetro.dxmarket.client.model.lo.EventLO;
import com.fenvetro.dxmarket.client.model.order.OrderDataFactory;
import com.fenvetro.dxmarket.client.model.order.OrderStringBuilderHelper;
import com.fenvetro.dxmarket.client.model.order.base.BaseOrderFactory;
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;
import com.fenvetro.dxmarket.client.net.address.BalancerAddress;
import com.fenvetro.dxmarket.client.net.address.ServerAddress;
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor;
import com.fenvetro.dxmarket.client.ui.account.details.AccountDetailsViewHolder;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.DrawerFooterStatusViewHolder;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.DrawerFooterViewHolder;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.DrawerViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.IndicationModel;
import com.fenvetro.dxmarket.client.ui.generic.ModalProgressViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.ProgressProviderImpl;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.navigation.ExtendedNavigationItemViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationAdapter;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmarket.client.ui.misc.ActionbarListAdapter;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.ui.order.BaseOrderErrorStringProvider;
import com.fenvetro.dxmarket.client.ui.order.OrderStringHelperBase;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;
import com.fenvetro.dxmarket.client.ui.quote.details.DefaultChartMetrics;
import com.fenvetro.dxmarket.client.util.DefaultChartParamsStringProvider;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class VendorFactoryBase implements VendorFactory {
    /**
     * Six instruments with only the symbol set, built once when the class loads; the wrapper
     * rejects changes to the list, but the InstrumentTO objects inside are shared by all callers
     * and stay mutable.
     */
    private static final List<InstrumentTO> defaultQuotesSubscription;

    static {
        List<InstrumentTO> subs = new ArrayList<InstrumentTO>(7);
        subs.add(createInstrument("AAPL"));
        subs.add(createInstrument("GOOG"));
        subs.add(createInstrument("MSFT"));
        subs.add(createInstrument("EUR/USD"));
        subs.add(createInstrument("USD/JPY"));
        subs.add(createInstrument("EUR/GBP"));
        defaultQuotesSubscription = Collections.unmodifiableList(subs);
    }

    /**
     * Returns an instrument with just the symbol filled in; every other field keeps whatever the
     * InstrumentTO constructor gives it.
     */
    protected static InstrumentTO createInstrument(String symbol) {
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol(symbol);
        return instrument;
    }

    /**
     * The application used by most factories here; a few methods reach the application through a
     * Context via AndroidActionData.getApp instead.
     */
    protected final DXMarketApplication application;

    /**
     * Starts as getDefaultApiVersion() and changes only through setApiVersion; getApiVersion
     * returns it.
     */
    private String currentApiVersion;
    /**
     * Created once in the constructor, so getAnalyticsManager returns the same instance on every
     * call, while createAnalyticsManager builds a new one each time it is called.
     */
    private AnalyticsManager mAnalyticsManager;


    /**
     * Assigns application first because createAnalyticsManager reads it; createAnalyticsManager
     * and getDefaultApiVersion are overridable and run here before any subclass constructor body,
     * so overrides of them must not rely on subclass fields.
     */
    public VendorFactoryBase(DXMarketApplication application) {
        this.application = application;
        mAnalyticsManager = createAnalyticsManager();
        currentApiVersion = getDefaultApiVersion();
    }

    @Override
    public AnalyticsManager createAnalyticsManager() {
        return new AnalyticsManager(application);
    }

    @Override
    public boolean isGoogleAnalyticsActive() {
        return true;
    }

    public boolean isAppoxeeActive() {
        return true;
    }

    /**
     * Requires a non-null account; the margin is formatted with the account's own currency
     * formatting.
     */
    @Override
    public CharSequence getActionBarMarginValue(AccountTO account) {
        return account.formatCurrency(account.getMargin());
    }

    @Override
    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    @Override
    public boolean isAppsFlyerActive() {
        return true;
    }

    /**
     * Final, so every subclass reports currentApiVersion; change the value through setApiVersion.
     */
    @Override
    public final String getApiVersion() {
        return currentApiVersion;
    }

    /**
     * Builds a new AuthManager from the application's registry, state and login info on each call,
     * so separate callers do not share one manager object.
     */
    @Override
    public AuthManager getAuthManager() {
        return new AuthManager(application.getRegistry(), application.getState(), application.getLoginInfo());
    }

    /**
     * With withServers false, returns Collections.emptyMap(), which cannot be modified; otherwise
     * returns a LinkedHashMap so entries keep the order they were put in, here a single fixed
     * entry whose demo and live addresses are the same string.
     */
    @Override
    public Map<String, ServerDescriptor> getAvailableServers(boolean withServers) {
        if (!withServers) {
            return Collections.emptyMap();
        }
        Map<String, ServerDescriptor> servers = new LinkedHashMap<String, ServerDescriptor>();
        putDemoLive(servers, "Not existing server", "1.1.1.1:1111", "1.1.1.1:1111");
        return servers;
    }

    /**
     * Twelve density-independent pixels converted to pixels for the given context's display.
     */
    @Override
    public float getChartTextSize(Context context) {
        return UIUtils.dipToPixels(context, 12.0f);
    }

    /**
     * Uses newChartParamsStringProvider, so a subclass overriding that one method changes the
     * labels here and in newChartParams alike.
     */
    @Override
    public Collection<? extends ChartParamsPair> getDefaultFavorites(Context context) {
        return ChartSettingsUtils.getDefaultFavorites(newChartParamsStringProvider(context));
    }

    @Override
    public int getDrawerThemeId() {
        return -1;
    }

    @Override
    public float getListDividerHeight() {
        return 1;
    }

    @Override
    public int getNavigationHeaderViewId() {
        return ViewIds.navigationHeader;
    }

    @Override
    public int getNavigationListItemDivider() {
        return -1;
    }

    /**
     * Fourteen density-independent pixels, two more than the chart text size.
     */
    @Override
    public float getPortfolioTextSize(Context context) {
        return UIUtils.dipToPixels(context, 14.0f);
    }

    /**
     * Returns the shared unmodifiable list; adding to or removing from it throws
     * UnsupportedOperationException.
     */
    @Override
    public List<InstrumentTO> getPreviewModeSubscription() {
        return defaultQuotesSubscription;
    }

    /**
     * Returns null, so callers must handle having no smartphone activity class.
     */
    @Override
    public Class<? extends AppCompatActivity> getSmartphoneActivity() {
        return null;
    }

    @Override
    public int getSpinnerPopupDrawableId() {
        return DrawableRes.spinnerPopupBackground;
    }

    @Override
    public VendorEnum getVendorEnumTO() {
        return VendorEnum.DX;
    }

    /**
     * The wiring is circular and its order matters: the processor is created without a manager,
     * the manager is built around it, then setManager hands the manager back to the processor;
     * without that last step the processor has no manager. The application comes from the context
     * rather than from the application field.
     */
    @Override
    public EventManager initEventManager(Context context) {
        EventProcessorBase eventProcessor = new EventProcessorBase(context);
        DXMarketApplication app = AndroidActionData.getApp(context);
        EventManager eventManager = new EventManager(eventProcessor, EventLO.getInstance(app.getRegistry()), app.getState(), new EventStringProviderImpl(app));
        eventProcessor.setManager(eventManager);
        return eventManager;
    }

    @Override
    public GenericViewHolder<? extends AccountTO> newAccountDetailsViewHolder(Context context, View view, UIEventListener listener) {
        return new AccountDetailsViewHolder(context, view, listener);
    }

    @Override
    public BaseAdapter newActionbarAdapter(AppCompatActivity activity, List<String> items) {
        return new ActionbarListAdapter(activity, items);
    }

    /**
     * Same construction as newLoginAction but without its disconnect override, so an automatic
     * login keeps LoginAction's own disconnect handling.
     */
    @Override
    public LoginAction newAutoLoginAction(Context context, UIEventPerformer eventManager, AuthManager authManager, CredentialsTO credentials, PushAppTO pushAppTO) {
        return new LoginAction(new AndroidActionData(context, eventManager), authManager, credentials, pushAppTO);
    }

    @Override
    public ChartCanvasWrapper newChartCanvasWrapper(float canvasHeightFactor) {
        return new ChartCanvasWrapper(canvasHeightFactor);
    }

    @Override
    public ChartMetrics newChartMetrics(Context context) {
        return new DefaultChartMetrics(context);
    }

    /**
     * Each call gets a new string provider from newChartParamsStringProvider.
     */
    @Override
    public ChartParams newChartParams(Context context, ChartParamsListener listener) {
        return new ChartParams(listener, newChartParamsStringProvider(context));
    }

    @Override
    public ChartParamsStringProvider newChartParamsStringProvider(Context context) {
        return new DefaultChartParamsStringProvider(context);
    }

    /**
     * The demo flag is ignored; demo and live logins get the same kind of empty credentials
     * object.
     */
    @Override
    public CredentialsTO newCredentialsTO(boolean demo) {
        return new CredentialsTO();
    }

    /**
     * Returns a displayer that turns every message call into a long Toast on the given context,
     * keeping only the message text.
     */
    @Override
    public MessageDisplayer newDefaultMessageDisplayer(final Context context) {
        return new MessageDisplayer(application, context) {
            @Override
            public void showErrorMessage(CharSequence message) {
                showMessage(message);
            }

            @Override
            public void showMessage(CharSequence message) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            // The title, the cancelable flag and closeListener are ignored, so this displayer
            // never invokes the listener.
            @Override
            public void showMessage(CharSequence title, CharSequence message, boolean cancelable, DialogInterface.OnClickListener closeListener) {
                showMessage(message);
            }

            @Override
            public void showMessage(CharSequence title, CharSequence message) {
                showMessage(message);
            }

            // Shows only the message and returns null, so callers of this variant must handle a
            // null dialog and cannot expect either button listener to run.
            @Override
            public AlertDialog showMessage(CharSequence title, CharSequence message, CharSequence yesButton, CharSequence noButton, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener, View view, boolean expired) {
                showMessage(message);
                return null;
            }
        };
    }

    /**
     * The three holders share the same root view and listener; the array order is drawer, footer,
     * then footer status.
     */
    @Override
    public GenericViewHolder[] newDrawerViewHolders(Context context, View view, UIEventListener listener) {
        return new GenericViewHolder[]{new DrawerViewHolder(context, view, listener),
                new DrawerFooterViewHolder(context, view, listener),
                new DrawerFooterStatusViewHolder(context, view, listener)
        };
    }

    @Override
    public IndicationModel.IndicationViewProvider newIndicationProvider(Context context, IndicationManager.IndicationDataProvider indicationProvider, IndicationManager.HideVisibilityProvider visibilityProvider) {
        return new ProgressProviderImpl(context, indicationProvider, visibilityProvider);
    }

    /**
     * The disconnect override looks up the vendor factory from the application at call time, so a
     * subclass's newDefaultMessageDisplayer decides how the message appears; the
     * mayCloseChartsFeed flag is not used.
     */
    @Override
    public LoginAction newLoginAction(Context context, UIEventPerformer eventManager, AuthManager authManager, CredentialsTO credentials, PushAppTO pushAppTO) {
        return new LoginAction(new AndroidActionData(context, eventManager), authManager, credentials, pushAppTO) {
            @Override
            protected void onDisconnectDetection(boolean mayCloseChartsFeed) {
                DXMarketApplication app = AndroidActionData.getApp(context);
                app.getVendorFactory().newDefaultMessageDisplayer(context).showMessage(StringIds.disconnectMessage);
            }
        };
    }

    /**
     * No context is passed in, so the action data is built from the application field.
     */
    @Override
    public LogoutAction newLogoutAction(UIEventPerformer eventManager, AuthManager authManager) {
        return new LogoutAction(new AndroidActionData(application, eventManager), authManager);
    }

    /**
     * Delegates with abortActionIsEnabled set to true, so this two-argument form always allows
     * aborting.
     */
    @Override
    public ModalProgressViewHolder newModalProgressViewHolder(final Context context, final ModalProgressViewHolder.OnModalProgressCanceledListener excecution) {
        return newModalProgressViewHolder(context, excecution, true);
    }

    @Override
    public ModalProgressViewHolder newModalProgressViewHolder(Context context, ModalProgressViewHolder.OnModalProgressCanceledListener execution, boolean abortActionIsEnabled) {
        return new ModalProgressViewHolder(context, execution, abortActionIsEnabled);
    }

    @Override
    public GenericListAdapter<NavigationItem> newNavigationAdapter(Context context, int listItemID, UIEventListener listener) {
        return new NavigationAdapter(context, listItemID, listener);
    }

    @Override
    public GenericViewHolder<? extends NavigationItem> newNavigationItemViewHolder(Context context, View view, UIEventListener listener) {
        return new ExtendedNavigationItemViewHolder(context, view, listener);
    }

    @Override
    public OrderErrorStringProvider newOrderErrorStringProvider(Context context) {
        return new BaseOrderErrorStringProvider(context);
    }

    @Override
    public OrderDataFactory newOrderFactory() {
        return new BaseOrderFactory();
    }

    @Override
    public OrderStringBuilderHelper newOrderStringHelper(Context context) {
        return new OrderStringHelperBase(context);
    }

    @Override
    public PortfolioChartDrawer newPortfolioChartCore() {
        return new DefaultPortfolioChartDrawer();
    }

    @Override
    public PortfolioItemDescriptionBuilder newPortfolioDescriptionBuilder() {
        return new DefaultPortfolioDescriptionBuilder();
    }

    @Override
    public PortfolioProvider newPortfolioProvider(PortfolioDataSource portfolioDataSource) {
        return new DefaultPortfolioProvider(portfolioDataSource);
    }

    @Override
    public PriceChartDrawer newPriceChartDrawer() {
        return new DefaultPriceChartDrawer();
    }

    @Override
    public PriceTextHelper newPriceTextHelper(Context context) {
        return new PriceTextHelper(context);
    }

    /**
     * Tablet authentication screens get only the drawer footer holder, not the drawer or footer
     * status holders.
     */
    @Override
    public GenericViewHolder[] newTabletAuthViewHolders(Context context, View view, UIEventListener listener) {
        return new GenericViewHolder[]{
                new DrawerFooterViewHolder(context, view, listener)
        };
    }

    /**
     * Puts under name a balanced descriptor with only a demo key, replacing any entry already
     * stored under that name; BalancerAddress receives the backup address first and the main
     * address second.
     */
    public void putBalancedServer(Map<String, ServerDescriptor> servers, String name, String demoServer, String demoBackup) {
        Map<String, BalancerAddress> serverStringMap = new HashMap<String, BalancerAddress>();
        serverStringMap.put("demo", new BalancerAddress(demoBackup, demoServer));
        servers.put(name, ServerDescriptor.newBalancedServer(serverStringMap));
    }

    /**
     * Same as the four-argument form plus a live key, built the same way with the backup address
     * before the main one.
     */
    public void putBalancedServer(Map<String, ServerDescriptor> servers, String name, String demoServer, String demoBackup, String liveServer, String liveBackup) {
        Map<String, BalancerAddress> serverStringMap = new HashMap<String, BalancerAddress>();
        serverStringMap.put("demo", new BalancerAddress(demoBackup, demoServer));
        serverStringMap.put("live", new BalancerAddress(liveBackup, liveServer));
        servers.put(name, ServerDescriptor.newBalancedServer(serverStringMap));
    }

    /**
     * Both keys map to a ServerAddress whose second argument is null, and the descriptor is a
     * fixed server rather than a balanced one.
     */
    protected void putDemoLive(Map<String, ServerDescriptor> servers, String name, String demoServer, String liveServer) {
        Map<String, ServerAddress> serverStringMap = new HashMap<String, ServerAddress>();
        serverStringMap.put("demo", new ServerAddress(demoServer, null));
        serverStringMap.put("live", new ServerAddress(liveServer, null));
        servers.put(name, ServerDescriptor.newFixedServer(serverStringMap));
    }

    /**
     * The host is ipHost followed by a fixed domain suffix, a colon and the subclass's local port,
     * and putDemoLive uses that same host for both demo and live.
     */
    protected void putDeveloperServer(Map<String, ServerDescriptor> servers, String name, String ipHost) {
        String host = ipHost + ".lo.internal.example:" + getLocalServerPort();
        putDemoLive(servers, name, host, host);
    }

    /**
     * The port that putDeveloperServer appends to developer hosts; each concrete subclass must
     * supply it.
     */
    protected abstract int getLocalServerPort();

    /**
     * Identity mapping: tablet layouts use the same holder class unless a subclass overrides this.
     */
    @Override
    public Class<? extends DataHolder> mapTabletHolderClass(Class<? extends DataHolder> holder) {
        return holder;
    }

    @Override
    public double chartFreeSpaceRatio() {
        return 0.05;
    }

    /**
     * Seeds currentApiVersion in the constructor, so overriding it changes the starting version of
     * every instance.
     */
    @Override
    public String getDefaultApiVersion() {
        return "43";
    }

    @Override
    public void customizeTabWidget(TabWidget tabs) {
    }

    @Override
    public boolean needVerticalsOnChart() {
        return false;
    }

    @Override
    public boolean needLastLineOnChart() {
        return false;
    }

    /**
     * Returns size unchanged; chartMetrics is not used here.
     */
    @Override
    public int resolvePortfolioItemSize(int size, ChartMetrics chartMetrics) {
        return size;
    }

    /**
     * Replaces the value that getApiVersion returns; getDefaultApiVersion keeps returning the
     * default.
     */
    @Override
    public void setApiVersion(String newVersion) {
        currentApiVersion = newVersion;
    }

    /**
     * Returns the given processor unchanged; the performer and auth manager are not used.
     */
    @Override
    public UIEventProcessor getDrawerEventProcessor(UIEventProcessor processor, UIEventPerformer eventPerformer, AuthManager authManager) {
        return processor;
    }

    /**
     * A non-static inner class, so each instance also references its enclosing factory;
     * initEventManager passes the application in explicitly.
     */
    private class EventStringProviderImpl implements EventStringProvider {

        private DXMarketApplication app;

        private EventStringProviderImpl(DXMarketApplication app) {
            this.app = app;
        }

        /**
         * Comparing ordinals within one enum type gives the same result as comparing the constants
         * themselves. A null eventType throws NullPointerException at ordinal(), and any type
         * other than the four order events falls through to the generic label. For example,
         * FILLED_ORDER_EVENT fails the first two tests and matches the third branch.
         */
        @Override
        public CharSequence getEventType(EventTypeEnum eventType) {
            if (eventType.ordinal() == EventTypeEnum.CANCELLED_ORDER_EVENT.ordinal()) {
                return app.getString(StringIds.eventTypeCancelledOrder);
            } else if (eventType.ordinal() == EventTypeEnum.REJECTED_ORDER_EVENT.ordinal()) {
                return app.getString(StringIds.eventTypeRejectedOrder);
            } else if (eventType.ordinal() == EventTypeEnum.FILLED_ORDER_EVENT.ordinal()) {
                return app.getString(StringIds.eventTypeFilledOrder);
            } else if (eventType.ordinal() == EventTypeEnum.PLACED_ORDER_EVENT.ordinal()) {
                return app.getString(StringIds.eventTypePlacedOrder);
            } else {
                return app.getString(StringIds.eventTypeOther);
            }
        }

        /**
         * Only POSITION_OPEN_EVENT has a title; every other notification type gets an empty
         * string, and a null argument throws at ordinal().
         */
        @Override
        public CharSequence getPopupTitle(NotificationEventEnum eventType) {
            if (eventType.ordinal() == NotificationEventEnum.POSITION_OPEN_EVENT.ordinal()) {
                return app.getResources().getString(StringIds.popupTitlePositionOpen);
            } else {
                return "";
            }
        }

        @Override
        public CharSequence getOrderBuy() {
            return app.getResources().getString(StringIds.orderBuy);
        }

        @Override
        public CharSequence getOrderSell() {
            return app.getResources().getString(StringIds.orderSell);
        }

        /**
         * Always returns an empty string, whatever the order.
         */
        @Override
        public CharSequence getOrderType(OrderTO orderTO) {
            return "";
        }

        @Override
        public CharSequence getUnits() {
            return app.getResources().getString(StringIds.units);
        }

        @Override
        public CharSequence getTradeGuardOpen() {
            return app.getResources().getString(StringIds.tradeGuardOpen);
        }

        @Override
        public CharSequence getTradeGuardOpenError() {
            return app.getResources().getString(StringIds.tradeGuardOpenError);
        }

        @Override
        public CharSequence getTradeGuardCloseExpired() {
            return app.getResources().getString(StringIds.tradeGuardCloseExpired);
        }

        @Override
        public CharSequence getTradeGuardCloseWithLoss() {
            return app.getResources().getString(StringIds.tradeGuardCloseWithLoss);
        }

        @Override
        public CharSequence getTradeGuardCloseWithProfit() {
            return app.getResources().getString(StringIds.tradeGuardCloseWithProfit);
        }
    }
}
