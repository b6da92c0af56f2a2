package com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders;

import android.view.View;

import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;

import app.resources.ViewIds;

/**
 * A free-text question answered in several lines: the text row with the area layout's error view.
 */
public class EditTextAreaViewHolder extends EditTextViewHolder {

    public EditTextAreaViewHolder(View itemView, QuestionnaireDataHolder dataHolder) {
        super(itemView, dataHolder);
    }

    @Override
    protected int getErrorField() {
        return ViewIds.editTextAreaQuestionError;
    }
}
