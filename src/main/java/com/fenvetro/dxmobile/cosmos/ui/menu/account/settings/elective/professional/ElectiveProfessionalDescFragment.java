/*
 * Builds in code a description of professional status with a continue button. The text is the
 * brand's "elective_professional_description" when localization has it, or else the bundled string
 * resource, parsed as HTML with tappable links. Continue fires OpenQuestionnaireEvent for the
 * ELECTIVE_PROFESSIONAL questionnaire.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;

/**
 * What becoming a professional client means (the brand's text "elective_professional_description"
 * when it has one), then on to the elective professional questionnaire.
 */
public class ElectiveProfessionalDescFragment extends GenericFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.elective_professional_title;
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView description = new TextView(getActivity());
        // getTextWithDefault returns the localized text for the key, falling back to the app's own
        // string, so some text always shows.
        description.setText(Utils.fromHtml(getApp().getLocalizationService().getTextWithDefault(
                "elective_professional_description", getString(R.string.elective_professional_description))));
        // LinkMovementMethod makes links in the parsed text respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        Button continueButton = new Button(getActivity());
        continueButton.setText(R.string.elective_professional_continue);
        // The event carries the questionnaire type and the flag true; opening the questionnaire is
        // left to the event's processor.
        continueButton.setOnClickListener(v -> getPerformer().fireEvent(
                new OpenQuestionnaireEvent(this, QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL, true)));
        layout.addView(description);
        layout.addView(continueButton);
        return layout;
    }
}
