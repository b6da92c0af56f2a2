/*
 * Builds the professional-information page as a column of spinner and text items, and writes each
 * choice straight into the sign-up object held by the data holder. Construction first adds the
 * fixed items: employment status, field of education and whatever the subclass adds for
 * qualification level. It then copies the saved values back into the views. Picking an employment
 * status calls the subclass hook, which adds or removes the industry, details and income-source
 * items through the init and terminate helpers here. Removing the industry or income-source
 * spinner also resets its field in the sign-up object.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.util.EmploymentStatuses;
import com.fenvetro.dxmobile.cosmos.common.util.IncomeSources;
import com.fenvetro.dxmobile.cosmos.common.util.Industries;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPageViewHolder;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEducationFieldEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsEmploymentStatusEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsIncomeSourceEnum;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;
import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;
import java.util.Map;

/**
 * The professional-information page of the full sign-up: employment status, then (as it applies)
 * the industry, the employer or school, or the source of income; the field of education and the
 * qualification level.
 */
public abstract class FullSignUpProfessionalInfoViewHolder extends SignUpPageViewHolder {

    protected Spinner employmentStatusSpinner;
    protected Spinner industrySpinner;
    protected EditText industryDetailsView;
    protected EditText employmentStatusDetailsView;
    protected Spinner sourceOfIncomeSpinner;
    protected EditText sourceOfIncomeDetailsView;
    protected Spinner fieldOfEducationSpinner;
    protected Spinner qualificationLevelSpinner;

    /**
     * setDataFromTO must run second, because it selects values in spinners that
     * initSignUpStepItems creates. Both calls run during construction of the concrete subclass,
     * before that subclass's own field initializers, so the abstract hooks cannot rely on those
     * fields.
     */
    public FullSignUpProfessionalInfoViewHolder(Context context, View container, UIEventListener eventListener,
                                                SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, container, eventListener, signUpNextBtnInterface);
        initSignUpStepItems();
        setDataFromTO();
    }

    /**
     * Each value listed here needs a key in getFieldOfEducationMap, because the title lookup
     * unboxes titles.get(value).
     */
    protected abstract List<MarketsEducationFieldEnum> getFieldOfEducationList();

    protected abstract Map<MarketsEducationFieldEnum, Integer> getFieldOfEducationMap();

    /**
     * Called once from initSignUpStepItems, after the status and education items have been
     * appended.
     */
    protected abstract void initQualificationLevelItem(LayoutInflater inflater);

    /**
     * Adds or drops the follow-up items of the employment status.
     */
    protected abstract void onEmploymentStatusChanged();

    @Override
    protected int getSignUpStepNumber() {
        // Looked up by title in the data holder's screen list, so the number follows that list's
        // order.
        return getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_PROFESSIONAL_INFORMATION_TITLE);
    }

    /**
     * Fetched on every call, so the lambdas below write to whatever sign-up object the data holder
     * holds when they run.
     */
    private MarketsSignUpTO to() {
        return getDataHolder().getSignUpTO();
    }

    /**
     * Returns the spinner of a new titled item that also has an error view. A negative position
     * appends the item at the end of the container; 0 or more moves it to that place.
     */
    private <T extends BaseEnum> Spinner addChoiceItem(int titleRes, int position, List<T> values, final Map<T, Integer> titles,
                                                       final Selected<T> action) {
        LinearLayout item = newItem(getContext().getString(titleRes), 0);
        int spinnerId = newSpinner(item).getId();
        int errorId = newErrorView(item).getId();
        itemsContainer.addView(item);
        if (position >= 0) {
            // Detached before addItem, because Android will not add a view that still has a
            // parent.
            itemsContainer.removeView(item);
            addItem(item, position);
        }
        // A one-element array lets the callback reach the spinner, which is created only after the
        // callback itself.
        final Spinner[] spinner = new Spinner[1];
        spinner[0] = addSpinnerField(item, spinnerId, values, new MarketsTextFieldUtils.SpinnerSelectCallBack<T>() {
            @Override
            public int getTitleId(T value) {
                return titles.get(value);
            }

            @Override
            public void onItemSelected(T value) {
                action.onSelected(value);
                // The error view is found in validatorMap by the spinner's view id, which
                // addSpinnerFieldValidator registers.
                validatorMap.get(spinner[0].getId()).clearError();
            }
        });
        addSpinnerFieldValidator(spinner[0], errorId, titleRes);
        return spinner[0];
    }

    /**
     * Adds a text item just below the given view, or at the end when below is null. For example,
     * if below sits at position 2 in its parent, the item goes to 3. An empty-value validator uses
     * the title text in its message.
     */
    private EditText addDetailsItem(View below, int titleRes, TextChangedAction action) {
        LinearLayout item = newItem(getContext().getString(titleRes), 0);
        EditText editText = newEditText(item, InputType.TYPE_CLASS_TEXT);
        TextView error = newErrorView(item);
        addItem(item, below == null ? -1 : getViewParentPosition(below) + 1);
        onTextChanged(editText, action);
        addEditTextValidator(editText, error, new EmptyValueValidator(errorProvider, getContext().getString(titleRes)));
        return editText;
    }

    /**
     * Both items here are appended at the end; the items that depend on status arrive later
     * through onEmploymentStatusChanged.
     */
    @Override
    protected void initSignUpStepItems() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        employmentStatusSpinner = addChoiceItem(R.string.sign_up_field_employment_status, -1, EmploymentStatuses.EMPLOYMENT_STATUSES_LIST,
                EmploymentStatuses.EMPLOYMENT_STATUSES, (MarketsEmploymentStatusEnum status) -> {
                    // The sign-up object is updated before the hook, so the hook reads the new
                    // status.
                    to().setEmploymentStatus(status);
                    onEmploymentStatusChanged();
                });
        fieldOfEducationSpinner = addChoiceItem(R.string.sign_up_field_education, -1, getFieldOfEducationList(), getFieldOfEducationMap(),
                (MarketsEducationFieldEnum field) -> to().setEducationField(field));
        initQualificationLevelItem(inflater);
    }

    protected void initIndustryItem(LayoutInflater inflater, int position) {
        // Adds nothing if the spinner already exists, so the hook may call this on every status
        // change.
        if (industrySpinner == null) {
            industrySpinner = addChoiceItem(R.string.sign_up_field_industry, position, Industries.INDUSTRIES_LIST, Industries.INDUSTRIES,
                    value -> to().setIndustry(value));
        }
    }

    protected void terminateIndustrySpinner() {
        // Dropping the reference lets initIndustryItem add the item again, and clearing the
        // industry keeps no hidden choice.
        if (industrySpinner != null) {
            removeItem(industrySpinner, industrySpinner.getId());
            industrySpinner = null;
            to().setIndustry(null);
        }
    }

    protected void initEmploymentStatusDetailsItem() {
        if (employmentStatusDetailsView == null) {
            // Anchored below industry when that spinner exists, otherwise below status; so adding
            // industry first places the details after it.
            employmentStatusDetailsView = addDetailsItem(industrySpinner != null ? industrySpinner : employmentStatusSpinner,
                    R.string.sign_up_field_employer, text -> to().setEmploymentStatusDetails(text));
        }
    }

    /**
     * Students name their school, others their employer.
     */
    protected void setEmploymentStatusDetailsHint() {
        // Does nothing until the details item exists, so call it after
        // initEmploymentStatusDetailsItem.
        if (employmentStatusDetailsView != null) {
            employmentStatusDetailsView.setHint(to().getEmploymentStatus() == MarketsEmploymentStatusEnum.STUDENT
                    ? R.string.sign_up_field_school : R.string.sign_up_field_employer);
        }
    }

    protected void terminateEmploymentStatusDetailsView() {
        // Expects the view to exist; the text already written to the sign-up object stays there.
        removeItem(employmentStatusDetailsView, employmentStatusDetailsView);
        employmentStatusDetailsView = null;
    }

    protected void terminateIndustryDetailsView() {
        // Same contract as the details removal above: the view must exist and the sign-up object
        // is left unchanged.
        removeItem(industryDetailsView, industryDetailsView);
        industryDetailsView = null;
    }

    protected void initSourceOfIncomeItem(LayoutInflater inflater, int position) {
        // Same pattern as the industry item: added once at the given position, negative for the
        // end.
        if (sourceOfIncomeSpinner == null) {
            sourceOfIncomeSpinner = addChoiceItem(R.string.sign_up_main_source, position, IncomeSources.INCOME_SOURCES_LIST,
                    IncomeSources.INCOME_SOURCES, value -> to().setIncomeSource(value));
        }
    }

    protected void terminateSourceOfIncomeDetailsView() {
        // The view must exist; the income-source details in the sign-up object are left unchanged.
        removeItem(sourceOfIncomeDetailsView, sourceOfIncomeDetailsView);
        sourceOfIncomeDetailsView = null;
    }

    protected void terminateSourceOfIncomeSpinner() {
        if (sourceOfIncomeSpinner != null) {
            removeItem(sourceOfIncomeSpinner, sourceOfIncomeSpinner.getId());
            sourceOfIncomeSpinner = null;
            // Back to the sign-up object's default: the saved state writes this enum and needs it set.
            to().setIncomeSource(MarketsIncomeSourceEnum.EMPLOYMENT);
        }
    }

    @Override
    protected void setDataFromTO() {
        // With no saved status the hook is not run, so the dependent fields stay null when they
        // are passed to the select and set calls below.
        MarketsSignUpTO to = to();
        selectSpinnerItem(employmentStatusSpinner, to.getEmploymentStatus());
        if (to.getEmploymentStatus() != null) {
            onEmploymentStatusChanged();
        }
        selectSpinnerItem(industrySpinner, to.getIndustry());
        setEditTextFieldValue(employmentStatusDetailsView, to.getEmploymentStatusDetails());
        selectSpinnerItem(sourceOfIncomeSpinner, to.getIncomeSource());
        selectSpinnerItem(fieldOfEducationSpinner, to.getFieldOfEducation());
        // Called after every view has been filled.
        getDataHolder().getRegistrationModel().sync();
    }

    /**
     * Lets initSignUpStepItems pass each spinner's reaction as a lambda that receives the chosen
     * value.
     */
    private interface Selected<T> {
        void onSelected(T value);
    }
}
