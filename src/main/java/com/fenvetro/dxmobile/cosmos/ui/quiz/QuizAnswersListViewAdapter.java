package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

import java.util.List;

/**
 * The answers of one quiz question, the chosen one checked. The page's answer is read from the
 * data holder when the list is told its data changed, which happens when the user picks an answer
 * on this page (the page shown is always the current step).
 */
public class QuizAnswersListViewAdapter extends ArrayAdapter<String> {

    private final QuizDataHolder dataHolder;
    private int selectedPosition;

    public QuizAnswersListViewAdapter(Activity activity, int itemLayoutId, List<String> answers, QuizDataHolder dataHolder) {
        super(activity, itemLayoutId, answers);
        this.dataHolder = dataHolder;
    }

    @Override
    public void notifyDataSetChanged() {
        selectedPosition = dataHolder.getQuizStepSelectedPosition();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof Checkable) {
            // The chosen answer is kept counted from 1.
            ((Checkable) view).setChecked(position + 1 == selectedPosition);
        }
        return view;
    }
}
