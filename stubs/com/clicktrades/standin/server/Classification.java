// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerOptionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireHolderTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnairePageTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireRequest;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireResponse;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireStatusEnum;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;
import com.fenvetro.dxmobile.markets.api.questionnaire.RenderStyleEnum;
import com.fenvetro.dxmobile.markets.api.questionnaire.TitleInfoTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.ValidatorTypeEnum;
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationRequest;
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account classification, kept per user while the server runs: a retail client applies to be
 * treated as a professional one with the elective professional questionnaire (the criteria, then
 * the declaration); the application is then under review, or refused when fewer than two of the
 * criteria are met.
 */
final class Classification {
    /** The criteria, each asked with yes or no; two met make the client eligible. */
    static final String[][] CRITERIA = {
        {"trading_activity", "You carried out on average 10 significant trades a quarter over the last four quarters"},
        {"portfolio_size", "Your financial portfolio exceeds 500,000 EUR"},
        {"work_experience", "You have worked in the financial sector for at least a year in a role that needs knowledge of these trades"}};
    static final int CRITERIA_NEEDED = 2;

    /** One user's application. Guarded by its lock. */
    static final class Application {
        MapTO answers = new MapTO();
        QuestionnaireStatusEnum status = QuestionnaireStatusEnum.NOT_STARTED;
    }

    private final Map<String, Application> applications = new ConcurrentHashMap<>();

    private Classification() {
    }

    static void register(TradingServer server) {
        Classification classification = new Classification();
        server.handle(AccountClassificationRequest.class, (session, request) -> {
            AccountClassificationResponse response = new AccountClassificationResponse();
            if (session.getUser() == null)
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            else
                response.setStatus(classification.application(session.getUser()).status);
            return response;
        });
        server.handle(QuestionnaireRequest.class, Handler.once((session, request) -> classification.page(session, request)));
        // Every client may apply (the menu's account classification entry).
        AccountSettings.extend(server, new UserInfoRequest(), (ClientSession session, UserInfoResponse info) -> info.setElectiveProfessionalEnabled(true));
    }

    private Application application(TraderAccount user) {
        return applications.computeIfAbsent(user.login.toLowerCase(), login -> new Application());
    }

    private static TitleInfoTO title(String key, String text) {
        TitleInfoTO title = new TitleInfoTO();
        title.setKey(key);
        title.setText(text);
        return title;
    }

    private static QuestionTO question(String key, String text, RenderStyleEnum style, String... options) {
        QuestionTO question = new QuestionTO();
        question.setTitleInfo(title(key, text));
        question.setQuestionRenderStyle(style);
        ListTO list = new ListTO();
        for (String option : options) {
            AnswerOptionTO answer = new AnswerOptionTO();
            answer.setTitleInfo(title(option, option.substring(0, 1).toUpperCase() + option.substring(1)));
            list.add(answer);
        }
        question.setOptions(list);
        ValidatorTO required = new ValidatorTO();
        required.setValidatorType(ValidatorTypeEnum.NOT_EMPTY_FIELD);
        required.setErrorTO(Trading.error("error_field_required", "Please answer"));
        ListTO validators = new ListTO();
        validators.add(required);
        question.setValidators(validators);
        return question;
    }

    /**
     * Keeps the answers sent and answers with the page asked for: the criteria (0), the
     * declaration (1, the last); asked past the last, the application is made.
     */
    private QuestionnaireResponse page(ClientSession session, QuestionnaireRequest request) {
        QuestionnaireResponse response = new QuestionnaireResponse();
        TraderAccount user = session.getUser();
        if (user == null || request.getType() != QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL) {
            response.setError(Trading.error("error_unknown_questionnaire", "No such questionnaire"));
            return response;
        }
        Application application = application(user);
        QuestionnairePageTO page = new QuestionnairePageTO();
        page.setPageNumber(request.getPageNumber());
        ListTO questions = new ListTO();
        synchronized (application) {
            // The criteria page begins an application: the answers are those it carries.
            if (request.getPageNumber() == 0)
                application.answers = new MapTO();
            for (String key : request.getAnswers().keySet())
                application.answers.put(key, request.getAnswers().get(key));
            if (request.getPageNumber() == 0) {
                for (String[] criterion : CRITERIA)
                    questions.add(question(criterion[0], criterion[1], RenderStyleEnum.RADIO, "yes", "no"));
            } else if (request.getPageNumber() == 1) {
                questions.add(question("declaration", "I understand that as a professional client I lose protections of retail clients",
                    RenderStyleEnum.CHECKBOX, "agreed"));
                page.setFinalPage(true);
            } else {
                int met = 0;
                for (String[] criterion : CRITERIA) {
                    Object answer = application.answers.get(criterion[0]);
                    if (answer instanceof AnswerTO && ((AnswerTO) answer).getAnswerKeys().contains(StringTO.of("yes")))
                        met++;
                }
                application.status = met >= CRITERIA_NEEDED ? QuestionnaireStatusEnum.IN_PROGRESS : QuestionnaireStatusEnum.REJECTED;
                session.getServer().log("elective professional application of " + user.login + ": " + application.status.name());
            }
            MapTO answers = new MapTO();
            for (String key : application.answers.keySet())
                answers.put(key, application.answers.get(key));
            response.setAnswers(answers);
        }
        page.setQuestions(questions);
        response.setPage(page);
        QuestionnaireHolderTO holder = new QuestionnaireHolderTO();
        holder.setType(QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL);
        response.setQuestionnaireHolder(holder);
        return response;
    }
}
