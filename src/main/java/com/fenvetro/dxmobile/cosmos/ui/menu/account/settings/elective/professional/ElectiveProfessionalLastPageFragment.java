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
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.util.Utils;

/**
 * The end of the professional client application: it was sent and will be reviewed.
 */
public class ElectiveProfessionalLastPageFragment extends GenericFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.elective_professional_title;
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getActivity());
        message.setText(Utils.fromHtml(getApp().getLocalizationService().getTextWithDefault(
                "elective_professional_last_page", getString(R.string.elective_professional_last_page))));
        Button doneButton = new Button(getActivity());
        doneButton.setText(R.string.elective_professional_done);
        // Done leaves the application's screens for the one they were opened from (the
        // classification), which shows the application's state anew.
        doneButton.setOnClickListener(v -> getPerformer().fireEvent(new CloseFragmentEvent(this, false, true)));
        layout.addView(message);
        layout.addView(doneButton);
        return layout;
    }
}
