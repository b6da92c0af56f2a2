package com.fenvetro.dxmobile.cosmos.ui.risk.warning;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPageViewHolder;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;

import app.resources.ViewIds;

/**
 * The final confirmation of a medium-score client: the risk warning and a field where the client
 * types the given statement; the typed text is kept in the data holder and signed on proceed.
 */
public class LoginFinalConfirmationViewHolder extends SignUpPageViewHolder {

    private final LoginRiskWarningResources resources;
    private EditText statementView;

    public LoginFinalConfirmationViewHolder(Context context, View container, UIEventListener eventListener,
                                            SignUpNextBtnInterface nextBtn, LoginRiskWarningResources resources) {
        super(context, container, eventListener, nextBtn);
        this.resources = resources;
        initSignUpStepItems();
        setDataFromTO();
        Button footerButton = container.findViewById(ViewIds.footerButton);
        if (footerButton != null) {
            footerButton.setText(nextBtn.getFooterButtonTitle());
            nextBtn.addNextButtonListener(footerButton);
        }
    }

    /**
     * On its own screen the confirmation is the data holder's current step (0 at sign-in, the
     * last after a sign-up), which the holder validates; in a sign-up flow it is the final page.
     */
    @Override
    protected int getSignUpStepNumber() {
        int position = getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_FINAL_CONFIRMATION_TITLE);
        return position < 0 ? getDataHolder().getSignUpStep() : position;
    }

    @Override
    public int getScreenTitleId() {
        return SignUpDataHolder.SIGN_UP_FINAL_CONFIRMATION_TITLE;
    }

    @Override
    protected void initSignUpStepItems() {
        LinearLayout item = newItem(resources.getWarningText(), 0);
        TextView statementHint = new TextView(getContext());
        statementHint.setText(resources.getStatement());
        item.addView(statementHint);
        statementView = newEditText(item, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        TextView error = newErrorView(item);
        itemsContainer.addView(item);
        onTextChanged(statementView, text -> {
            getDataHolder().setRiskWarningTypeStatementText(text);
            getDataHolder().setRiskWarningTypeStatementEmpty(text.isEmpty());
        });
        addEditTextValidator(statementView, error, new FieldValueValidator() {
            @Override
            public boolean validateValue(String value) {
                return value.equalsIgnoreCase(resources.getStatement().trim());
            }

            @Override
            public String getErrorString() {
                return errorProvider.getRiskWarningTypeStatementError();
            }
        });
    }

    @Override
    protected void setDataFromTO() {
        setEditTextFieldValue(statementView, getDataHolder().getRiskWarningTypeStatementText());
    }
}
