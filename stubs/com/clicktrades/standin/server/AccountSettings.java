// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.account.settings.AvailableSubscriptionServiceResponseTO;
import com.fenvetro.dxmarket.api.account.settings.ChangePasswordRequestTO;
import com.fenvetro.dxmarket.api.account.settings.ChangePasswordResponseTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageRequestTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.api.account.settings.SubscriptionServiceRequestTO;
import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountRequestTO;
import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsConfigurationTO;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsRequest;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.RegulationConfigTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum;
import com.fenvetro.dxmarket.api.platform.settings.PlatformSettingsRequest;
import com.fenvetro.dxmarket.api.platform.settings.PlatformSettingsResponse;
import com.fenvetro.dxmarket.api.platform.settings.UpdatePlatformSettingsRequest;
import com.fenvetro.dxmarket.api.platform.settings.UpdatePlatformSettingsResponse;
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/**
 * The signed-in user's account settings, kept per user while the server runs: the password
 * (changed with the old one; a user marked to must change it at sign-in), the leverage, the
 * notification subscriptions, the time zone
 * (a platform setting, also in the user info), and the user's trading accounts: the list, opening
 * another real one, and moving funds between the real ones ("/dxmobile/fundsTransferCall").
 */
final class AccountSettings {
    /** The leverages offered, 1:N; those from WARNING_RATIO up are risky. */
    static final long[] LEVERAGES = {30, 50, 100, 200};
    static final long DEFAULT_LEVERAGE = 30;
    static final long WARNING_RATIO = 200;
    /** The notification services: each a kind of message and the channel it comes by. */
    static final String[] SUBSCRIPTIONS = {"markets-review-email", "promotions-email", "margin-call-email",
        "margin-call-push", "news-announcements-email"};
    /** The services' names and descriptions, as the company's texts give them (the localizations). */
    static final Map<String, String> TEXTS = Map.of("markets-review-email", "Market reviews by e-mail",
        "markets-review-email_description", "Our analysts' weekly look at the markets",
        "promotions-email", "Promotions by e-mail", "promotions-email_description", "Offers and campaigns for our clients",
        "margin-call-email", "Margin calls by e-mail",
        "margin-call-email_description", "A message when your equity falls below the maintenance margin",
        "margin-call-push", "Margin calls by push notification",
        "margin-call-push_description", "A notification when your equity falls below the maintenance margin",
        "news-announcements-email", "News and announcements by e-mail",
        "news-announcements-email_description", "News of the platform and its markets");
    static final String[] ACCOUNT_CURRENCIES = {"USD", "EUR", "GBP"};

    /** One user's settings. Guarded by its lock. */
    static final class Profile {
        long leverage = DEFAULT_LEVERAGE;
        final Map<String, Boolean> subscriptions = new LinkedHashMap<>();
        boolean marketingConsent;
        String timeZone = "";
        /** The real accounts opened besides the first. */
        final List<TraderAccount> accounts = new ArrayList<>();

        Profile() {
            for (String service : SUBSCRIPTIONS)
                subscriptions.put(service, !service.startsWith("promotions"));
        }
    }

    private final TradingServer server;
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    private int lastAccountId = 500;

    private AccountSettings(TradingServer server) {
        this.server = server;
    }

    static AccountSettings register(TradingServer server) {
        AccountSettings settings = new AccountSettings(server);
        server.handle(ChangePasswordRequestTO.class, Handler.once(settings::changePassword));
        server.handle(LeverageRequestTO.class, Handler.once(settings::leverage));
        server.handle(SubscriptionServiceRequestTO.class, Handler.once(settings::subscriptions));
        server.handle(PlatformSettingsRequest.class, (session, request) -> {
            PlatformSettingsResponse response = new PlatformSettingsResponse();
            if (session.getUser() != null) {
                MapTO values = new MapTO();
                values.put("userTimezone", StringTO.of(settings.timeZone(session.getUser())));
                response.setSettings(values);
            }
            return response;
        });
        server.handle(UpdatePlatformSettingsRequest.class, Handler.once(settings::updatePlatformSettings));
        server.handle(ManageAccountsRequest.class, (session, request) -> {
            ManageAccountsResponse response = new ManageAccountsResponse();
            if (session.getUser() != null) {
                response.setAccounts(settings.accounts(session.getUser()));
                response.setConfiguration(configuration());
                response.setAvailableLeverages(settings.leverages(session.getUser()));
            }
            return response;
        });
        server.handle(CreateTradingAccountRequestTO.class, Handler.once(settings::createAccount));
        server.handleFreeForm("", "/dxmobile/fundsTransferCall", settings::transfer);
        extend(server, new UserInfoRequest(), (ClientSession session, UserInfoResponse info) -> {
            TimeZoneTO zone = new TimeZoneTO();
            zone.setZoneId(settings.timeZone(session.getUser()));
            zone.setZoneMillisOffset(ZoneId.of(zone.getZoneId()).getRules().getOffset(Instant.now()).getTotalSeconds() * 1000L);
            info.setUserTimeZone(zone);
            info.setForcePasswordChange(session.getUser().forcePasswordChange);
        });
        return settings;
    }

    /**
     * Lets an area add to the answers to the signed-in user's requests of a kind ([sample]'s
     * class): the handler registered before answers, then [extra] fills in its part.
     */
    @SuppressWarnings("unchecked")
    static <R extends ChangeRequest, A extends UpdateResponse> void extend(TradingServer server, R sample,
                                                                         BiConsumer<ClientSession, A> extra) {
        Handler<R> base = (Handler<R>) server.handlerFor(sample);
        server.handle((Class<R>) sample.getClass(), new Handler<R>() {
            @Override
            public void apply(ClientSession session, R request) {
                base.apply(session, request);
            }

            @Override
            public UpdateResponse respond(ClientSession session, R request) {
                A answer = (A) base.respond(session, request);
                if (session.getUser() != null)
                    extra.accept(session, answer);
                return answer;
            }
        });
    }

    Profile profile(TraderAccount user) {
        return profiles.computeIfAbsent(user.login.toLowerCase(), login -> new Profile());
    }

    /** The user's time zone: the one chosen, else that of the user's country (London's by default). */
    private String timeZone(TraderAccount user) {
        Profile profile = profile(user);
        synchronized (profile) {
            if (!profile.timeZone.isEmpty())
                return profile.timeZone;
        }
        switch (user.userData.getCountry()) {
            case "DE": return "Europe/Berlin";
            case "US": return "America/New_York";
            case "JP": return "Asia/Tokyo";
            case "AU": return "Australia/Sydney";
            default: return "Europe/London";
        }
    }

    /**
     * Refuses a wrong current password (error_incorrect_password) and a weak new one (its
     * problems listed); else the new one signs the user in from now on, and a forced change is done.
     */
    private ChangePasswordResponseTO changePassword(ClientSession session, ChangePasswordRequestTO request) {
        ChangePasswordResponseTO response = new ChangePasswordResponseTO();
        TraderAccount user = session.getUser();
        ListTO problems = Registration.passwordProblems(request.getNewPassword());
        if (user == null) {
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
        } else if (!user.password.equals(request.getCurrentPassword())) {
            response.setError(Trading.error(SessionHandlers.INCORRECT_PASSWORD, "The current password is wrong"));
        } else if (!problems.isEmpty()) {
            response.setError(Trading.error("error_weak_password", "The new password is too weak"));
            response.setPasswordValidationDetails(problems);
        } else {
            for (TraderAccount account : ownAccounts(user)) {
                account.password = request.getNewPassword();
                account.forcePasswordChange = false;
            }
            String token = session.getSessionId() + " " + SessionHandlers.Auth.sha256(request.getNewPassword());
            server.tokens.put(token, user.login);
            response.setNewAppToken(token);
            server.log("password of " + user.login + " changed");
        }
        return response;
    }

    private ListTO leverages(TraderAccount user) {
        long current;
        Profile profile = profile(user);
        synchronized (profile) {
            current = profile.leverage;
        }
        ListTO list = new ListTO();
        for (long ratio : LEVERAGES) {
            LeverageItemTO item = new LeverageItemTO();
            item.setRatio(ratio);
            item.setValue("1:" + ratio);
            item.setEnabled(true);
            item.setActive(ratio == current);
            item.setShowWarning(ratio >= WARNING_RATIO);
            list.add(item);
        }
        return list;
    }

    /** A ratio of 0 asks for the leverages; another sets the user's, if it is offered. */
    private LeverageResponseTO leverage(ClientSession session, LeverageRequestTO request) {
        LeverageResponseTO response = new LeverageResponseTO();
        TraderAccount user = session.getUser();
        if (user == null) {
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            return response;
        }
        long ratio = request.getLeverage();
        if (ratio != 0) {
            if (Arrays.stream(LEVERAGES).noneMatch(r -> r == ratio)) {
                response.setError(Trading.error("error_invalid_leverage", "This leverage is not offered"));
            } else {
                Profile profile = profile(user);
                synchronized (profile) {
                    profile.leverage = ratio;
                }
                server.log("leverage of " + user.login + " set to 1:" + ratio);
            }
        }
        response.setLeverageList(leverages(user));
        response.setLeverageModifiable(true);
        return response;
    }

    /** Subscribes and unsubscribes (empty lists only ask); answers with every service's state. */
    private AvailableSubscriptionServiceResponseTO subscriptions(ClientSession session, SubscriptionServiceRequestTO request) {
        AvailableSubscriptionServiceResponseTO response = new AvailableSubscriptionServiceResponseTO();
        TraderAccount user = session.getUser();
        if (user == null) {
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            return response;
        }
        Profile profile = profile(user);
        MapTO states = new MapTO();
        synchronized (profile) {
            for (Object service : request.getSubscribeList())
                profile.subscriptions.computeIfPresent(String.valueOf(service), (s, was) -> true);
            for (Object service : request.getUnSubscribeList())
                profile.subscriptions.computeIfPresent(String.valueOf(service), (s, was) -> false);
            if (request.getMarketingConsent() != BooleanTO.EMPTY && !request.getMarketingConsent().equals(BooleanTO.EMPTY))
                profile.marketingConsent = request.getMarketingConsent().getValue();
            profile.subscriptions.forEach((service, on) -> states.put(service, BooleanTO.of(on)));
            response.setMarketingConsent(BooleanTO.of(profile.marketingConsent));
        }
        response.setSubscriptions(states);
        return response;
    }

    /** Sets the user's time zone ("userTimezone"): one of those offered. */
    private UpdatePlatformSettingsResponse updatePlatformSettings(ClientSession session, UpdatePlatformSettingsRequest request) {
        UpdatePlatformSettingsResponse response = new UpdatePlatformSettingsResponse();
        TraderAccount user = session.getUser();
        Object zone = request.getSettings().get("userTimezone");
        String id = zone instanceof StringTO ? ((StringTO) zone).getValue() : String.valueOf(zone);
        if (user == null)
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
        else if (zone == null || !Arrays.asList(SessionHandlers.TIME_ZONES).contains(id))
            response.setError(Trading.error("error_invalid_setting", "No such time zone"));
        else {
            Profile profile = profile(user);
            synchronized (profile) {
                profile.timeZone = id;
            }
            server.log("time zone of " + user.login + " set to " + id);
        }
        return response;
    }

    private static ManageAccountsConfigurationTO configuration() {
        RegulationConfigTO cfd = new RegulationConfigTO();
        cfd.setInstrumentType(TradingAccountInstrumentTypeEnum.CFD);
        ListTO currencies = new ListTO();
        for (String code : ACCOUNT_CURRENCIES)
            currencies.add(currency(code));
        cfd.setCurrencies(currencies);
        ListTO configs = new ListTO();
        configs.add(cfd);
        ManageAccountsConfigurationTO configuration = new ManageAccountsConfigurationTO();
        configuration.setRegulationConfigs(configs);
        return configuration;
    }

    private static CurrencyTO currency(String code) {
        CurrencyTO currency = new CurrencyTO();
        currency.setCurrencyName(code);
        currency.setCurrencySign(Currency.getInstance(code).getSymbol(java.util.Locale.UK));
        return currency;
    }

    /** The user's accounts: the demo and the real one, and the real ones opened besides. */
    private List<TraderAccount> ownAccounts(TraderAccount user) {
        List<TraderAccount> own = new ArrayList<>();
        for (boolean demo : new boolean[] {true, false}) {
            TraderAccount account = server.findAccount(user.login, demo);
            if (account != null)
                own.add(account);
        }
        Profile profile = profile(user);
        synchronized (profile) {
            own.addAll(profile.accounts);
        }
        return own;
    }

    private ListTO accounts(TraderAccount user) {
        ListTO list = new ListTO();
        for (TraderAccount owned : ownAccounts(user)) {
            AccountTO a = owned.getAccount();
            ManageAccountsTO to = new ManageAccountsTO();
            to.setPlatformAccountId(a.getAccountCode());
            to.setCurrency(currency(a.getCurrencyCode()));
            to.setCurrencyFormatPattern(a.getCurrencyFormatPattern());
            to.setTradingAccountInstrumentType(TradingAccountInstrumentTypeEnum.CFD);
            to.setTradingAccountType(owned.demo ? TradingAccountTypeEnum.DEMO : TradingAccountTypeEnum.REAL);
            to.setBalance(a.getCash());
            to.setEquity(a.getEquity());
            to.setProfitLoss(a.getFpl());
            to.setUsedMargin(a.getMargin());
            to.setFreeMargin(Market.dec(free(a), 2));
            to.setAvailableForWithdrawal(a.getAvailableForWithdrawal());
            list.add(to);
        }
        return list;
    }

    private static double free(AccountTO account) {
        return LongDecimal.toDouble(account.getEquity()) - LongDecimal.toDouble(account.getMargin());
    }

    /** Opens an empty real account in one of the currencies offered, at the leverage chosen. */
    private CreateTradingAccountResponse createAccount(ClientSession session, CreateTradingAccountRequestTO request) {
        CreateTradingAccountResponse response = new CreateTradingAccountResponse();
        TraderAccount user = session.getUser();
        String code = request.getCurrency().getCurrencyName();
        if (user == null) {
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            return response;
        }
        if (!Arrays.asList(ACCOUNT_CURRENCIES).contains(code)
                || request.getTradingAccountInstrumentType() != TradingAccountInstrumentTypeEnum.CFD) {
            response.setError(Trading.error("error_invalid_account", "Accounts of this kind can't be opened"));
        } else {
            TraderAccount account;
            synchronized (this) {
                account = new TraderAccount(++lastAccountId, user.login, user.password, false, code, 0);
            }
            account.userData = user.userData;
            Profile profile = profile(user);
            synchronized (profile) {
                profile.accounts.add(account);
            }
            server.log("opened account " + account.account.getAccountCode() + " (" + code + ") for " + user.login);
            response.setRealTradingPlatformAccountId(account.account.getAccountCode());
        }
        response.setAccounts(accounts(user));
        response.setConfiguration(configuration());
        return response;
    }

    /**
     * Moves an amount between two of the user's real accounts in the same currency: no more than
     * the source has free.
     */
    private String transfer(ClientSession session, com.fenvetro.dxmobile.markets.api.rest.FreeFormRequest request,
                            com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse response) {
        TraderAccount user = session.getUser();
        MapTO params = request.getParams();
        TraderAccount from = null, to = null;
        if (user != null) {
            for (TraderAccount owned : ownAccounts(user)) {
                String id = owned.account.getAccountCode();
                if (!owned.demo && id.equals(String.valueOf(params.get("fromAccountId"))))
                    from = owned;
                if (!owned.demo && id.equals(String.valueOf(params.get("toAccountId"))))
                    to = owned;
            }
        }
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(params.get("amount")));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        String refused = null;
        if (from == null || to == null || from == to)
            refused = "error_invalid_account";
        else if (!(amount > 0))
            refused = "error_invalid_amount";
        else if (!from.account.getCurrencyCode().equals(to.account.getCurrencyCode()))
            refused = "error_currency_mismatch";
        else {
            synchronized (from) {
                if (free(from.getAccount()) < amount)
                    refused = "error_insufficient_funds";
                else
                    from.cash -= amount;
            }
            if (refused == null) {
                synchronized (to) {
                    to.cash += amount;
                }
                server.log("moved " + amount + " from " + from.account.getAccountCode() + " to " + to.account.getAccountCode());
            }
        }
        if (refused != null) {
            response.setResponseCode(400);
            response.setErrorTO(Trading.error(refused, "The transfer was refused"));
        }
        return "{}";
    }
}
