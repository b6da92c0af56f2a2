/*
 * Drives the quiz screen. It builds the pager and controls holders with itself as their listener
 * and turns their next, previous, finish and status events into moves through the shared
 * QuizDataHolder, submitting the answers at the end. After a successful submission it either
 * advances at once or, when the lab groups compliance feature is on, waits, refreshes user info
 * and records compliance before advancing. Status changes close the quiz fragment with or without
 * an action code. The lab groups timer and listener are dropped in onStop and a pending check is
 * reposted in onStart, while back steps backward or finishes the activity on the last page.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.fragment.CosmosQuizFragment;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizNextStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizPreviousStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizStatusChangedEvent;
import com.fenvetro.dxmobile.markets.api.quiz.QuizAnswersResponse;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.QuizAnswersAction;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class QuizViewController extends DetailsViewController implements OnBackPressedListener {

    /**
     * Milliseconds the lab groups check waits before it requests a user info update.
     */
    private final static int LAB_GROUPS_CHECK_DELAY = 5000;

    private final IndicationManager indicationManager;

    private Handler labGroupsHandler;

    /**
     * Together with labGroupsListener this marks the phase of the check: check set with listener
     * null means a delayed run is pending, both set means waiting for user info, and both null
     * means no check is active.
     */
    private Runnable labGroupsCheck;

    private SimpleLiveObjectListener labGroupsListener;

    /**
     * Each handler returns true, so these four event types are consumed here and never reach
     * super.onEvent.
     */
    private final DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(QuizFinishEvent event) {
            processQuizFinishEvent();
            return true;
        }

        @Override
        public boolean process(QuizNextStepEvent event) {
            processQuizNextStepEvent();
            return true;
        }

        @Override
        public boolean process(QuizPreviousStepEvent event) {
            processQuizPreviousStepEvent();
            return true;
        }

        @Override
        public boolean process(QuizStatusChangedEvent event) {
            processQuizStatusChangedEvent();
            return true;
        }
    };

    public QuizViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.quizView;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View parent) {
        return new GenericViewHolder[]{
                new QuizViewPagerHolder(getContext(), parent, this),
                new QuizControlsViewHolder(getContext(), parent, this)};
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    public QuizDataHolder getDataHolder() {
        return getDataHolder(QuizDataHolder.class);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    /**
     * True on the last page, whose index is the views count minus one; the pager shows the status
     * page there.
     */
    private boolean isCongratulationsScreen() {
        return getDataHolder().getQuizStep() == getDataHolder().getViewsCount() - 1;
    }

    @Override
    public boolean onEvent(UIEvent e) {
        // Events go to the quiz processor first, and only those it does not consume fall through
        // to the base controller.
        return e.processBy(processor) || super.onEvent(e);
    }

    private void processQuizPreviousStepEvent() {
        getDataHolder().goToPreviousQuizStep();
    }

    private void processQuizNextStepEvent() {
        // On the last question the step index plus one equals the number of answers, so next
        // submits instead of advancing; with 5 answers, step 4 finishes and steps 0 to 3 advance.
        if (getDataHolder().getAnswersList().size() == getDataHolder().getQuizStep() + 1) {
            onEvent(new QuizFinishEvent(this));
        } else {
            getDataHolder().goToNextQuizStep();
        }
    }

    private void processQuizFinishEvent() {
        UserInfoResponse userInfo = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
        // The listener unregisters itself on its first change, so the response is handled once; a
        // non-empty error leaves the status and the step unchanged.
        new QuizAnswersAction(new AndroidActionData(getContext(), null), new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                liveObject.removeLiveObjectListener(this);
                QuizAnswersResponse response = (QuizAnswersResponse) liveObject.getCurrent();
                if (response.getError().isEmpty()) {
                    getDataHolder().setQuizStatus(response.getQuizStatus());
                    if (isLabGroupComplianceCheckRequired()) {
                        checkLabGroupsComplianceStatus();
                    } else {
                        // Without the compliance feature, user info is refreshed and the quiz
                        // moves on one step right away.
                        UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
                        getDataHolder().goToNextQuizStep();
                    }
                }
            }

        }, userInfo.getQuizStage(), getDataHolder().getAnswersList()  ).execute();
    }

    private void processQuizStatusChangedEvent() {
        // Only incomplete and complete statuses close the fragment; any other status leaves the
        // quiz open.
        if (getDataHolder().getQuizStatus().equals(QuizStatusEnum.INCOMPLETE)) {
            closeQuizWithAction(8199);
        }
        if (getDataHolder().getQuizStatus().equals(QuizStatusEnum.COMPLETE)) {
            if (getDataHolder().isCompliant()) {
                closeQuizWithoutAction();
            } else {
                closeQuizWithAction(8195);
            }
        }
    }

    private void checkLabGroupsComplianceStatus() {
        // The indication is shown now and is hidden only once up-to-date user info arrives.
        getIndicationManager().showDefaultIndication();

        // A Handler built without a Looper posts to the thread that creates it, so the delayed
        // check runs on that thread.
        labGroupsHandler = new Handler();
        labGroupsCheck = new Runnable() {
            @Override
            public void run() {
                UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
                labGroupsListener = new SimpleLiveObjectListener() {

                    @Override
                    public void dataChanged(LiveObject liveObject) {
                        // Updates that are not yet up to date are ignored, and the listener stays
                        // registered for the next one.
                        if (liveObject.isUpToDate()) {
                            getIndicationManager().hideDefaultIndication();
                            // Compliance means a compliance stage of exactly 1; both fields are
                            // then cleared before advancing, which marks the check finished so
                            // onStart will not post it again.
                            getDataHolder().setIsCompliant(isCompliant((UserInfoLO) liveObject));
                            liveObject.removeLiveObjectListener(this);
                            labGroupsListener = null;
                            labGroupsCheck = null;
                            getDataHolder().goToNextQuizStep();
                        }
                    }
                };
                UserInfoLO.getInstance(getApp().getRegistry()).addLiveObjectListener(labGroupsListener);
            }
        };
        labGroupsHandler.postDelayed(labGroupsCheck, LAB_GROUPS_CHECK_DELAY);
    }

    private void closeQuizWithoutAction() {
        getPerformer().fireEvent(new CloseFragmentEvent(this, CosmosQuizFragment.class.getName(), false));
    }

    private void closeQuizWithAction(int action) {
        getPerformer().fireEvent(new CloseFragmentEvent(this, CosmosQuizFragment.class.getName(), false, action));
    }

    private boolean isLabGroupComplianceCheckRequired() {
        return DataHolders.Companion.getPropertiesDataHolder(getApp()).isFeatureEnabled("lab.groups.compliance.enabled");
    }

    private boolean isCompliant(UserInfoLO userInfoLO) {
        UserInfoResponse userInfo = userInfoLO.getUserInfo();
        return userInfo.getComplianceStage() == 1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));
        // A check posted or already listening while stopped is not posted twice.
        if (labGroupsCheck != null && labGroupsListener == null) {
            // Removing first keeps at most one copy of the check queued, and the full delay starts
            // over after the pause.
            labGroupsHandler.removeCallbacks(labGroupsCheck);
            labGroupsHandler.postDelayed(labGroupsCheck, LAB_GROUPS_CHECK_DELAY);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPerformer().fireEvent(new UnregisterBackPressListenerEvent(this));
        // Stopping while a check is pending cancels it; stopping while listening unregisters and
        // nulls the listener, so onStart reposts the whole check, including a new update request.
        if (labGroupsCheck != null) {
            labGroupsHandler.removeCallbacks(labGroupsCheck);
        }
        if (labGroupsListener != null) {
            UserInfoLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(labGroupsListener);
            labGroupsListener = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isCongratulationsScreen()) {
            ((AppCompatActivity) getContext()).finish();
            return true;
        } else {
            // On other pages back steps to the previous question, and its result decides whether
            // the press counts as handled.
            return getDataHolder().goToPreviousQuizStep();
        }
    }
}
