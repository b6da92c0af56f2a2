// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.CountryRecord;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionRequestTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.UserDataTO;
import com.fenvetro.dxmobile.markets.api.quiz.QuizAnswersRequestTO;
import com.fenvetro.dxmobile.markets.api.quiz.QuizAnswersResponse;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormRequest;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.LeveragedTradesInCFDEnum;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A signed-up user's way to a full account, kept per user while the server runs: the registration
 * questionnaire (its steps, the user's answers so far) and the full sign-up's steps, after which
 * the registration is complete and the user rated by trading experience (the score level); the
 * phone's verification by a code sent by SMS (printed to the log, as the phone would receive it);
 * the appropriateness quiz; the TIN patterns by country.
 */
final class Onboarding {
    /** The quiz's right answers, one a question, each the answer's number from 1 as the app lists them. */
    static final List<Integer> QUIZ_KEY = Arrays.asList(1, 3, 1, 1);
    /** How many of the quiz's answers must be right to pass. */
    static final int QUIZ_PASS = 3;
    /** The questionnaire's step titles and answers, as the company's texts give them (the localizations). */
    static final Map<String, String> TEXTS = Map.of("registration.step.personal_details", "Personal details",
        "registration.step.address", "Address", "registration.step.trading_experience", "Trading experience",
        "registration.step.declaration", "Declaration", "cfd_experience.none", "None",
        "cfd_experience.under_1_year", "Less than a year", "cfd_experience.over_1_year", "More than a year",
        "registration.step.congratulations", "Congratulations");

    /** One user's registration. Guarded by its lock. */
    static final class Profile {
        final Map<String, String> answers = new LinkedHashMap<>();
        /** What the full sign-up's steps sent so far. */
        MarketsSignUpTO fullSignUp;
        boolean completed;
        MarketsScoreLevelEnum scoreLevel = MarketsScoreLevelEnum.UNDEFINED;
        QuizStatusEnum quizStatus = QuizStatusEnum.INCOMPLETE;
        int quizStage;
        String smsCode = "";
        String phone = "";
        boolean phoneVerified;
    }

    private final TradingServer server;
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private Onboarding(TradingServer server) {
        this.server = server;
    }

    static Onboarding register(TradingServer server) {
        Onboarding onboarding = new Onboarding(server);
        server.handleFreeForm("", "/dxmobile/registrationQueryConfigurationWithCustomerAccountCall", onboarding::questionnaire);
        server.handleFreeForm("", "/dxmobile/registrationUpdateCustomerAccountCall", onboarding::answers);
        server.handleFreeForm("", "{fxclient.url}/fxclient5/controllers/registration/tin/validations",
            (session, request, response) -> "{\"GB\":\"[A-Z]{2}\\\\d{6}[A-D]\",\"DE\":\"\\\\d{11}\"}");
        server.handleFreeForm("", "/dxmobile/phoneVerificationSendCodeCall", onboarding::sendCode);
        server.handleFreeForm("", "/dxmobile/phoneVerificationVerifyCodeCall", onboarding::verifyCode);
        // Signed out, the sign-up opens the user's accounts; signed in, it is a step of the user's registration.
        server.handle(MarketsSignUpActionRequestTO.class, Handler.once((session, request) -> session.getUser() == null
            ? Registration.signUp(session.getServer(), request.getSignUpTO()) : onboarding.step(session, request.getSignUpTO())));
        server.handle(QuizAnswersRequestTO.class, Handler.once(onboarding::quiz));
        AccountSettings.extend(server, new SignUpInfoRequest(), (ClientSession session, SignUpInfoResponse info) -> {
            // What the user's full sign-up sent so far, and whether the registration is done.
            Profile profile = onboarding.profile(session.getUser());
            synchronized (profile) {
                MarketsSignUpTO signUp = profile.fullSignUp == null ? info.getMarketsSignUpTO() : (MarketsSignUpTO) profile.fullSignUp.clone();
                signUp.setEmail(session.getUser().login);
                signUp.setPassword("");
                signUp.setAllowedCountries(info.getMarketsSignUpTO().getAllowedCountries());
                signUp.setRegistrationFinished(profile.completed || session.getUser().signUp == null);
                info.setMarketsSignUpTO(signUp);
            }
        });
        AccountSettings.extend(server, new UserInfoRequest(), (ClientSession session, UserInfoResponse info) -> {
            Profile profile = onboarding.profile(session.getUser());
            synchronized (profile) {
                if (profile.completed) {
                    info.setFullRegistrationCompleted(true);
                    info.getStateMachine().setAllowedActions(SessionHandlers.actions(StateMachineActionEnum.TRADE,
                        StateMachineActionEnum.DEPOSIT));
                    // Rated below the most experienced, the user has the quiz to pass: the banner offers it, or tells it failed.
                    boolean failed = profile.quizStatus == QuizStatusEnum.FAILED;
                    if (profile.scoreLevel != MarketsScoreLevelEnum.HIGH && profile.quizStatus != QuizStatusEnum.COMPLETE)
                        info.getStateMachine().setBannerAction((StateMachineActionTO) SessionHandlers.actions(session.getUser().demo
                            ? failed ? StateMachineActionEnum.DEMO_QUIZ_FAILED : StateMachineActionEnum.DEMO_QUIZ
                            : failed ? StateMachineActionEnum.QUIZ_FAILED : StateMachineActionEnum.QUIZ).get(0));
                }
                info.setScoreLevel(profile.scoreLevel);
                info.setPartialRegistrationRequired(session.getUser().partialRegistrationRequired);
                info.setQuizStatus(profile.quizStatus);
                info.setQuizStage(profile.quizStage);
            }
        });
        return onboarding;
    }

    Profile profile(TraderAccount user) {
        return profiles.computeIfAbsent(user.login.toLowerCase(), login -> new Profile());
    }

    private static Map<String, Object> question(String name, String type, boolean notEmpty, String... answers) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("name", name);
        q.put("type", type);
        q.put("notEmpty", notEmpty);
        q.put("numPossibleAnswers", Math.max(1, answers.length));
        q.put("validator", "");
        q.put("width", 1);
        List<Map<String, Object>> options = new ArrayList<>();
        for (String answer : answers) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("name", answer);
            a.put("hasOtherOption", false);
            options.add(a);
        }
        q.put("answers", options);
        return q;
    }

    @SafeVarargs
    private static Map<String, Object> step(String name, Map<String, Object>... questions) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("columns", 1);
        step.put("name", name);
        step.put("category", "");
        step.put("questions", Arrays.asList(questions));
        return step;
    }

    private static Map<String, Object> country(String code, String phoneCode, boolean allowed) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("code", code);
        c.put("phoneCode", phoneCode);
        c.put("allowed", allowed);
        return c;
    }

    /**
     * The registration questionnaire (steps of questions, the countries, the question types and
     * the TIN patterns) with what the server knows of the user: the person and the answers so far.
     */
    private String questionnaire(ClientSession session, FreeFormRequest request, FreeFormResponse response) {
        TraderAccount user = session.getUser();
        if (user == null)
            return notSignedIn(response);
        Map<String, Object> form = new LinkedHashMap<>();
        Map<String, Object> countries = new LinkedHashMap<>();
        countries.put("GB", country("GB", "44", true));
        countries.put("DE", country("DE", "49", true));
        countries.put("US", country("US", "1", false));
        form.put("countries", countries);
        Map<String, String> types = new LinkedHashMap<>();
        for (String type : new String[] {"EDIT_TEXT", "RADIO", "CHECKBOX"})
            types.put(type, type);
        form.put("questionTypes", types);
        form.put("steps", Arrays.asList(
            step("personal_details", question("first_name", "EDIT_TEXT", true), question("last_name", "EDIT_TEXT", true)),
            step("address", question("address_1", "EDIT_TEXT", true), question("city", "EDIT_TEXT", true),
                question("zip_code", "EDIT_TEXT", true)),
            step("trading_experience", question("cfd_experience", "RADIO", true, "none", "under_1_year", "over_1_year")),
            step("declaration", question("terms_agreed", "CHECKBOX", true))));
        form.put("tinValidationRules", new LinkedHashMap<>());
        Map<String, String> values = new LinkedHashMap<>();
        values.put("first_name", user.userData.getFirstName());
        values.put("last_name", user.userData.getLastName());
        values.put("country", user.userData.getCountry());
        Profile profile = profile(user);
        synchronized (profile) {
            values.putAll(profile.answers);
        }
        values.values().removeIf(String::isEmpty);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("accountData", java.util.Collections.singletonMap("values", values));
        model.put("registrationForm", form);
        return new Gson().toJson(model);
    }

    /**
     * Keeps the answers sent ({"values": {question: answer}}), the personal details becoming the
     * user's; answers the country and score so far.
     */
    private String answers(ClientSession session, FreeFormRequest request, FreeFormResponse response) {
        TraderAccount user = session.getUser();
        if (user == null)
            return notSignedIn(response);
        JsonObject values;
        try {
            values = new Gson().fromJson(request.getBody(), JsonObject.class).getAsJsonObject("values");
        } catch (RuntimeException e) {
            values = null;
        }
        if (values == null) {
            response.setResponseCode(400);
            response.setErrorTO(Trading.error("error_invalid_answers", "No answers"));
            return "";
        }
        Profile profile = profile(user);
        JsonObject answer = new JsonObject();
        synchronized (profile) {
            values.entrySet().forEach(e -> profile.answers.put(e.getKey(), e.getValue().getAsString()));
            // The personal details given become the user's.
            person(user, profile.answers.get("first_name"), profile.answers.get("last_name"), null, null);
            answer.addProperty("countryChanged", false);
            answer.addProperty("partnerCompanyChanged", false);
            answer.addProperty("scoreLevel", rate(profile).name());
        }
        server.log("registration answers of " + user.login + ": " + profile.answers);
        return answer.toString();
    }

    /** The score by the user's trading experience: the questionnaire's answer, or the full sign-up's trades. */
    private static MarketsScoreLevelEnum rate(Profile profile) {
        String experience = profile.answers.get("cfd_experience");
        if (experience == null && profile.fullSignUp != null && profile.fullSignUp.getLeveragedTradesInCFD() != null) {
            // The full sign-up asks how many leveraged trades in CFDs the user made.
            LeveragedTradesInCFDEnum trades = profile.fullSignUp.getLeveragedTradesInCFD();
            experience = trades == LeveragedTradesInCFDEnum.NONE ? "none"
                : trades == LeveragedTradesInCFDEnum.FROM_1_TO_10 ? "under_1_year" : "over_1_year";
        }
        if (experience == null)
            return MarketsScoreLevelEnum.UNDEFINED;
        switch (experience) {
            case "none": return MarketsScoreLevelEnum.LOW;
            case "under_1_year": return MarketsScoreLevelEnum.MEDIUM;
            default: return MarketsScoreLevelEnum.HIGH;
        }
    }

    /**
     * A step of a signed-in user's registration: the full sign-up's data is kept; a finished one
     * completes the registration and rates the user. Its personal data, once named, becomes the
     * user's (a phone or country it leaves out keeps what the server holds). While the user has
     * the partial registration to do, the sign-up is that: a name left empty is refused, and the
     * personal data ends it.
     */
    private MarketsSignUpActionResponseTO step(ClientSession session, MarketsSignUpTO signUp) {
        TraderAccount user = session.getUser();
        MarketsSignUpActionResponseTO response = new MarketsSignUpActionResponseTO();
        boolean named = !signUp.getFirstName().trim().isEmpty() && !signUp.getLastName().trim().isEmpty();
        boolean partial = user.partialRegistrationRequired;
        if (partial && !named) {
            response.setError(Trading.error("error_name_required", "Please give your first and last name"));
            return response;
        }
        CountryRecord country = Countries.COUNTRIES.get(signUp.getCountry());
        if (named)
            person(user, signUp.getFirstName(), signUp.getLastName(), signUp.getPhone().isEmpty() ? null : signUp.getPhone(),
                country == null ? null : country.getIso());
        if (partial) {
            for (boolean demo : new boolean[] {true, false})
                server.findAccount(user.login, demo).partialRegistrationRequired = false;
            server.log("partial registration of " + user.login + " completed");
            response.setLeadId(user.customerId);
            response.setTradingAccountId(user.account.getAccountCode());
            return response;
        }
        Profile profile = profile(user);
        synchronized (profile) {
            if (signUp.getMode() == com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum.FULL)
                profile.fullSignUp = (MarketsSignUpTO) signUp.clone();
            MarketsScoreLevelEnum score = rate(profile);
            server.log("registration step " + signUp.getSignUpStep() + " of " + user.login);
            if (signUp.isRegistrationFinished()) {
                profile.completed = true;
                profile.scoreLevel = score;
                server.log("registration of " + user.login + " completed, score " + score.name());
            }
            response.setScoreLevel(score);
        }
        response.setLeadId(user.customerId);
        response.setTradingAccountId(user.account.getAccountCode());
        return response;
    }

    /** Gives the user's two accounts the person's data; a part left null keeps what the server holds. */
    private void person(TraderAccount user, String firstName, String lastName, String phone, String country) {
        for (boolean demo : new boolean[] {true, false}) {
            TraderAccount account = server.findAccount(user.login, demo);
            UserDataTO held = account.userData;
            account.setPerson(firstName == null ? held.getFirstName() : firstName, lastName == null ? held.getLastName() : lastName,
                phone == null ? held.getPhone() : phone, country == null ? held.getCountry() : country);
        }
    }

    /** Makes a code for the phone and "sends" it: the log shows the SMS. */
    private String sendCode(ClientSession session, FreeFormRequest request, FreeFormResponse response) {
        TraderAccount user = session.getUser();
        if (user == null)
            return notSignedIn(response);
        String phone = String.valueOf(request.getParams().get("phone")).replaceAll("[^+\\d]", "");
        if (phone.replace("+", "").length() < 6) {
            response.setResponseCode(400);
            response.setErrorTO(Trading.error("error_invalid_phone", "Not a phone number"));
            return "";
        }
        Profile profile = profile(user);
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (profile) {
            profile.phone = phone;
            profile.smsCode = code;
        }
        String text = "Your verification code is " + code;
        server.sms.put(phone.replace("+", ""), text);
        server.log("SMS to " + phone + ": " + text);
        return "{}";
    }

    /** The code last sent verifies the phone, which becomes the user's; another is refused. */
    private String verifyCode(ClientSession session, FreeFormRequest request, FreeFormResponse response) {
        TraderAccount user = session.getUser();
        if (user == null)
            return notSignedIn(response);
        Profile profile = profile(user);
        String code = String.valueOf(request.getParams().get("code")).trim();
        synchronized (profile) {
            if (profile.smsCode.isEmpty() || !profile.smsCode.equals(code)) {
                response.setResponseCode(400);
                response.setErrorTO(Trading.error("error_invalid_code", "The code is wrong"));
                return "";
            }
            profile.phoneVerified = true;
            profile.smsCode = "";
            person(user, null, null, profile.phone, null);
        }
        server.log("phone " + profile.phone + " of " + user.login + " verified");
        return "{}";
    }

    /** Grades the quiz: all answered and enough right passes; too few right fails (the next try is a new stage). */
    private QuizAnswersResponse quiz(ClientSession session, QuizAnswersRequestTO request) {
        QuizAnswersResponse response = new QuizAnswersResponse();
        TraderAccount user = session.getUser();
        if (user == null) {
            response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            return response;
        }
        List<?> answers = request.getAnswers();
        int right = 0;
        boolean all = answers.size() == QUIZ_KEY.size();
        for (int i = 0; i < answers.size(); i++) {
            int answer = ((Number) answers.get(i)).intValue();
            all &= answer > 0;
            if (i < QUIZ_KEY.size() && QUIZ_KEY.get(i) == answer)
                right++;
        }
        Profile profile = profile(user);
        synchronized (profile) {
            profile.quizStatus = !all ? QuizStatusEnum.INCOMPLETE : right >= QUIZ_PASS ? QuizStatusEnum.COMPLETE : QuizStatusEnum.FAILED;
            if (profile.quizStatus == QuizStatusEnum.FAILED)
                profile.quizStage++;
            response.setQuizStatus(profile.quizStatus);
        }
        server.log("quiz of " + user.login + ": " + right + " of " + QUIZ_KEY.size() + " right, " + response.getQuizStatus().name());
        return response;
    }

    static String notSignedIn(FreeFormResponse response) {
        response.setResponseCode(401);
        response.setErrorTO(Trading.error("error_not_signed_in", "Not signed in"));
        return "";
    }
}
