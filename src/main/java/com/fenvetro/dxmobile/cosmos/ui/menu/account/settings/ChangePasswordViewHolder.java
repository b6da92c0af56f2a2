/*
 * Builds the change-password form and shows the outcome of each request. Each of the three fields
 * is wrapped in a validating container that is registered with the data holder and stored in
 * validatorMap, so text watchers and server replies can reach the right field's error. Submitting
 * hides the indicators and fires a validate event through the performer. If validation passes, it
 * shows the saving indicator and raises a ChangePasswordRequestEvent with the trimmed passwords.
 * The reply arrives through getObjectFromUpdate and setDataFromObject, which picks one of four
 * outcomes.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.account.settings.ChangePasswordResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsValidateEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.EditTextFieldContainer;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.ChangePasswordRequestEvent;
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.ConfirmPasswordValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.PasswordLengthValidator;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.DrawableRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChangePasswordViewHolder extends GenericViewHolder<ChangePasswordResponseTO> {

    /**
     * Compared against the reply's error code in setDataFromObject to route the error under the
     * current-password field instead of the general error area.
     */
    public static final String SERVER_ERROR_INCORRECT_PASSWORD = "error_incorrect_password";

    private final EditText currentPasswordView;
    protected final EditText newPasswordView;
    private final EditText confirmPasswordView;

    private final TextView currentPasswordViewError;
    private final TextView passwordViewError;
    private final TextView confirmPasswordViewError;
    private final TextView changePasswordViewError;

    private final Button submitButton;
    private final View savingChangesIndicator;
    private final View changesSavedView;
    private final View changesSavedFailedView;

    /**
     * Assigned in initContentEditFields. The validator arrays that use it are only built when
     * validation runs, so by then it is set.
     */
    private FieldValidationErrorStringProvider errorProvider;
    /**
     * Keyed by each EditText. The text watchers look up their own field here, so all three entries
     * must exist before any field text changes.
     */
    private final Map<EditText,FieldValueContainer> validatorMap;

    public ChangePasswordViewHolder(Context context, View rootView, UIEventListener listener) {
        super(context, rootView, listener);

        this.currentPasswordView = (EditText) rootView.findViewById(ViewIds.currentPassword);
        this.newPasswordView = (EditText) rootView.findViewById(ViewIds.newPassword);
        this.confirmPasswordView = (EditText) rootView.findViewById(ViewIds.confirmPassword);
        this.currentPasswordViewError = (TextView) rootView.findViewById(ViewIds.currentPasswordError);
        this.passwordViewError = (TextView) rootView.findViewById(ViewIds.newPasswordError);
        this.confirmPasswordViewError = (TextView) rootView.findViewById(ViewIds.confirmPasswordError);
        this.changePasswordViewError = (TextView) rootView.findViewById(ViewIds.changePasswordError);

        this.submitButton = (Button) rootView.findViewById(ViewIds.submitButton);
        this.savingChangesIndicator = rootView.findViewById(ViewIds.savingChangesIndicator);

        this.changesSavedView = rootView.findViewById(ViewIds.changesSaved);
        this.changesSavedFailedView = rootView.findViewById(ViewIds.changesSavedFailed);

        this.validatorMap = new LinkedHashMap<>();


        // Subscribing to the data holder is how server replies reach getObjectFromUpdate and
        // setDataFromObject.
        getDataHolder().addListener(this);

        initContentEditFields(context);
        initFooterButtons();
    }

    /**
     * The list is rebuilt on every call and always starts with the empty check. When CRM BO
     * password validation is enabled, that empty check is the only rule. Otherwise the length rule
     * and the letters-and-numbers rule are added, with both patterns compiled from string
     * resources on each call.
     */
    private FieldValueValidator[] getPasswordValidators() {
        final List<FieldValueValidator> validators = new ArrayList<>();

        validators.add(new EmptyValueValidator(errorProvider,
                getContext().getString(StringIds.newPasswordField)));
        if (!getApp().getBrandSignUpDataProvider().isCRMBOPasswordValidationEnabled()) {
            final Pattern lettersAndNumbersOnly =
                    Pattern.compile(getContext().getString(StringIds.passwordLettersAndNumbersOnlyPattern));
            final Pattern atLeastOnePresence =
                    Pattern.compile(getContext().getString(StringIds.passwordAtLeastOnePresencePattern));
            // add minimum length validation
            validators.add(new PasswordLengthValidator(errorProvider));
            // add any presence of numbers and letters validation
            validators.add(new FieldValueValidator() {
                @Override
                public String getErrorString() {
                    return errorProvider.getNewPasswordError(6, 15);
                }

                @Override
                public boolean validateValue(String value) {
                    // matches() requires the whole value to fit the first pattern, while find()
                    // only needs one occurrence of the second anywhere in the value.
                    return lettersAndNumbersOnly.matcher(value).matches()
                            && atLeastOnePresence.matcher(value).find();
                }
            });
        }

        return validators.toArray(new FieldValueValidator[validators.size()]);
    }

    /**
     * Called on every edit and on submit, so no saving, saved or failed indicator from an earlier
     * attempt stays visible.
     */
    private void hideSaveIndicators() {
        UIUtils.setVisible(savingChangesIndicator, false);
        UIUtils.setVisible(changesSavedView, false);
        UIUtils.setVisible(changesSavedFailedView, false);
    }

    private void initContentEditFields(Context context) {
        hideSaveIndicators();
        // The IME send action on the last field goes through submitButton, so it follows the same
        // validation path as a tap.
        confirmPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    getApp().hideKeyboard(confirmPasswordView);
                    submitButton.performClick();
                    return true;
                }
                return false;
            }
        });


        final ChangePasswordDataHolder dataHolder = getDataHolder();

        errorProvider = new MarketsFieldValidationErrorStringProvider(context);
        // Each watcher hides the indicators and clears only its own field's error, found through
        // validatorMap.
        confirmPasswordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                hideSaveIndicators();
                // Clear validator error after value change
                validatorMap.get(confirmPasswordView).clearError();
            }
        });
        newPasswordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                hideSaveIndicators();
                // Clear validator error after value change
                validatorMap.get(newPasswordView).clearError();

            }
        });
        currentPasswordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                hideSaveIndicators();
                // Clear validator error after value change
                validatorMap.get(currentPasswordView).clearError();
            }
        });

        // The current password is only checked for being non-empty; whether it is correct is
        // decided by the server reply.
        EditTextFieldContainer currentPasswordContainer = new EditTextFieldContainer(
                currentPasswordView, currentPasswordViewError, true,
                DrawableRes.fieldErrorDrawable) {
            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[]{
                               new EmptyValueValidator(errorProvider,
                                                 getContext().getString(StringIds.currentPasswordField))
                };
            }
        };

        // Registering with the data holder puts this field under the validate() call that the
        // controller runs for MarketsValidateEvent.
        dataHolder.addValidationListener(currentPasswordContainer);
        validatorMap.put(currentPasswordView, currentPasswordContainer);

        // getValue returns the untrimmed field text. The confirm container compares its own value
        // against this one.
        EditTextFieldContainer passwordValidator = new EditTextFieldContainer(
                newPasswordView, passwordViewError, true,
                DrawableRes.fieldErrorDrawable) {
            @Override
            public FieldValueValidator[] getValidators() {
                return getPasswordValidators();
            }

            @Override
            public String getValue() {
                return newPasswordView.getText().toString();
            }
        };

        dataHolder.addValidationListener(passwordValidator);
        validatorMap.put(newPasswordView, passwordValidator);

        EditTextFieldContainer confirmPasswordValidator = new EditTextFieldContainer(
                confirmPasswordView, confirmPasswordViewError, true,
                DrawableRes.fieldErrorDrawable) {
            @Override
            public FieldValueValidator[] getValidators() {
                // The empty check comes first, then ConfirmPasswordValidator, which is given the
                // new-password container to compare against.
                return new FieldValueValidator[]{
                               new EmptyValueValidator(errorProvider,
                                                 getContext().getString(StringIds.confirmPasswordField)),
                               new ConfirmPasswordValidator(errorProvider, passwordValidator)
                };
            }

            @Override
            public String getValue() {
                return confirmPasswordView.getText().toString();
            }
        };

        dataHolder.addValidationListener(confirmPasswordValidator);
        validatorMap.put(confirmPasswordView, confirmPasswordValidator);
    }

    private void initFooterButtons() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSaveIndicators();
                MarketsValidateEvent event = new MarketsValidateEvent(ChangePasswordViewHolder.this);
                // isValidationSuccess is read as soon as fireEvent returns, so this relies on the
                // handler setting the result during that call.
                getPerformer().fireEvent(event);   // Do validation
                if (event.isValidationSuccess()) {
                    UIUtils.setVisible(savingChangesIndicator, true);
                    onEvent(new ChangePasswordRequestEvent(ChangePasswordViewHolder.this,
                            currentPasswordView.getText().toString().trim(),
                            newPasswordView.getText().toString().trim()));
                }
            }
        });
    }

    /**
     * Shows the server's message as a field error under the current-password input, using the same
     * container that local validation uses.
     */
    private void notifyIncorrectPassword(ErrorTO error) {
        validatorMap.get(currentPasswordView).showError(
                DynamicStringResourceSupplier.getErrorString(getApp(), error)
        );
    }

    /**
     * Errors that are not tied to a field are shown in the general error text, together with the
     * failed view.
     */
    private void notifyOtherPasswordError(ErrorTO error) {
        UIUtils.setVisible(changesSavedFailedView, true);
        changePasswordViewError.setText(
                DynamicStringResourceSupplier.getErrorString(getApp(), error)
        );
    }

    public ChangePasswordDataHolder getDataHolder() {
        return getDataHolder(ChangePasswordDataHolder.class);
    }

    protected void notifyPasswordChanged() {
        // Stores the trimmed field text, matching the value the request sent. This must
        // run before the fields are cleared below.
        getApp().getLoginInfo().changePassword(newPasswordView.getText().toString().trim());
        // Each setText fires that field's watcher, which calls hideSaveIndicators, so
        // changesSavedView must be made visible only after all three fields are cleared.
        currentPasswordView.setText("");
        newPasswordView.setText("");
        confirmPasswordView.setText("");
        UIUtils.setVisible(changesSavedView, true);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected ChangePasswordResponseTO getObjectFromUpdate(Object update) {
        // Any update that is not a ChangePasswordResponseTO comes back as null.
        return (update instanceof ChangePasswordResponseTO) ? (ChangePasswordResponseTO) update : null;
    }

    @Override
    public void setDataFromObject(ChangePasswordResponseTO object) {
        // The saving indicator is hidden first because every branch below ends the request.
        UIUtils.setVisible(savingChangesIndicator, false);
        if (object.getError().isEmpty()) {
            // The new app token is stored before notifyPasswordChanged updates the saved password
            // and clears the form.
            getApp().getLoginInfo().updateCurrentAppToken(object.getNewAppToken());
            notifyPasswordChanged();
        } else if (object.getError().getErrorCode().equals(SERVER_ERROR_INCORRECT_PASSWORD)) {
            notifyIncorrectPassword(object.getError());
        } else if (object.getPasswordValidationDetails().isEmpty()) {
            notifyOtherPasswordError(object.getError());
        } else {
            notifyIncorrectPassword(object.getPasswordValidationDetails());
        }
    }

    /**
     * Joins the localized messages with line breaks and no trailing one; for example, three errors
     * give "a\nb\nc". An empty list still shows the dialog, with an empty message.
     */
    private void notifyIncorrectPassword(ListTO readable) {
        String message = "";
        for (int i = 0; i < readable.size(); ++i) {
            ErrorTO error = (ErrorTO) readable.get(i);
            message += DynamicStringResourceSupplier.getErrorString(getApp(), error);
            if (i + 1 < readable.size()) {
                message += "\n";
            }
        }

        String title = getContext().getString(StringIds.passwordValidationErrorTitle);
        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext())
                .showMessage(title, message);
    }
}
