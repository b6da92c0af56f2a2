/*
 * Shows a display-only question: a title and an optional description whose links can be tapped. It
 * registers no validators, publishes no answer and ignores the listener, and fillData does
 * nothing.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireListener;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.mobtr.api.DiffableObject;

import app.resources.ViewIds;

public class TextViewHolder extends CommonViewHolder {

    private QuestionTO question;

    private final TextView title;
    private final TextView desc;

    public TextViewHolder(View itemView, QuestionnaireDataHolder dataHolder) {
        super(itemView, dataHolder);
        title = (TextView) itemView.findViewById(ViewIds.textQuestionTitle);
        desc = (TextView) itemView.findViewById(ViewIds.textQuestionDescription);
        // LinkMovementMethod makes link spans in the Spanned text respond to taps.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void addFieldValidators() {

    }

    @Override
    public void init(DiffableObject object, final QuestionnaireListener listener) {
        question = (QuestionTO) object;
        title.setText(getTitleText(question.getTitleInfo()));
        Spanned descStr = getTitleText(question.getDescriptionInfo());
        // Null or empty description text hides the view; the else branch restores VISIBLE so a
        // GONE from an earlier bind does not persist.
        if (TextUtils.isEmpty(descStr)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(descStr);
        }
    }

    @Override
    public void fillData() {

    }
}
