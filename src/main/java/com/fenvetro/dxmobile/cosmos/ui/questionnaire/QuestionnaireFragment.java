/*
 * Hosts the questionnaire's QuestionnaireViewController and sets the screen title from the
 * questionnaire type in the shared data holder. While its view exists, the window resizes for the
 * soft keyboard, and it is set to pan again once the view is destroyed. The back button is hidden
 * on start when the holder disallows a previous step. A MarketsCloseScreenEvent makes the fragment
 * close itself.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsCloseScreenEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;

import app.binding.adapters.DataHolders;

public class QuestionnaireFragment extends ViewControllerFragment {

    @Override
    public String getTitle() {
        QuestionnaireDataHolder dataHolder = DataHolders.Companion.getQuestionnaireDataHolder(getApp());
        // Every type other than MULTIPLE_QUIZZES gets the elective professional title.
        if (dataHolder.getType() == QuestionnaireTypeEnum.MULTIPLE_QUIZZES) {
            return getApp().getLocalizationService().getTextForKey("multiple_quizzes_retake_header");
        } else {
            return getApp().getLocalizationService().getTextForKey("account_classification_type_elective_professional");
        }
    }

    @Override
    protected ViewController newViewController() {
        return new QuestionnaireViewController(getContext());
    }

    @Override
    protected int getActionBarTitleId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Resizing the window for the keyboard keeps the lower questionnaire fields reachable
        // while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Puts the window back into pan mode for whatever is shown after this view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The fragment's own processor is tried first, and super only sees events it leaves
        // unhandled.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume, so it follows the holder's current type.
        getActivity().setTitle(getTitle());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start against the holder's current state.
        if (!DataHolders.Companion.getQuestionnaireDataHolder(getApp()).isPrevStepBtnEnabled()) {
            hideBackButton();
        }
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * The field initializer runs at construction, so the processor exists before any onEvent call.
     */
    private DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(MarketsCloseScreenEvent event) {
            // Closes the fragment by firing a CloseFragmentEvent, and returns true so
            // super.onEvent is skipped.
            QuestionnaireFragment.this.getPerformer().fireEvent(new CloseFragmentEvent(QuestionnaireFragment.this, true));
            return true;
        }
    };
}
