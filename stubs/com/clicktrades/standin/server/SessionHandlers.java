// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.ErrorTypeEnum;
import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.HandshakeResponseTO;
import com.fenvetro.dxmarket.api.account.AccountsRequestTO;
import com.fenvetro.dxmarket.api.account.AccountsResponseTO;
import com.fenvetro.dxmarket.api.authentication.AuthActionTO;
import com.fenvetro.dxmarket.api.authentication.AuthDataTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.favorites.FavoriteInstrumentsRequestTO;
import com.fenvetro.dxmarket.api.quote.MultiQuoteDetailsRequestTO;
import com.fenvetro.dxmarket.api.favorites.FavoriteInstrumentsResponseTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZonesRequest;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZonesResponse;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO;
import com.fenvetro.dxmobile.markets.api.push.PushNotificationDataRequestTO;
import com.fenvetro.dxmobile.markets.api.push.PushNotificationDataResponseTO;
import com.fenvetro.dxmobile.markets.api.PropertiesRequest;
import com.fenvetro.dxmobile.markets.api.PropertiesResponse;
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineInfoTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoRequest;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live objects a client subscribes to first: the handshake, the sign-in, the accounts and the
 * user info (per user: the person, registration, the state machine's actions), the brand's
 * properties (the server's settings); the signed-in user's favourite instruments and push data,
 * and the time zones offered.
 * Registers the market's, trading's and alerts' jobs too.
 */
final class SessionHandlers {
    static final String INCORRECT_PASSWORD = "error_incorrect_password";
    /** The features on by default: those whose screens the app has (each a property set to "true"). */
    static final String[] FEATURES = {"social_login.google.enabled", "social_login.fb.enabled", "pricealerts.enabled",
        "deposit.other.specify.amount.dialog.enabled",
        "automatic.withdrawal.enabled",
        "social_login.apple.enabled",
        "live.chat.enabled", "dynamic.registration.enabled", "dynamic.registration.linear.view.enabled",
        "manage.accounts.menu.enabled", "trading.position_risk_warning.enabled", "rate.us.enabled",
        "user.timezone.enabled", "internal_campaign.message.enabled", "account-settings.password.enabled",
        "account-settings.notifications.enabled", "account-settings.leverage.enabled",
        "account-settings.account_classification.enabled", "account-settings.spread-rebate.enabled",
        "funds-management.spread-rebate.enabled"};
    static final String[] TIME_ZONES = {"UTC", "Europe/London", "Europe/Berlin", "America/New_York", "Asia/Tokyo", "Australia/Sydney"};

    private SessionHandlers() {
    }

    static void register(TradingServer server) {
        server.handle(HandshakeRequestTO.class, new Handshake());
        server.handle(AuthActionTO.class, new Auth());
        server.handle(AccountsRequestTO.class, (session, request) -> {
            AccountsResponseTO response = new AccountsResponseTO();
            response.setAccountRequest(request);
            TraderAccount user = session.getUser();
            if (user != null) {
                ListTO accounts = new ListTO();
                accounts.add(user.getAccount());
                response.setAccounts(accounts);
                response.setTradingAccountInstrumentType(TradingAccountInstrumentTypeEnum.CFD);
                TraderAccount demo = session.getServer().findAccount(user.login, true);
                TraderAccount real = session.getServer().findAccount(user.login, false);
                if (demo != null)
                    response.setDemoTradingPlatformAccountId(demo.account.getAccountCode());
                if (real != null)
                    response.setRealTradingPlatformAccountId(real.account.getAccountCode());
            }
            return response;
        });
        server.handle(FavoriteInstrumentsRequestTO.class, new Favorites());
        server.handle(MultiQuoteDetailsRequestTO.class, new ChartHandler());
        server.handle(TimeZonesRequest.class, (session, request) -> {
            ListTO zones = new ListTO();
            for (String id : TIME_ZONES) {
                TimeZoneTO zone = new TimeZoneTO();
                zone.setZoneId(id);
                zone.setZoneMillisOffset(ZoneId.of(id).getRules().getOffset(Instant.now()).getTotalSeconds() * 1000L);
                zones.add(zone);
            }
            TimeZonesResponse response = new TimeZonesResponse();
            response.setTimeZones(zones);
            return response;
        });
        server.handle(PushNotificationDataRequestTO.class, new Handler<PushNotificationDataRequestTO>() {
            @Override
            public void apply(ClientSession session, PushNotificationDataRequestTO request) {
                if (session.getUser() != null)
                    session.getUser().pushApp = request.getPushApp();
            }

            @Override
            public PushNotificationDataResponseTO respond(ClientSession session, PushNotificationDataRequestTO request) {
                return new PushNotificationDataResponseTO();
            }
        });
        Market.register(server);
        Trading.register(server);
        Alerts.register(server);
        Registration.register(server);
        Money.register(server);
        Documents.register(server);
        Engagement.register(server);
        Feeds.register(server);
        server.handle(UserInfoRequest.class, (session, request) -> {
            UserInfoResponse response = new UserInfoResponse();
            response.setRequest(request);
            TraderAccount user = session.getUser();
            if (user != null) {
                // A user who signed up here has not completed the full registration.
                boolean signedUpHere = user.signUp != null;
                response.setCustomerId(user.customerId);
                response.setUserData(user.userData);
                response.setPartnerCompanyName(signedUpHere && !user.signUp.getCompany().isEmpty()
                    ? user.signUp.getCompany() : Registration.COMPANIES[0]);
                response.setFullRegistrationCompleted(!signedUpHere);
                response.setDepositEnabled(true);
                response.setFirstDeposit(user.funded);
                StateMachineInfoTO stateMachine = new StateMachineInfoTO();
                stateMachine.setMenuActions(actions(StateMachineActionEnum.DEPOSIT, StateMachineActionEnum.UPLOAD_DOCUMENTS));
                stateMachine.setAllowedActions(signedUpHere
                    ? actions(StateMachineActionEnum.TRADE, StateMachineActionEnum.DEPOSIT, StateMachineActionEnum.FULL_REGISTRATION)
                    : actions(StateMachineActionEnum.TRADE, StateMachineActionEnum.DEPOSIT));
                StateMachineActionTO banner = new StateMachineActionTO();
                banner.setAction(bannerAction(user));
                stateMachine.setBannerAction(banner);
                response.setStateMachine(stateMachine);
            }
            return response;
        });
        for (String feature : FEATURES)
            server.setProperty(feature, "true");
        server.handle(PropertiesRequest.class, (session, request) -> {
            MapTO properties = new MapTO();
            session.getServer().getProperties().forEach((key, value) -> properties.put(key, StringTO.of(value)));
            PropertiesResponse response = new PropertiesResponse();
            response.setRequest(request);
            response.setProperties(properties);
            return response;
        });
        FreeForm.register(server);
        AccountSettings.register(server);
        Onboarding.register(server);
        Classification.register(server);
        RiskWarning.register(server);
    }

    /**
     * What the account toolbar's banner asks of the user next, from the user's state: on a demo
     * account to switch to the real one; on a real account to upload documents while none are
     * held, then that those held are in review; nothing once all are reviewed. A user who signed up
     * here is asked for the full registration at sign-in (its popup), so the banner asks nothing
     * of a real account of theirs.
     */
    private static StateMachineActionEnum bannerAction(TraderAccount user) {
        if (user.demo)
            return StateMachineActionEnum.SWITCH_TO_REAL;
        if (user.signUp != null)
            return StateMachineActionEnum.UNDEFINED;
        List<Documents.Document> documents = Documents.documents(user);
        synchronized (user) {
            if (documents.isEmpty())
                return StateMachineActionEnum.UPLOAD_DOCUMENTS;
            return documents.stream().anyMatch(d -> d.status == DocumentStatusEnum.IN_REVIEW)
                ? StateMachineActionEnum.DOCUMENTS_IN_REVIEW : StateMachineActionEnum.UNDEFINED;
        }
    }

    static ListTO actions(StateMachineActionEnum... kinds) {
        ListTO list = new ListTO();
        for (StateMachineActionEnum kind : kinds) {
            StateMachineActionTO action = new StateMachineActionTO();
            action.setAction(kind);
            list.add(action);
        }
        return list;
    }

    /**
     * Takes the client's env entries; answers with the session id, the client's country code and
     * whether its version is below the server's minimum (with the link to update it).
     */
    static final class Handshake implements Handler<HandshakeRequestTO> {
        /** Where an app below the minimum version gets the new one: its page in the app store. */
        static final String UPDATE_LINK = "market://details?id=com.clicktrades.android";

        @Override
        public void apply(ClientSession session, HandshakeRequestTO request) {
            session.setHandshake(request);
        }

        @Override
        public HandshakeResponseTO respond(ClientSession session, HandshakeRequestTO request) {
            HandshakeResponseTO response = new HandshakeResponseTO();
            response.setRequest(request);
            response.setSessionId(session.getNumber());
            String version = request.getAppVersion();
            response.setShouldBeMandatoryUpdated(!version.isEmpty()
                && compareVersions(version, session.getServer().getMinAppVersion()) < 0);
            response.setMandatoryUpdateLink(UPDATE_LINK);
            MapTO data = new MapTO();
            String country = env(request.getEnv()).get("clientCountryCode");
            data.put("country_code", country == null ? "" : country);
            response.setData(data);
            return response;
        }

        static Map<String, String> env(String env) {
            Map<String, String> result = new ConcurrentHashMap<>();
            for (String entry : env.split(";")) {
                int eq = entry.indexOf('=');
                if (eq > 0)
                    result.put(entry.substring(0, eq), entry.substring(eq + 1));
            }
            return result;
        }

        static int compareVersions(String a, String b) {
            String[] x = a.split("\\."), y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int c = Integer.compare(part(x, i), part(y, i));
                if (c != 0)
                    return c;
            }
            return 0;
        }

        private static int part(String[] parts, int i) {
            try {
                return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Signs the session in to the user's account of its environment (demo or live) with the
     * password or an auth token issued before, or out when the credentials are empty. The answer
     * is the result of the last action.
     */
    static final class Auth implements Handler<AuthActionTO> {
        @Override
        public void apply(ClientSession session, AuthActionTO request) {
            AuthResultTO result = new AuthResultTO();
            AuthDataTO data = new AuthDataTO();
            if (request.isLogout()) {
                session.setUser(null);
                result.setSuccessful(true);
            } else {
                CredentialsTO credentials = request.getCredentials();
                TraderAccount user = session.getServer().findAccount(credentials.getLogin(), !session.isLive());
                String token = credentials instanceof CosmosCredentialsTO ? ((CosmosCredentialsTO) credentials).getToken() : "";
                // A social sign-in brings the network's token and the e-mail the network gave; the
                // stand-in cannot ask the network about the token, so one it gave signs in that e-mail.
                boolean social = credentials instanceof SocialCredentialsTO
                        && !((SocialCredentialsTO) credentials).getSocialAccessToken().isEmpty();
                if (user != null && (user.password.equals(credentials.getPassword()) || social
                        || user.login.equalsIgnoreCase(session.getServer().tokens.get(token)))) {
                    session.setUser(user);
                    result.setSuccessful(true);
                    MapTO permissions = new MapTO();
                    String issued = session.getSessionId() + " " + sha256(user.password);
                    session.getServer().tokens.put(issued, user.login);
                    permissions.put("auth_token", issued);
                    data.setPermissions(permissions);
                } else {
                    session.setUser(null);
                    ErrorTO error = new ErrorTO();
                    error.setErrorCode(INCORRECT_PASSWORD);
                    error.setMessage("Incorrect login or password");
                    error.setType(ErrorTypeEnum.ERROR);
                    data.setError(error);
                }
            }
            result.setData(data);
            session.setAttribute(Auth.class, result);
            session.getServer().log("session " + session.getSessionId() + ": "
                + (request.isLogout() ? "logout" : "login " + request.getCredentials().getLogin())
                + (result.isSuccessful() ? " ok" : " refused"));
        }

        @Override
        public AuthResultTO respond(ClientSession session, AuthActionTO request) {
            AuthResultTO last = session.getAttribute(Auth.class, AuthResultTO.EMPTY);
            AuthResultTO result = new AuthResultTO();
            result.setRequest(request);
            result.setSuccessful(last.isSuccessful());
            result.setData(last.getData());
            return result;
        }

        static String sha256(String s) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                    hex.append(String.format("%02x", b));
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Replaces the signed-in user's favourites with the request's list (an empty one only when
     * emptyList is set), else adds and deletes the symbols; answers with the favourites.
     */
    static final class Favorites implements Handler<FavoriteInstrumentsRequestTO> {
        @Override
        public void apply(ClientSession session, FavoriteInstrumentsRequestTO request) {
            TraderAccount user = session.getUser();
            if (user == null)
                return;
            ListTO<?> favorites = request.getFavorites();
            if (!favorites.isEmpty() || request.isEmptyList()) {
                user.favorites.clear();
                for (Object symbol : favorites)
                    user.favorites.add(symbol);
            }
            for (Object symbol : request.getAddedSymbols()) {
                if (!user.favorites.contains(symbol))
                    user.favorites.add(symbol);
            }
            for (Object symbol : request.getDeletedSymbols())
                user.favorites.remove(symbol);
        }

        @Override
        public FavoriteInstrumentsResponseTO respond(ClientSession session, FavoriteInstrumentsRequestTO request) {
            FavoriteInstrumentsResponseTO response = new FavoriteInstrumentsResponseTO();
            response.setRequest(request);
            TraderAccount user = session.getUser();
            if (user != null)
                response.setSymbols(new ListTO<>(user.favorites));
            return response;
        }
    }
}
