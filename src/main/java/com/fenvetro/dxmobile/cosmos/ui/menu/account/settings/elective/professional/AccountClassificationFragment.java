/*
 * Shows the client's classification with a button to apply for professional status. The view
 * starts as retail text with the button hidden. Each onStart runs an AccountClassificationAction,
 * and its answer switches between the retail text with a visible button and the pending text with
 * a hidden one. The button fires OpenElectiveProfessionalDescEvent. Views are dropped in
 * onDestroyView so late answers are ignored.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.AccountClassificationAction;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireStatusEnum;
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * The client's classification: a retail client may apply to be classified as professional (while
 * no application is under review); an application under review is shown as such.
 */
public class AccountClassificationFragment extends GenericFragment {

    /**
     * These fields are set in onCreateViewImpl and set to null in onDestroyView; the listener uses
     * statusView being null to tell that the view is gone.
     */
    private TextView statusView;
    private Button applyButton;

    @Override
    protected int getActionBarTitleId() {
        return R.string.account_classification_title;
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(getActivity());
        statusView.setText(R.string.account_classification_retail);
        applyButton = new Button(getActivity());
        applyButton.setText(R.string.account_classification_apply);
        // The button stays hidden until an answer allows applying, so a failed or missing answer
        // never offers it.
        applyButton.setVisibility(View.GONE);
        // The click only fires the event; opening the description screen is left to whatever
        // processes it.
        applyButton.setOnClickListener(v -> getPerformer().fireEvent(new OpenElectiveProfessionalDescEvent(this)));
        layout.addView(statusView);
        layout.addView(applyButton);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status is fetched again on every start, so returning from the application screens
        // shows the current state.
        new AccountClassificationAction(getActivity(), getPerformer(), new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                AccountClassificationResponse response = (AccountClassificationResponse) liveObject.getCurrent();
                // If the view was destroyed before the answer came, or the answer carries an
                // error, nothing changes and the default retail text with a hidden button remains.
                if (statusView == null || !response.getError().isEmpty()) {
                    return;
                }
                QuestionnaireStatusEnum status = response.getStatus();
                // An application in progress is being reviewed; a new one may follow a refusal.
                boolean mayApply = QuestionnaireStatusEnum.NOT_STARTED.equals(status)
                        || QuestionnaireStatusEnum.REJECTED.equals(status);
                // REJECTED, for example, gives the retail text and a visible button; any status
                // other than NOT_STARTED or REJECTED gives the pending text and hides the button.
                statusView.setText(mayApply ? R.string.account_classification_retail : R.string.account_classification_pending);
                applyButton.setVisibility(mayApply ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both views lets an answer arriving after teardown hit the null guard instead of
        // a dead view.
        statusView = null;
        applyButton = null;
    }
}
