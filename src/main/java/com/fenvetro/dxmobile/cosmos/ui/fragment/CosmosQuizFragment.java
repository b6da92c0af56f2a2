/*
 * Shows the quiz through QuizViewController and lets the quiz set the activity title. Its inner
 * processor takes only UpdateActivityTitleEvent, and onEvent tries that processor before handing
 * any event to the base fragment.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.quiz.QuizViewController;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;

import app.resources.StringIds;

/**
 * Hosts the quiz; the activity's title follows the quiz step.
 */
public class CosmosQuizFragment extends ViewControllerFragment {

    /**
     * Overrides only the title overload; every other event goes through the
     * DefaultCosmosEventProcessor behaviour.
     */
    private final DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(UpdateActivityTitleEvent event) {
            // When the fragment is detached, getActivity is null and the title is skipped.
            if (getActivity() != null) {
                getActivity().setTitle(event.getTitle());
            }
            // Returns true even with no activity, so a title event never reaches super.onEvent.
            return true;
        }
    };

    @Override
    protected int getActionBarTitleId() {
        // The title shown before the quiz sends its first UpdateActivityTitleEvent.
        return StringIds.quizTitle;
    }

    @Override
    protected ViewController newViewController() {
        // A fresh controller bound to the current activity each time the base asks for one.
        return new QuizViewController(getActivity());
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Short-circuits: super.onEvent runs only when the event's processBy returns false here.
        return event.processBy(processor) || super.onEvent(event);
    }
}
