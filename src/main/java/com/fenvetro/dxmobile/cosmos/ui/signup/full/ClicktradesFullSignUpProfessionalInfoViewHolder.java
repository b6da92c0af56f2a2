/*
 * Configures the professional-info step of the full sign-up form for this brand. It supplies the
 * CFD field-of-education list and map, builds a qualification-level spinner whose titles come from
 * localization keys, and reacts to employment-status changes. When employment status changes, the
 * industry, status-details and income-source items are added or removed to match the registration
 * model. Picking a qualification writes it to the model and clears that spinner's validation
 * error.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.util.FieldOfEducation;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.util.QualificationLevels;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEducationFieldEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEmploymentStatusEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsQualificationLevelEnum;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;
import java.util.Map;

public class ClicktradesFullSignUpProfessionalInfoViewHolder extends FullSignUpProfessionalInfoViewHolder {

    public ClicktradesFullSignUpProfessionalInfoViewHolder(Context context, View parent, UIEventListener listener,
                                                           SignUpNextBtnInterface sunbi) {
        super(context, parent, listener, sunbi);
    }

    @Override
    protected List<MarketsEducationFieldEnum> getFieldOfEducationList() {
        // Supplies the CFD field-of-education choices in place of the parent's list; the map below
        // supplies their titles.
        return FieldOfEducation.FIELD_OF_EDUCATION_LIST_CFD;
    }

    @Override
    protected Map<MarketsEducationFieldEnum, Integer> getFieldOfEducationMap() {
        return FieldOfEducation.FIELD_OF_EDUCATION_CFD;
    }

    @Override
    protected void initQualificationLevelItem(LayoutInflater inflater) {

        // The qualification item is inflated with no parent view, and addSpinnerField receives it
        // along with the spinner's id.
        View qualificationLevelParent = inflater.inflate(R.layout.sign_up_qualification_level_item, null);
        MarketsTextFieldUtils.SpinnerSelectStringCallBack listener =
                new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
                    @Override
                    public String getTitle(BaseEnum value) {
                        // Each option's title is looked up in the KeyWay qualification map and
                        // then translated by the localization service.
                        return getApp().getLocalizationService().getTextForKey(
                                QualificationLevels.QUALIFICATION_LEVELS_CFD_KEYWAY.get(value)
                        );
                    }

                    @Override
                    public void onItemSelected(BaseEnum value) {
                        RegistrationModel registrationModel = getDataHolder().getRegistrationModel();
                        registrationModel.setQualificationLevel((MarketsQualificationLevelEnum) value);
                        // The validator is stored under the spinner's view id, so selecting a
                        // value clears any error shown for this field.
                        FieldValueContainer fvc = (FieldValueContainer) validatorMap.get(qualificationLevelSpinner.getId());
                        fvc.clearError();
                    }

                    @Override
                    public int getTitleId(BaseEnum value) { return 0; }
                };
        qualificationLevelSpinner = addSpinnerField(
                qualificationLevelParent,
                R.id.sign_up_qualification_level_spinner,
                QualificationLevels.QUALIFICATION_LEVELS_CFD_KEYWAY_LIST,
                listener);
        addSpinnerFieldValidator(qualificationLevelSpinner, R.id.sign_up_qualification_level_error, -1);
    }

    @Override
    protected void onEmploymentStatusChanged() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RegistrationModel registrationModel = getDataHolder().getRegistrationModel();
        // industry
        if (registrationModel.isIndustryItemVisible()) {
            // The industry spinner is placed in the slot right after the employment-status
            // spinner. For example, if the status spinner sits at position 3, industry goes to 4.
            initIndustryItem(inflater, getViewParentPosition(employmentStatusSpinner) + 1);
        } else {
            terminateIndustrySpinner();
        }
        // employment status details
        if (registrationModel.isIndustryItemVisible()
                || registrationModel.getEmploymentStatus().equals(MarketsEmploymentStatusEnum.STUDENT)) {
            initEmploymentStatusDetailsItem();
            setEmploymentStatusDetailsHint();
        } else {
            terminateEmploymentStatusDetailsView();
            terminateIndustryDetailsView();
        }
        // income source
        if (!registrationModel.isKeyWayCompany()) {
            if (registrationModel.isIncomeSourceVisible()) {
                // Like the industry item, income source is inserted right after the
                // employment-status spinner.
                initSourceOfIncomeItem(inflater, getViewParentPosition(employmentStatusSpinner) + 1);
            } else {
                terminateSourceOfIncomeDetailsView();
                terminateSourceOfIncomeSpinner();
            }
        }
    }

}
