// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionRequestTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionRequestTO;
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO;
import com.fenvetro.dxmobile.markets.api.company.CompanyTO;
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyRequest;
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse;
import com.fenvetro.dxmobile.markets.api.deposit.AtmOptionTO;
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsRequest;
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum;
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyRequest;
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse;
import com.fenvetro.mobtr.api.ListTO;

import java.util.Arrays;
import java.util.List;

/**
 * Signing up: the currencies an account can be opened in (by the client's country), the companies
 * it can be opened with, the sign-up data the server keeps, and the sign-up itself, which opens a
 * demo account of 10,000 and an empty real one in the chosen currency that the user then signs in
 * to. Also the deposit amounts offered for the account's currency.
 */
final class Registration {
    static final String[] COMPANIES = {"Stand-in Markets Ltd", "Stand-in Markets (Europe) Ltd"};
    /** Countries where nobody may sign up. */
    static final List<MarketsCountryEnum> REFUSED = Arrays.asList(MarketsCountryEnum.UNITED_STATES);

    private Registration() {
    }

    static void register(TradingServer server) {
        server.handle(SignUpCurrencyRequest.class, (session, request) -> {
            String country = request.getCountry().isEmpty()
                ? SessionHandlers.Handshake.env(session.getHandshake().getEnv()).getOrDefault("clientCountryCode", "") : request.getCountry();
            ListTO currencies = new ListTO();
            if (country.equalsIgnoreCase("GB"))
                currencies.add(MarketsCurrencyEnum.GBP);
            if (country.equalsIgnoreCase("JP"))
                currencies.add(MarketsCurrencyEnum.JPY);
            currencies.add(MarketsCurrencyEnum.USD);
            currencies.add(MarketsCurrencyEnum.EUR);
            SignUpCurrencyResponseTO response = new SignUpCurrencyResponseTO();
            response.setCurrencies(currencies);
            return response;
        });
        server.handle(SignUpCompanyRequest.class, (session, request) -> {
            ListTO<CompanyTO> companies = new ListTO<>();
            for (String name : COMPANIES) {
                CompanyTO company = new CompanyTO();
                company.setCompanyName(name);
                companies.add(company);
            }
            SignUpCompanyResponse response = new SignUpCompanyResponse();
            response.setCompanyList(companies);
            response.setDefaultCompany(companies.get(0));
            return response;
        });
        server.handle(SignUpInfoRequest.class, (session, request) -> {
            TraderAccount user = session.getUser();
            MarketsSignUpTO signUp = user != null && user.signUp != null ? (MarketsSignUpTO) user.signUp.clone() : new MarketsSignUpTO();
            if (user != null) {
                signUp.setEmail(user.login);
                signUp.setRegistrationFinished(true);
            }
            ListTO allowed = new ListTO();
            for (int ordinal = 1; ; ordinal++) {
                try {
                    MarketsCountryEnum country = MarketsCountryEnum.valueOf(ordinal);
                    if (!REFUSED.contains(country))
                        allowed.add(country);
                } catch (IllegalArgumentException e) {
                    break;
                }
            }
            signUp.setAllowedCountries(allowed);
            SignUpInfoResponse response = new SignUpInfoResponse();
            response.setMarketsSignUpTO(signUp);
            return response;
        });
        server.handle(MarketsSignUpActionRequestTO.class, Handler.once((session, request) -> signUp(session.getServer(), request.getSignUpTO())));
        // Signed in, a link mailed to the user; signed out, the url is the e-mail address whose
        // password is reset.
        server.handle(SendEmailToClientActionRequestTO.class, Handler.once((session, request) -> {
            SendEmailToClientActionResponseTO response = new SendEmailToClientActionResponseTO();
            TraderAccount user = session.getUser();
            if (user != null)
                session.getServer().log("e-mail to " + user.login + ": " + request.getUrl());
            else if (session.getServer().findAccount(request.getUrl(), !session.isLive()) != null)
                session.getServer().log("password reset e-mail to " + request.getUrl());
            else
                response.setError(Trading.error("error_unknown_email", "No account with this e-mail"));
            return response;
        }));
        server.handle(DepositAmountsRequest.class, (session, request) -> {
            DepositAmountsResponse response = new DepositAmountsResponse();
            TraderAccount user = session.getUser();
            if (user == null) {
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
                return response;
            }
            int unit = user.account.getCurrencyCode().equals("JPY") ? 100 : 1;
            ListTO options = new ListTO();
            for (int amount : new int[] {100, 250, 500, 1000}) {
                AtmOptionTO option = new AtmOptionTO();
                option.setAmount(amount * unit);
                options.add(option);
            }
            response.setAtmOptions(options);
            response.setDefaultAmount(250 * unit);
            response.setMinAmount(100 * unit);
            response.setMaxAmount(50000 * unit);
            return response;
        });
    }

    static MarketsSignUpActionResponseTO signUp(TradingServer server, MarketsSignUpTO signUp) {
        MarketsSignUpActionResponseTO response = new MarketsSignUpActionResponseTO();
        String email = signUp.getEmail().trim();
        String password = signUp.getPassword();
        ListTO problems = passwordProblems(password);
        synchronized (server) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                response.setError(Trading.error("error_invalid_email", "Not an e-mail address"));
            else if (server.findAccount(email, true) != null || server.findAccount(email, false) != null)
                response.setError(Trading.error("error_username_already_exists", "An account with this e-mail exists"));
            else if (REFUSED.contains(signUp.getCountry()))
                response.setError(Trading.error("error_invalid_country", "Accounts can't be opened in this country"));
            else if (!problems.isEmpty()) {
                response.setError(Trading.error("error_incorrect_password", "The password is too weak"));
                response.setPasswordValidationDetails(problems);
            } else if (signUp.getCurrency() == null)
                response.setError(Trading.error("error_invalid_currency", "No currency chosen"));
            else {
                // A demo account of 10,000 and a real one to be funded, in the chosen currency. The
                // answer names the real one, the account the app signs in to after a sign-up.
                int id = server.accountCount() + 1;
                CountryRecord country = Countries.COUNTRIES.get(signUp.getCountry());
                TraderAccount user = null;
                for (boolean demo : new boolean[] {true, false}) {
                    user = new TraderAccount(id, email, password, demo, signUp.getCurrency().name(), demo ? 10000 : 0)
                        .setPerson(signUp.getFirstName(), signUp.getLastName(), signUp.getPhone(), country == null ? "" : country.getIso());
                    user.signUp = signUp;
                    server.addAccount(user);
                }
                String company = signUp.getCompany().isEmpty() ? COMPANIES[0] : signUp.getCompany();
                response.setLeadId(user.customerId);
                response.setPartnerCompanyName(company);
                response.setTradingAccountId(user.account.getAccountCode());
                server.log("signed up " + email + ", account " + user.account.getAccountCode());
            }
        }
        return response;
    }

    /** What makes a password too weak: each an error (none for a good one). */
    static ListTO passwordProblems(String password) {
        ListTO problems = new ListTO();
        if (password.length() < 8)
            problems.add(Trading.error("error_password_too_short", "At least 8 characters"));
        if (!password.matches(".*\\d.*"))
            problems.add(Trading.error("error_password_no_digit", "At least one digit"));
        if (!password.matches(".*\\p{L}.*"))
            problems.add(Trading.error("error_password_no_letter", "At least one letter"));
        return problems;
    }
}
