/*
 * Lists the questions of the current page of a QuestionnaireDataHolder, using one row type per
 * render style. getItemViewType maps each question to its style's ordinal, and onCreateViewHolder
 * maps that ordinal back to a layout and a holder class. Binding gives every holder its question
 * plus this adapter as listener, so answers flow back through setAnswer into the shared data
 * holder. The count and items are read from the holder on every call. After the page changes,
 * notifyDataSetChanged must be called, which QuestionnairePagerViewHolder does on UPDATE_PAGE.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.CheckboxViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.CommonViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.EditTextAreaViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.EditTextViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.RadioViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.SpinnerViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.TextViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.view.holders.multi.checkbox.MultiCheckboxViewHolder;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.RenderStyleEnum;

import app.resources.ResourceIds;

public class QuestionnaireAdapter extends RecyclerView.Adapter<CommonViewHolder> implements QuestionnaireListener {

    private final Context context;
    private final QuestionnaireDataHolder dataHolder;

    public QuestionnaireAdapter(Context context, QuestionnaireDataHolder dataHolder) {
        this.context = context;
        this.dataHolder = dataHolder;
    }

    @Override
    public int getItemCount() {
        // Read live from the holder, with no cached copy. The list therefore follows whatever page
        // the holder currently has.
        return dataHolder.getCurrentPage().getQuestions().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type, so onCreateViewHolder has to compare against
        // ordinals of the same enum.
        return getQuestion(position).getQuestionRenderStyle().ordinal();
    }

    public QuestionTO getQuestion(int position) {
        // Every element of the page's question list must be a QuestionTO, or this cast throws.
        return (QuestionTO) dataHolder.getCurrentPage().getQuestions().get(position);
    }

    @Override
    public void setAnswer(String questionNumber, AnswerTO answer) {
        dataHolder.setAnswer(questionNumber, answer);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // init must come before fillData so that the holder already has its question and listener
        // when it fills its views.
        holder.init(getQuestion(position), this);
        holder.fillData();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == RenderStyleEnum.LABEL.ordinal()) {
            // The layout is inflated with attachToRoot false because RecyclerView attaches the row
            // itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireLabelItem, viewGroup, false);
            return new TextViewHolder(v, dataHolder);
        } else if (viewType == RenderStyleEnum.EDIT_TEXT.ordinal()) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireEditTextItem, viewGroup, false);
            return new EditTextViewHolder(v, dataHolder);
        } else if (viewType == RenderStyleEnum.EDIT_TEXT_AREA.ordinal()) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireEditTextAreaItem, viewGroup, false);
            return new EditTextAreaViewHolder(v, dataHolder);
        } else if (viewType == RenderStyleEnum.LIST.ordinal()) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireSpinnerItem, viewGroup, false);
            return new SpinnerViewHolder(v, dataHolder);
        } else if (viewType == RenderStyleEnum.CHECKBOX.ordinal()) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireCheckboxItem, viewGroup, false);
            return new CheckboxViewHolder(v, dataHolder);
        } else if (viewType == RenderStyleEnum.MULTI_CHECKBOX.ordinal()) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireMultiCheckboxItem, viewGroup, false);
            return new MultiCheckboxViewHolder(v, dataHolder);
        } else if (viewType == RenderStyleEnum.RADIO.ordinal() || viewType == RenderStyleEnum.HORIZONTAL_RADIO.ordinal()) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceIds.questionnaireRadioItem, viewGroup, false);
            return new RadioViewHolder(v, dataHolder);
        }
        // A render style not matched above reaches this line and gets null instead of a holder.
        return null;
    }

}
