/*
 * Fills one quiz question page: the title shows the question text for the page's position, and the
 * list shows that position's answers through an answers adapter that also receives the shared quiz
 * data holder. Tapping an answer writes the selection into the data holder and redraws the list.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

import app.resources.ViewIds;
import app.resources.ResourceIds;

/**
 * Holds quiz content
 */
public class QuizPageViewHolder extends SimpleViewHolder {

    private final ListView answersListView;
    private final TextView titleView;

    public QuizPageViewHolder(Context context, View container, UIEventListener listener, final int itemPosition) {
        super(context, container, listener);
        titleView = (TextView) container.findViewById(ViewIds.quizTitle);
        answersListView = (ListView) container.findViewById(ViewIds.quizAnswers);

        initPageItems(itemPosition);
    }

    private void initPageItems(final int position) {
        titleView.setText(getDataHolder().getQuestionText(position));
        // The context is cast to Activity, so this holder must be built with an Activity context.
        QuizAnswersListViewAdapter adapter = new QuizAnswersListViewAdapter((Activity) getContext(),
                ResourceIds.quizAnswerItem, getDataHolder().getAnswers(position), getDataHolder());
        answersListView.setAdapter(adapter);

        answersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the clicked row, which shadows the page position; it is stored
                // plus one, so the first row is saved as 1, and notifyDataSetChanged then lets the
                // rows redraw against the new selection.
                getDataHolder().setQuizStepSelectedPosition(position + 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public QuizDataHolder getDataHolder() {
        return getDataHolder(QuizDataHolder.class);
    }
}
