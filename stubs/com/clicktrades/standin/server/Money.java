// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoRequest;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.api.withdrawal.SubmitWithdrawalRequest;
import com.fenvetro.dxmarket.api.withdrawal.SubmitWithdrawalResponse;
import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddMoneyBookersMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddMoneyBookersMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddNetellerMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddNetellerMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddWireTransferMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddWireTransferMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CancelWithdrawalRequestTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CancelWithdrawalResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.GetWithdrawalHistoryRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.GetWithdrawalHistoryResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.RevokePaymentMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.RevokePaymentMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalHistoryItemTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalStatus;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardStatusEnum;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTypeEnum;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardVerificationRequestTO;
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsRequestTO;
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsResponseTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalFormRequest;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalFormResponse;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodUnionPayTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWebMoneyTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWireTransferTO;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressRequest;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlRequestTO;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account's money, per account and kept while the server runs: deposits through the cashier,
 * a page on the server's HTTP side (DepositUrlRequestTO gives its address, with a token for the
 * account; the page's form credits the account and records the card paid with), the cards
 * (UserCreditCardsRequestTO, CreditCardVerificationRequestTO), the bonuses (BonusesProgressRequest:
 * this brand runs no bonus scheme, so none is ever earned or offered), and withdrawals: what can be
 * withdrawn (GetWithdrawalInfoRequest), a withdrawal form (WithdrawalFormRequest: the amount leaves
 * the account and waits in the history), the history (GetWithdrawalHistoryRequest) and cancelling
 * a request still in progress (CancelWithdrawalRequestTO: the amount comes back); for automatic
 * withdrawals, the account's methods (AddWireTransferMethodRequest, AddNetellerMethodRequest,
 * AddMoneyBookersMethodRequest, RevokePaymentMethodRequest) and a request by one of them
 * (SubmitWithdrawalRequest: as a form's).
 */
final class Money {
    /** The cashier's limits, in units of the account's currency (the deposit amounts' too). */
    static final int MIN_DEPOSIT = 100, MAX_DEPOSIT = 50000;
    /**
     * The cashier's host: it acts as the SafeCharge cashier the app knows by its host (its result
     * pages end in /success and /error), on loopback, as web views resolve any *.localhost.
     */
    static final String CASHIER_HOST = "safecharge.localhost";

    /** One account's cards and withdrawal requests. Guarded by the account's lock. */
    static final class Wallet {
        final List<CreditCardTO> cards = new ArrayList<>();
        /** Withdrawal requests, newest first. */
        final List<WithdrawalHistoryItemTO> withdrawals = new ArrayList<>();
        /** The methods added for automatic withdrawals. */
        final List<WithdrawalMethodTO> methods = new ArrayList<>();
    }

    private static final Map<TraderAccount, Wallet> WALLETS = new ConcurrentHashMap<>();
    /** Cashier tokens to the account they pay into. */
    private static final Map<String, TraderAccount> CASHIER = new ConcurrentHashMap<>();

    private Money() {
    }

    static Wallet wallet(TraderAccount user) {
        return WALLETS.computeIfAbsent(user, u -> new Wallet());
    }

    static void register(TradingServer server) {
        server.handle(DepositUrlRequestTO.class, Handler.once((session, request) -> {
            DepositUrlResponseTO response = new DepositUrlResponseTO();
            TraderAccount user = session.getUser();
            if (user == null)
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            else if (request.getDepositBonusRequestType() != null)
                response.setDepositBonusesList(new ListTO());
            else {
                String token = UUID.randomUUID().toString();
                CASHIER.put(token, user);
                String amount = request.getOpenAmount().trim();
                response.setDepositUrl("http://" + CASHIER_HOST + ":" + session.getServer().getHttpPort() + "/cashier?token=" + token
                    + (amount.isEmpty() ? "" : "&amount=" + amount));
            }
            return response;
        }));
        server.page("/cashier", Money::cashier);
        server.handle(UserCreditCardsRequestTO.class, (session, request) -> cards(session.getUser(), 0));
        server.handle(CreditCardVerificationRequestTO.class, (session, request) -> cards(session.getUser(), request.getCreditCardId()));
        server.handle(BonusesProgressRequest.class, (session, request) -> {
            BonusesProgressResponse response = new BonusesProgressResponse();
            response.setBonuses(new ListTO());
            return response;
        });
        server.handle(GetWithdrawalInfoRequest.class, (session, request) -> {
            GetWithdrawalInfoResponse response = new GetWithdrawalInfoResponse();
            TraderAccount user = session.getUser();
            if (user == null)
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            else
                response.setTradingAccounts(new ListTO<>(List.of(tradingAccount(user))));
            return response;
        });
        server.handle(WithdrawalFormRequest.class, Handler.once((session, request) -> {
            WithdrawalFormResponse response = new WithdrawalFormResponse();
            response.setError(withdraw(session.getUser(), request));
            return response;
        }));
        server.handle(SubmitWithdrawalRequest.class, Handler.once((session, request) -> {
            SubmitWithdrawalResponse response = new SubmitWithdrawalResponse();
            TraderAccount user = session.getUser();
            WithdrawalMethodTO method = user == null ? null : method(user, request.getMethod(), null);
            response.setError(method == null ? Trading.error("error_withdrawal_no_method", "No such withdrawal method")
                : withdraw(user, LongDecimal.toDouble(request.getAmount()), method.getDisplayName()));
            return response;
        }));
        server.handle(AddWireTransferMethodRequest.class, Handler.once((session, request) -> {
            AddWireTransferMethodResponse response = new AddWireTransferMethodResponse();
            response.setError(addMethod(session.getUser(), WithdrawalMethodEnum.WIRE_TRANSFER, request.getIban().isEmpty()
                ? request.getAccountNumber() : request.getIban(), "Wire transfer " + request.getBankName()));
            return response;
        }));
        server.handle(AddNetellerMethodRequest.class, Handler.once((session, request) -> {
            AddNetellerMethodResponse response = new AddNetellerMethodResponse();
            response.setError(addMethod(session.getUser(), WithdrawalMethodEnum.NETELLER, request.getNetellerId(), "Neteller"));
            return response;
        }));
        server.handle(AddMoneyBookersMethodRequest.class, Handler.once((session, request) -> {
            AddMoneyBookersMethodResponse response = new AddMoneyBookersMethodResponse();
            response.setError(addMethod(session.getUser(), WithdrawalMethodEnum.MONEY_BOOKERS, request.getEmail(), "Skrill"));
            return response;
        }));
        server.handle(RevokePaymentMethodRequest.class, Handler.once((session, request) -> {
            RevokePaymentMethodResponse response = new RevokePaymentMethodResponse();
            TraderAccount user = session.getUser();
            WithdrawalMethodTO method = user == null ? null : method(user, null, request.getMethodId());
            if (method == null)
                response.setError(Trading.error("error_withdrawal_no_method", "No such withdrawal method"));
            else synchronized (user) {
                wallet(user).methods.remove(method);
            }
            return response;
        }));
        server.handle(GetWithdrawalHistoryRequest.class, (session, request) -> {
            GetWithdrawalHistoryResponse response = new GetWithdrawalHistoryResponse();
            TraderAccount user = session.getUser();
            if (user == null) {
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
                return response;
            }
            ListTO items = new ListTO();
            synchronized (user) {
                for (WithdrawalHistoryItemTO item : wallet(user).withdrawals) {
                    boolean inTime = item.getCreationDate() >= request.getTimeFrom()
                        && (request.getTimeTo() == 0 || item.getCreationDate() <= request.getTimeTo());
                    if (inTime && (request.getFilter() == 0 || request.getFilter() == item.getStatus().ordinal()))
                        items.add(item);
                }
            }
            response.setItems(items);
            return response;
        });
        server.handle(CancelWithdrawalRequestTO.class, Handler.once((session, request) -> {
            CancelWithdrawalResponse response = new CancelWithdrawalResponse();
            response.setError(cancel(session.getUser(), request.getRequestId()));
            return response;
        }));
    }

    private static UserCreditCardsResponseTO cards(TraderAccount user, long id) {
        UserCreditCardsResponseTO response = new UserCreditCardsResponseTO();
        if (user == null) {
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            return response;
        }
        ListTO list = new ListTO();
        synchronized (user) {
            for (CreditCardTO card : wallet(user).cards) {
                if (id == 0 || card.getCreditCardId() == id)
                    list.add(card);
            }
        }
        response.setCreditCards(list);
        return response;
    }

    /** The account as withdrawals see it: its currency, and the methods one may withdraw by. */
    static TradingAccountTO tradingAccount(TraderAccount user) {
        TradingAccountTO account = new TradingAccountTO();
        account.setAccountId(user.account.getAccountCode());
        account.setPlatformType("CFD");
        CurrencyTO currency = new CurrencyTO();
        currency.setCurrencyName(user.account.getCurrencyCode());
        currency.setCurrencySign(user.account.getCurrencyCode());
        account.setCurrency(currency);
        account.setPendingDepositAmount(LongDecimal.compose(0, 2, 2));
        account.setModifiableTypes(new ListTO<>(List.of(WithdrawalMethodEnum.WIRE_TRANSFER,
            WithdrawalMethodEnum.MONEY_BOOKERS, WithdrawalMethodEnum.NETELLER)));
        account.setWithdrawalCurrencies(new ListTO<>(List.of(currency)));
        synchronized (user) {
            account.setMethods(new ListTO<>(new ArrayList<>(wallet(user).methods)));
        }
        return account;
    }

    /** The account's method of the type, or with the id; null if none. */
    private static WithdrawalMethodTO method(TraderAccount user, WithdrawalMethodEnum type, String id) {
        synchronized (user) {
            for (WithdrawalMethodTO method : wallet(user).methods) {
                if (method.getType().equals(type) || method.getPaymentMethodId().equals(id))
                    return method;
            }
        }
        return null;
    }

    /** Keeps a method of the type with the account, named by its kind and where the money goes. */
    private static ErrorTO addMethod(TraderAccount user, WithdrawalMethodEnum type, String where, String kind) {
        if (user == null)
            return Trading.error("error_not_signed_in", "Not signed in");
        if (where.trim().isEmpty())
            return Trading.error("error_withdrawal_method_invalid", "Where the money goes is missing");
        WithdrawalMethodTO method = new WithdrawalMethodTO();
        method.setPaymentMethodId(user.nextId("M"));
        method.setDisplayName(kind + " " + where.trim());
        method.setType(type);
        method.setReadOnly();
        synchronized (user) {
            for (WithdrawalMethodTO kept : wallet(user).methods) {
                if (kept.getDisplayName().equals(method.getDisplayName()))
                    return Trading.error("error_withdrawal_payment_account_already_exists", "The method is already on the account");
            }
            wallet(user).methods.add(method);
        }
        return ErrorTO.EMPTY;
    }

    /**
     * A withdrawal form: the amount must be a positive number no larger than what the account may
     * withdraw now; it then leaves the account's cash and the request waits in the history.
     */
    static ErrorTO withdraw(TraderAccount user, WithdrawalFormRequest request) {
        if (user == null)
            return Trading.error("error_not_signed_in", "Not signed in");
        String amountText;
        String method;
        if (!WithdrawalMethodWireTransferTO.EMPTY.equals(request.getWireTransfer())) {
            amountText = request.getWireTransfer().getAmount();
            method = "Wire transfer";
        } else if (!WithdrawalMethodWebMoneyTO.EMPTY.equals(request.getWebMoney())) {
            amountText = request.getWebMoney().getAmount();
            method = "WebMoney";
        } else if (!WithdrawalMethodUnionPayTO.EMPTY.equals(request.getUnionPay())) {
            amountText = request.getUnionPay().getAmount();
            method = "UnionPay";
        } else
            return Trading.error("error_withdrawal_no_method", "No withdrawal method was filled in");
        try {
            return withdraw(user, Double.parseDouble(amountText.trim().replace(',', '.')), method);
        } catch (NumberFormatException e) {
            return Trading.error("error_withdrawal_amount_invalid", "Not an amount: " + amountText);
        }
    }

    /** The amount leaves the account's cash and the request by the method waits in the history. */
    static ErrorTO withdraw(TraderAccount user, double amount, String method) {
        synchronized (user) {
            double available = LongDecimal.toDouble(Trading.account(user).getAvailableForWithdrawal());
            if (!(amount > 0))
                return Trading.error("error_withdrawal_amount_invalid", "The amount must be above zero");
            if (amount > available)
                return Trading.error("error_withdrawal_available_amount", String.format(Locale.ROOT,
                    "At most %.2f %s can be withdrawn", available, user.account.getCurrencyCode()));
            user.cash -= amount;
            WithdrawalHistoryItemTO item = new WithdrawalHistoryItemTO();
            item.setItemId(user.nextId("W"));
            item.setCreationDate(System.currentTimeMillis());
            item.setAmount(LongDecimal.compose(amount, 2, 2));
            item.setRequestedCurrency(user.account.getCurrencyCode());
            item.setMethodDisplayName(method);
            item.setAccount(tradingAccount(user));
            item.setStatus(WithdrawalStatus.IN_PROGRESS);
            wallet(user).withdrawals.add(0, item);
        }
        return ErrorTO.EMPTY;
    }

    private static ErrorTO cancel(TraderAccount user, String id) {
        if (user == null)
            return Trading.error("error_not_signed_in", "Not signed in");
        synchronized (user) {
            List<WithdrawalHistoryItemTO> withdrawals = wallet(user).withdrawals;
            for (int i = 0; i < withdrawals.size(); i++) {
                WithdrawalHistoryItemTO item = withdrawals.get(i);
                if (item.getItemId().equals(id)) {
                    if (item.getStatus() != WithdrawalStatus.IN_PROGRESS)
                        return Trading.error("error_withdrawal_not_cancellable", "The request is already " + item.getStatus().name());
                    user.cash += LongDecimal.toDouble(item.getAmount());
                    WithdrawalHistoryItemTO cancelled = (WithdrawalHistoryItemTO) item.clone();
                    cancelled.setStatus(WithdrawalStatus.CANCELLED);
                    withdrawals.set(i, cancelled);
                    return ErrorTO.EMPTY;
                }
            }
        }
        return Trading.error("error_withdrawal_unknown", "No withdrawal request " + id);
    }

    /**
     * The cashier page: GET shows the amount form of the token's account; POST (amount, card
     * number) credits the account and sends the browser to its success page, or its error page
     * with the reason.
     */
    private static void cashier(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                form.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        TraderAccount user = CASHIER.get(form.getOrDefault("token", ""));
        if (user == null) {
            reply(exchange, 404, page("Cashier", "<p>This payment page has expired.</p>"));
            return;
        }
        String currency = user.account.getCurrencyCode();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String result = deposit(user, form.getOrDefault("amount", ""), form.getOrDefault("card", ""));
            String token = "?token=" + form.get("token") + "&amount=" + URLEncoder.encode(form.getOrDefault("amount", "").trim(), StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Location", result == null ? "/cashier/success" + token
                : "/cashier/error" + token + "&reason=" + URLEncoder.encode(result, StandardCharsets.UTF_8));
            reply(exchange, 303, "");
            return;
        }
        if (path.endsWith("/success")) {
            reply(exchange, 200, page("Deposit successful", String.format(Locale.ROOT,
                "<p id=\"result\">Deposited %s %s. Balance: %.2f %s</p>", escape(form.get("amount")), currency,
                LongDecimal.toDouble(Trading.account(user).getCash()), currency)));
            return;
        }
        String message = path.endsWith("/error") ? "<p id=\"error\">" + escape(form.getOrDefault("reason", "")) + "</p>" : "";
        reply(exchange, 200, page("Cashier", message
            + "<p>Account " + user.account.getAccountCode() + ", from " + MIN_DEPOSIT + " to " + MAX_DEPOSIT + " " + currency + "</p>"
            + "<form method=\"post\" action=\"/cashier\"><input type=\"hidden\" name=\"token\" value=\"" + form.get("token") + "\">"
            + "<input name=\"amount\" inputmode=\"decimal\" value=\"" + escape(form.getOrDefault("amount", "")) + "\">"
            + "<input name=\"card\" inputmode=\"numeric\" placeholder=\"Card number\">"
            + "<button type=\"submit\">Deposit</button></form>"));
    }

    /** Credits the account with the amount paid by the card; returns why not, or null. */
    static String deposit(TraderAccount user, String amountText, String cardNumber) {
        double amount;
        try {
            amount = Double.parseDouble(amountText.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return "Enter an amount";
        }
        if (amount < MIN_DEPOSIT || amount > MAX_DEPOSIT)
            return "Enter an amount from " + MIN_DEPOSIT + " to " + MAX_DEPOSIT;
        String digits = cardNumber.replaceAll("\\D", "");
        // Only the count of digits is checked, and an empty card number passes. A real card
        // cashier also rejects numbers that fail the card checksum.
        if (!digits.isEmpty() && (digits.length() < 12 || digits.length() > 19))
            return "Not a card number";
        // The account is credited at once and no card is charged. A real cashier takes the payment
        // before the money reaches the account.
        synchronized (user) {
            user.cash += amount;
            user.funded = true;
            if (!digits.isEmpty())
                addCard(user, digits);
        }
        return null;
    }

    /** A card paid with for the first time waits for its verification (PENDING). */
    private static void addCard(TraderAccount user, String digits) {
        // The number as cards are shown: its last four digits.
        String masked = digits.substring(digits.length() - 4);
        List<CreditCardTO> cards = wallet(user).cards;
        for (CreditCardTO card : cards) {
            if (card.getNumber().equals(masked))
                return;
        }
        CreditCardTO card = new CreditCardTO();
        card.setCreditCardId(cards.size() + 1);
        card.setNumber(masked);
        card.setType(digits.startsWith("4") ? CreditCardTypeEnum.VISA
            : digits.matches("5[1-5].*|2[2-7].*") ? CreditCardTypeEnum.MASTERCARD
            : digits.matches("3[47].*") ? CreditCardTypeEnum.AMERICAN_EXPRESS
            : digits.matches("3(0[0-5]|[68]).*") ? CreditCardTypeEnum.DINERS : CreditCardTypeEnum.UNDEFINED);
        card.setStatus(CreditCardStatusEnum.PENDING);
        card.setReadOnly();
        cards.add(card);
    }

    static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query == null || query.isEmpty())
            return values;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
            + title + "</h1>" + body + "</body></html>";
    }

    static void reply(HttpExchange exchange, int code, String html) throws IOException {
        try (HttpExchange e = exchange) {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            e.getResponseHeaders().set("Content-Type", html.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
            e.sendResponseHeaders(code, body.length);
            e.getResponseBody().write(body);
        }
    }
}
