/*
 * Base Android application for the Cosmos brands, with brand config and sign-up data left to
 * subclasses. onCreate builds the time handler and starts the events hub without a session. It
 * then listens to the handshake live object, so each handshake change restarts the hub with the
 * session id and offers the server's country code, before Koin, Crashlytics collection and, when a
 * key is set, UXCam start. The nested CosmosLoginInfo keeps login choices in preferences and
 * builds credentials and handshake fields from the stored account. CosmosVendorFactory is the
 * factory this class installs for brand managers, chart settings, server lists, UI holders and
 * login info, and getLoginInfo and getVendorFactory cast back to these nested types.
 */
package com.fenvetro.dxmobile.cosmos;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.HandshakeResponseTO;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.LoginInfo;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.customization.VendorFactory;
import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;
import com.fenvetro.dxmarket.client.model.chart.PriceChartDrawer;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsListener;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsPair;
import com.fenvetro.dxmarket.client.model.lo.HandshakeLO;
import com.fenvetro.dxmarket.client.model.order.OrderDataFactory;
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.DrawerFooterViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.IndicationModel;
import com.fenvetro.dxmarket.client.ui.generic.ModalProgressViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.navigation.FragmentedNavigationItem;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.ui.quote.details.DefaultChartMetrics;
import com.fenvetro.dxmarket.client.util.FavoritesManager;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.MarketsVendorFactory;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.WithdrawalChooseMethodFragment;
import com.fenvetro.dxmobile.cosmos.helpers.BrandConfig;
import com.fenvetro.dxmobile.cosmos.helpers.BrandSignUpDataProvider;
import com.fenvetro.dxmobile.cosmos.helpers.impl.MenuConfiguration;
import com.fenvetro.dxmobile.cosmos.model.chart.CosmosPriceChartDrawer;
import com.fenvetro.dxmobile.cosmos.model.chart.data.CosmosChartParams;
import com.fenvetro.dxmobile.cosmos.model.order.CosmosOrderFactory;
import com.fenvetro.dxmobile.cosmos.order.CosmosOrderErrorProvider;
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosModalProgressViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosMessageDisplayer;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosProgressProviderImpl;
import com.fenvetro.dxmobile.cosmos.ui.generic.DefaultMessageDisplayer;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CosmosNavigationAdapter;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.CosmosNavigationItemViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionPerformer;
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub;
import com.fenvetro.dxmobile.cosmos.util.CosmosFavoritesManager;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.cosmos.util.TimeHandler;
import com.fenvetro.mobtr.model.LiveObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.uxcam.UXCam;

import app.environment.EnvironmentsKt;
import app.resources.ColorIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ua.gartevan.cosmos.CosmosMainActivity;

import app.binding.adapters.StartupKt;

public abstract class CosmosApplication extends MarketsApplication {

    public static final String PREF_KEY_SHOULD_BE_MANDATORY_UPDATED = "PREF_KEY_SHOULD_BE_MANDATORY_UPDATED";
    public static final String PREF_KEY_MANDATORY_UPDATE_LINK = "PREF_KEY_MANDATORY_UPDATE_LINK";
    public static final String PREF_KEY_SHOW_MT4_POPUP_PREFIX = "PREF_KEY_SHOW_MT4_POPUP_";
    public static final String PREF_KEY_LATEST_SELECTED_TAB = "PREF_KEY_LATEST_SELECTED_TAB";
    public static final String RELEASE = "release";

    /**
     * Null until setStateMachineActionPerformer is called; the getter hands back whatever was last
     * set.
     */
    private StateMachineActionPerformer stateMachineActionPerformer;
    /**
     * Created in onCreate; subscribeTimeTick and unsubscribeTimeTick dereference it, so calling
     * them before onCreate throws a NullPointerException.
     */
    protected TimeHandler timeHandler;
    /**
     * countryCode is written only through setCountryCode, which keeps the first non-empty value it
     * receives.
     */
    private String sharedDataHolderId, countryCode;

    /**
     * An empty resource value is what isUXCamEnabled treats as disabled.
     */
    private String getUXCamKey() {
        return getString(StringIds.uxcamKey);
    }

    /**
     * Does nothing unless a UXCam key is configured; when started, automatic screen-name tagging
     * is turned off.
     */
    private void initUxCam() {
        if (isUXCamEnabled()) {
            UXCam.startWithKey(getUXCamKey());
            UXCam.setAutomaticScreenNameTagging(false);
        }
    }

    /**
     * Stores the value only while TextUtils.isEmpty reports the current field as empty. For
     * example, with "de" already stored, a later handshake offering "fr" is dropped.
     */
    private void setCountryCode(String countryCode) {
        if (TextUtils.isEmpty(this.countryCode)) {
            this.countryCode = countryCode;
        }
    }

    @Override
    public void clearEventListeners() {
        super.clearEventListeners();
    }

    /**
     * Installs the nested CosmosVendorFactory, which is what the cast in getVendorFactory relies
     * on.
     */
    @Override
    protected VendorFactory createVendorFactory() {
        return new CosmosVendorFactory(this);
    }

    /**
     * Runs the base teardown first, then drops the stored account unless the user chose to stay
     * logged in, so such a session is not reused on the next start.
     */
    @Override
    public synchronized void destroy() {
        super.destroy();
        if (!getLoginInfo().isKeepLoggedIn()) {
            getLoginInfo().removeAccount();
        }
    }

    public abstract BrandConfig getBrandResourceProvider();

    public abstract BrandSignUpDataProvider getBrandSignUpDataProvider();

    /**
     * Holds whatever setCountryCode kept from handshake data, and stays unset until a handshake
     * supplies a code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    protected String getFirebaseToken() {
        // Reads the token from the default shared preferences and returns an empty string when
        // none has been stored.
        return getDefaultSharedPreferences().getString("firebase_instance_token_key", "");
    }

    /**
     * Returns a fresh MenuConfiguration on every call; nothing is cached.
     */
    public MenuConfiguration getMenuConfiguration() {
        return new MenuConfiguration();
    }

    @Override
    protected String getSharedHoldersId() {
        // Returns the literal "defaul" exactly as written when no id is set; any change to it
        // alters the id every caller gets in that case.
        return TextUtils.isEmpty(sharedDataHolderId) ?  "defaul" : sharedDataHolderId;
    }

    public StateMachineActionPerformer getStateMachineActionPerformer() {
        return stateMachineActionPerformer;
    }

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public void initEventsHub() {
        // Used at startup, before any handshake, so the hub starts without a session id.
        initEventsHub(null);
    }

    /**
     * Empty hook; subclasses override it to act on an incoming dynamic link.
     */
    protected void handleFirebaseDynamicLinks(Uri link) {
        /* override me */
    }

    @Override
    public boolean isDebugBuild() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags; the result picks the events hub
        // key here and the server set in CosmosVendorFactory.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isUXCamEnabled() {
        return !TextUtils.isEmpty(getUXCamKey());
    }

    @Override
    protected FavoritesManager newFavoritesManager() {
        return new CosmosFavoritesManager(this);
    }

    /**
     * Order matters: the time handler must exist before any tick subscription, and the hub is
     * started once without a session before the handshake listener can restart it with one.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        timeHandler = new TimeHandler();
        initEventsHub();
        // Fires on every handshake change, so the hub is restarted with each new session id. The
        // cast assumes the live object's current value is a HandshakeResponseTO, and the country
        // code is read from the response data under "country_code".
        HandshakeLO.getInstance(getRegistry()).addLiveObjectListener(new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                HandshakeResponseTO current = (HandshakeResponseTO) liveObject.getCurrent();
                CosmosApplication.this.initEventsHub(current);
                updateCountryCode(CosmosApplication.this, current.getData().lookup("country_code"));
            }
        });
        StartupKt.initKoin(this);
        // Crash collection is turned on unconditionally, debug builds included.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        initUxCam();
    }

    public void setStateMachineActionPerformer(final StateMachineActionPerformer stateMachineActionPerformer) {
        this.stateMachineActionPerformer = stateMachineActionPerformer;
    }

    /**
     * The listener is registered on the time handler, which onCreate must already have created.
     */
    public void subscribeTimeTick(final TimeTickListener timeTickListener) {
        timeHandler.addListener(timeTickListener);
    }

    public void unsubscribeTimeTick(final TimeTickListener timeTickListener) {
        timeHandler.removeListener(timeTickListener);
    }

    @Override
    public CosmosLoginInfo getLoginInfo() {
        // Valid only while the base class returns the object built by
        // CosmosVendorFactory.newLoginInfo.
        return (CosmosLoginInfo) super.getLoginInfo();
    }

    @Override
    public CosmosVendorFactory getVendorFactory() {
        return (CosmosVendorFactory) super.getVendorFactory();
    }

    /**
     * Debug builds use the debug key and other builds the release key. Null data starts the hub
     * without a session, while non-null data passes its session id.
     */
    public void initEventsHub(final HandshakeResponseTO data) {
        String eventsHubKey = getString(isDebugBuild() ? StringIds.eventsHubDebugKey : StringIds.eventsHubReleaseKey);
        if (data == null) {
            CosmosEventsHub.getInstance().init(this, eventsHubKey);
        } else {
            CosmosEventsHub.getInstance().init(this, eventsHubKey, data.getSessionId());
        }
    }

    /**
     * Static entry point used by the anonymous handshake listener; it goes through setCountryCode,
     * so the first-value-wins rule still applies.
     */
    static void updateCountryCode(final CosmosApplication application, final String countryCode) {
        application.setCountryCode(countryCode);
    }

    /**
     * Callback registered through subscribeTimeTick and removed through unsubscribeTimeTick;
     * TimeHandler delivers the time value.
     */
    public interface TimeTickListener {
        void onTimeTick(long time);
    }

    /**
     * Login state for the Cosmos brands. Its three keys are split across two stores:
     * keep-logged-in and last-account-demo go to the default preferences, and the trading account
     * id goes to the secure preferences.
     */
    public static class CosmosLoginInfo extends MarketsLoginInfo {

        public final static String KEEP_LOGGED_IN = "login_save_password";
        public final static String LAST_ACCOUNT_TYPE = "last_account_type_demo";
        public final static String LAST_TRADING_ACCOUNT_ID = "last_trading_account_id";

        /**
         * Loaded in the constructor and written through by setKeepLoggedIn. It decides whether
         * credentials carry the password or the token.
         */
        private boolean keepLoggedIn;
        private boolean lastLoginDemo;
        /**
         * Null means not loaded yet; getTradingAccountId fills it from secure preferences on first
         * use.
         */
        private String tradingAccountId = null;

        /**
         * When keep-logged-in is off, the stored account is removed as soon as this object is
         * built, so an earlier session's account does not survive a restart. The demo flag
         * defaults to false.
         */
        public CosmosLoginInfo(final DXMarketApplication app) {
            super(app);
            SharedPreferences settings = getApp().getDefaultSharedPreferences();
            keepLoggedIn = settings.getBoolean(KEEP_LOGGED_IN, false);
            if (!keepLoggedIn) {
                removeAccount();
            }
            lastLoginDemo = settings.getBoolean(LAST_ACCOUNT_TYPE, false);
        }

        /**
         * Joins language and country with an underscore only when both are non-empty. For example,
         * "en"/"US" gives "en_US", "en"/"" gives "en", and ""/"US" gives "US".
         */
        private String getLocaleString(final Locale resources) {
            String language = resources.getLanguage();
            String country = resources.getCountry();
            StringBuilder result = new StringBuilder();
            result.append(language);
            if (!country.isEmpty()) {
                if (!language.isEmpty()) {
                    result.append("_");
                }
                result.append(country);
            }
            return result.toString();
        }

        /**
         * Clears only the in-memory copy, so the next getTradingAccountId reads the stored value
         * again.
         */
        public void clearTradingAccountId() {
            tradingAccountId = null;
        }

        /**
         * Adds, after the base fields, env entries for the default locale and its lowercased
         * country, the app version name, both AppsFlyer ids, the device id and the display
         * language.
         */
        @Override
        public void fillHandshakeRequest(HandshakeRequestTO handshake) {
            super.fillHandshakeRequest(handshake);
            Locale resources = Locale.getDefault();

            handshake.setEnv(
                    HandshakeRequestTO.prepareEnvEntry("clientLocale", getLocaleString(resources)) +
                            HandshakeRequestTO.prepareEnvEntry("clientCountryCode", resources.getCountry().toLowerCase())
            );

            // If the package cannot be found, the version is sent as "UNKNOWN" instead of failing
            // the handshake.
            try {
                String appVersion = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0).versionName;
                handshake.setAppVersion(appVersion);
            } catch (PackageManager.NameNotFoundException e) {
                handshake.setAppVersion("UNKNOWN");
            }

            String appsFlyerUserId = AppsFlyerProperties.getInstance().getString("AppUserId");
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(getApp());

            // A missing AppsFlyer id is sent as "-1", so both fields are always set.
            handshake.setAppsFlyerUserId(appsFlyerUserId == null ? "-1" : appsFlyerUserId);
            handshake.setAppsFlyerUID(appsFlyerUID == null ? "-1" : appsFlyerUID);
            handshake.setDeviceId(getApp().getDeviceUUID());
            handshake.setMarketsLanguage(CosmosUtils.getDisplayLanguage(getApp()));
        }

        /**
         * Builds credentials from the Android account. No stored account gives the shared EMPTY
         * constant.
         */
        @Override
        public CosmosCredentialsTO getCurrentCredentials() {
            Account account = getAccount();
            if (account != null) {

                CosmosCredentialsTO credentials = new CosmosCredentialsTO();
                credentials.setLogin(account.name);

                String password = getAccountManager().getPassword(account);
                String token = getAccountManager().getUserData(account, "TokenPermissionKey");

                // A token or password is set only when a password is stored. With keep-logged-in
                // on, the password is sent; otherwise the token saved under "TokenPermissionKey"
                // is sent. For example, keep-logged-in off with password "x" and token "t" stored
                // sends token "t" and no password.
                if (password != null) {
                    if (keepLoggedIn) {
                        credentials.setPassword(password);
                    } else {
                        credentials.setToken(token);
                    }
                }
                credentials.setAccountType(isLastLoginDemo() ?
                        AccountTypeEnum.DEMO_ACCOUNT :
                        AccountTypeEnum.REAL_ACCOUNT);

                credentials.setTradingAccountId(getTradingAccountId());
                // Marked read-only last, after every field has been filled.
                credentials.setReadOnly();
                return credentials;
            } else {
                return CosmosCredentialsTO.EMPTY;
            }
        }

        public String getTradingAccountId() {
            // The empty-string default is cached like any real value, so storage is read only once
            // until clearTradingAccountId resets the field.
            if (tradingAccountId == null) {
                tradingAccountId = getApp().getSecureSharedPreferences().getString(LAST_TRADING_ACCOUNT_ID, "");
            }
            return tradingAccountId;
        }

        public boolean isKeepLoggedIn() {
            return keepLoggedIn;
        }

        public boolean isLastLoginDemo() {
            return lastLoginDemo;
        }

        /**
         * Records the account type of the credentials as a side effect. It returns the server's
         * "auth_token" permission only when keep-logged-in is off, which matches
         * getCurrentCredentials sending a token in that case. The cast needs CosmosCredentialsTO,
         * which both kinds built by newCredentialsTO are.
         */
        @Override
        protected String resolveTokenPermissionIfNeeded(CredentialsTO credentials,
                                                        AuthResultTO authResult) {
            CosmosCredentialsTO creds = (CosmosCredentialsTO) credentials;
            setLastLoginDemo(creds.getAccountType().equals(AccountTypeEnum.DEMO_ACCOUNT));
            return keepLoggedIn ? null : authResult.getData().getPermissions().lookup(
                    "auth_token");
        }

        public void setKeepLoggedIn(boolean keepLoggedIn) {
            this.keepLoggedIn = keepLoggedIn;
            // commit writes the preference synchronously before returning.
            getApp().getDefaultSharedPreferences().edit().putBoolean(KEEP_LOGGED_IN, this.keepLoggedIn).commit();
        }

        /**
         * The field and the stored flag are updated together, and commit makes the write
         * synchronous.
         */
        public void setLastLoginDemo(boolean lastLoginDemo) {
            SharedPreferences.Editor editor = getApp().getDefaultSharedPreferences().edit();
            this.lastLoginDemo = lastLoginDemo;
            editor.putBoolean(LAST_ACCOUNT_TYPE, lastLoginDemo).commit();
        }

        /**
         * The field is set first, so getTradingAccountId returns the new value at once while apply
         * writes in the background. Passing null removes the key, and the next read falls back to
         * "".
         */
        public void setTradingAccountId(String tradingAccountId) {
            this.tradingAccountId = tradingAccountId;
            getApp().getSecureSharedPreferences().edit()
                    .putString(LAST_TRADING_ACCOUNT_ID, tradingAccountId)
                    .apply();
        }
    }

    /**
     * Brand factory that the base application uses to build managers, chart settings, server
     * lists, activities and UI holders.
     */
    public static class CosmosVendorFactory extends MarketsVendorFactory {

        public CosmosVendorFactory(final DXMarketApplication app) {
            super(app);
        }

        @Override
        public AnalyticsManager createAnalyticsManager() {
            return new CosmosAnalyticsManager(application);
        }

        /**
         * The cast holds because createAnalyticsManager builds a CosmosAnalyticsManager.
         */
        @Override
        public CosmosAnalyticsManager getAnalyticsManager() {
            return (CosmosAnalyticsManager) super.getAnalyticsManager();
        }

        /**
         * Builds a new AuthManager on each call from the application's current registry, state and
         * login info; nothing is cached.
         */
        @Override
        public AuthManager getAuthManager() {
            return new AuthManager(application.getRegistry(), application.getState(), application.getLoginInfo());
        }

        /**
         * Insertion order is kept. First comes the QA environment in debug builds or the
         * production one otherwise, then the system environments when asked for, then the base
         * class servers. A later entry with the same key replaces the value but keeps the key's
         * first position.
         */
        @Override
        public Map<String, ServerDescriptor> getAvailableServers(final boolean includeSystemServers) {
            Map<String, ServerDescriptor> result = new LinkedHashMap<>();
            if (application.isDebugBuild()) {
                Pair<String, ServerDescriptor> qaEnv = EnvironmentsKt.getQaEnvironment(application);
                result.put(qaEnv.getFirst(), qaEnv.getSecond());
            } else {
                Pair<String, ServerDescriptor> mainEnv = EnvironmentsKt.getProdEnvironment(application);
                result.put(mainEnv.getFirst(), mainEnv.getSecond());
            }
            if (includeSystemServers) {
                Map<String, ServerDescriptor> servers = EnvironmentsKt.getEnvironments(application);
                result.putAll(servers);
            }
            result.putAll(super.getAvailableServers(includeSystemServers));
            return result;
        }

        @Override
        public String getDefaultApiVersion() {
            return "173";
        }

        @Override
        public float getChartTextSize(final Context context) {
            return UIUtils.dipToPixels(context, 9);
        }

        @Override
        public Collection<? extends ChartParamsPair> getDefaultFavorites(final Context context) {
            // A single, unmodifiable favorite: MIN15 aggregation over a DAY5 range.
            return Collections.singletonList(new ChartParamsPair(
                    ChartAggregationPeriodEnum.MIN15,
                    ChartRangeEnum.DAY5,
                    newChartParamsStringProvider(context)));
        }

        @Override
        public int getNavigationHeaderViewId() {
            return ViewIds.navigationHeader;
        }

        @Override
        protected int getLocalServerPort() {
            return 64001;
        }

        /**
         * An empty, unmodifiable list; the 7 is only the starting capacity of the empty backing
         * list. Preview mode therefore subscribes to no instruments, and any attempt to add throws
         * UnsupportedOperationException.
         */
        private static final List<InstrumentTO> defaultQuotesSubscription;

        static {
            defaultQuotesSubscription = Collections.unmodifiableList(new ArrayList<>(7));
        }

        @Override
        public List<InstrumentTO> getPreviewModeSubscription() {
            return defaultQuotesSubscription;
        }

        @Override
        public float getListDividerHeight() {
            return 2.0f;
        }

        @Override
        public Class<? extends AppCompatActivity> getSmartphoneActivity() {
            return CosmosMainActivity.class;
        }

        @Override
        public Class<? extends AppCompatActivity> getTabletActivity() {
            // Tablets use the same activity as smartphones.
            return getSmartphoneActivity();
        }

        @Override
        public ChartMetrics newChartMetrics(final Context context) {
            // Chart colors are resolved from theme attributes of the given context, so they follow
            // that context's theme. Background and label background share one attribute. Candle
            // widths of 4, 8 and 50 dp are converted to whole pixels, which keeps the default
            // width between the minimum and maximum.
            return new DefaultChartMetrics(context) {
                @Override
                public int getColorAxis() {
                    return CosmosUtils.resolveIntResourceFromAttr(context,
                            ColorIds.chartAxisColor);
                }

                @Override
                public int getColorAxisFont() {
                    return CosmosUtils.resolveIntResourceFromAttr(context,
                            ColorIds.chartAxisFontColor);
                }

                @Override
                public int getColorBackground() {
                    return CosmosUtils.resolveIntResourceFromAttr(context, ColorIds.chartBackgroundColor);
                }

                @Override
                public int getColorLabelsBackground() {
                    return CosmosUtils.resolveIntResourceFromAttr(context, ColorIds.chartBackgroundColor);
                }

                @Override
                public int getMinimumCandleWidth() {
                    return UIUtils.dipToIntPixels(context, 4);
                }

                @Override
                public int getDefaultCandleWidth() {
                    return UIUtils.dipToIntPixels(context, 8);
                }

                @Override
                public int getMaximumCandleWidth() {
                    return UIUtils.dipToIntPixels(context, 50);
                }
            };
        }

        @Override
        public boolean needLastLineOnChart() {
            return false;
        }

        @Override
        public boolean needVerticalsOnChart() {
            return true;
        }

        @Override
        public ChartParams newChartParams(final Context context, final ChartParamsListener listener) {
            return new CosmosChartParams(listener, newChartParamsStringProvider(context));
        }

        /**
         * Extended entities give a SocialCredentialsTO, otherwise a plain CosmosCredentialsTO.
         * Both start as real accounts, and both satisfy the cast in
         * resolveTokenPermissionIfNeeded.
         */
        @Override
        public CredentialsTO newCredentialsTO(final boolean useExtendEntities) {
            CosmosCredentialsTO credentialsTO;
            if (useExtendEntities) {
                credentialsTO = new SocialCredentialsTO();
                credentialsTO.setAccountType(AccountTypeEnum.REAL_ACCOUNT);
            } else {
                credentialsTO = new CosmosCredentialsTO();
                credentialsTO.setAccountType(AccountTypeEnum.REAL_ACCOUNT);
            }
            return credentialsTO;
        }

        @Override
        public MessageDisplayer newDefaultMessageDisplayer(final Context context) {
            // The AbstractActionBarActivity check comes first and yields a CosmosMessageDisplayer.
            // Any other AppCompatActivity gets the default displayer, and any non-activity
            // context, such as the application itself, throws.
            if (context instanceof AbstractActionBarActivity) {
                return new CosmosMessageDisplayer(application,
                        (AbstractActionBarActivity) context);
            } else if (context instanceof AppCompatActivity) {
                return new DefaultMessageDisplayer(application, (AppCompatActivity) context);
            } else {
                throw new IllegalArgumentException(
                        "context should be an Activity for showing AlertDialog");
            }
        }

        @Override
        public GenericViewHolder[] newDrawerViewHolders(Context context,
                                                        View container,
                                                        UIEventListener listener
        ) {
            // The drawer gets exactly one holder, the footer.
            return new GenericViewHolder[]{new DrawerFooterViewHolder(context, container, listener)};
        }

        @Override
        public IndicationModel.IndicationViewProvider newIndicationProvider(final Context context,
                                                                            final IndicationManager.IndicationDataProvider indicationDataProvider,
                                                                            final IndicationManager.HideVisibilityProvider hideVisibilityProvider) {
            return new CosmosProgressProviderImpl(context, indicationDataProvider, hideVisibilityProvider);
        }

        @Override
        public LoginInfo newLoginInfo() {
            // This is the type that CosmosApplication.getLoginInfo casts to.
            return new CosmosLoginInfo(application);
        }

        @Override
        public ModalProgressViewHolder newModalProgressViewHolder(final Context context,
                                                                  final ModalProgressViewHolder.OnModalProgressCanceledListener onModalProgressCanceledListener,
                                                                  final boolean needShowCancelDialog) {
            return new CosmosModalProgressViewHolder(context, onModalProgressCanceledListener, needShowCancelDialog);
        }

        @Override
        public GenericListAdapter<NavigationItem> newNavigationAdapter(Context context,
                                                                       int headerLayoutId,
                                                                       UIEventListener listener
        ) {
            return new CosmosNavigationAdapter(context, headerLayoutId, listener);
        }

        @Override
        public GenericViewHolder<? extends NavigationItem> newNavigationItemViewHolder(Context context,
                                                                                       View view,
                                                                                       UIEventListener listener
        ) {
            return new CosmosNavigationItemViewHolder(context, view, listener);
        }

        @Override
        public OrderErrorStringProvider newOrderErrorStringProvider(Context context) {
            return new CosmosOrderErrorProvider(context);
        }

        @Override
        public OrderDataFactory newOrderFactory() {
            return new CosmosOrderFactory();
        }

        @Override
        public PriceChartDrawer newPriceChartDrawer() {
            return new CosmosPriceChartDrawer();
        }

        @Override
        public NavigationItem newWithdrawalNavigationItem(final Context context) {
            // Navigation entry that opens WithdrawalChooseMethodFragment under the withdrawal
            // title string.
            return new FragmentedNavigationItem(
                    ".withdrawal_withdraw",
                    0,
                    StringIds.withdrawalTitle,
                    WithdrawalChooseMethodFragment.class);
        }
    }
}
