/*
 * Collects a questionnaire type, a page number and the answers so far through chained setters and
 * copies them into a QuestionnaireRequest when newRequest runs. getEmptyResponse gives the shared
 * QuestionnaireResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.questionnaire;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireRequest;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireResponse;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks for a page of a questionnaire, sending the answers given so far (QuestionnaireResponse).
 */
public class QuestionnaireAction extends AtomicRequestAction {

    /**
     * Defaults sent when a setter is not called: ELECTIVE_PROFESSIONAL, page 0 and MapTO.EMPTY.
     */
    private QuestionnaireTypeEnum type = QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL;
    private int pageNumber;
    private MapTO answers = MapTO.EMPTY;

    public QuestionnaireAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Unlike plain setters, each returns this so calls chain, and each stores its argument as
     * given, null included.
     */
    public QuestionnaireAction setType(QuestionnaireTypeEnum type) {
        this.type = type;
        return this;
    }

    public QuestionnaireAction setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public QuestionnaireAction setAnswers(MapTO answers) {
        this.answers = answers;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // Built from the current field values, so setters called after this point only affect
        // later requests.
        QuestionnaireRequest request = new QuestionnaireRequest();
        request.setType(type);
        request.setPageNumber(pageNumber);
        request.setAnswers(answers);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return QuestionnaireResponse.EMPTY;
    }
}
