/*
 * Holds the credit-card verification screen's views as public final fields, plus the bound
 * CreditCardVerificationViewModel, for a subclass to fill. setViewModel forwards to the abstract
 * setVerificationItem. getViewModel reads the protected viewModel field, so it returns whatever a
 * subclass has stored there.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.ui.creditcard.CreditCardVerificationViewModel;

/**
 * Views of the credit-card verification screen: the card spinner, the front and back document
 * containers with their names, and the texts around them, bound to a
 * CreditCardVerificationViewModel (the verification item).
 */
public abstract class DocumentBindingBase extends ViewDataBinding {
    public final TextView backDocumentTitleText;
    public final FrameLayout backDocumentContainer;
    public final TextView backNameText;
    public final TextView uploadFrontDocumentText;
    public final FrameLayout frontDocumentContainer;
    public final TextView frontNameText;
    public final TextView headerText;
    public final TextView requirementsTitleText;
    public final AppCompatSpinner documentSpinner;
    public final View spinnerDivider;
    public final TextView requireDocumentsText;
    public final View tabDivider;
    public final TextView tabText;
    /**
     * Never assigned in this class. getViewModel returns null until a subclass writes it.
     */
    protected CreditCardVerificationViewModel viewModel;

    /**
     * Arguments arrive in the order the subclass maps its views. Each is kept as passed, with no
     * null check, so a view the layout lacks leaves its field null.
     */
    protected DocumentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView backDocumentTitleText,
                                  FrameLayout backDocumentContainer, TextView backNameText, TextView uploadFrontDocumentText,
                                  FrameLayout frontDocumentContainer, TextView frontNameText, TextView headerText,
                                  TextView requirementsTitleText, AppCompatSpinner documentSpinner, View spinnerDivider,
                                  TextView requireDocumentsText, View tabDivider, TextView tabText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backDocumentTitleText = backDocumentTitleText;
        this.backDocumentContainer = backDocumentContainer;
        this.backNameText = backNameText;
        this.uploadFrontDocumentText = uploadFrontDocumentText;
        this.frontDocumentContainer = frontDocumentContainer;
        this.frontNameText = frontNameText;
        this.headerText = headerText;
        this.requirementsTitleText = requirementsTitleText;
        this.documentSpinner = documentSpinner;
        this.spinnerDivider = spinnerDivider;
        this.requireDocumentsText = requireDocumentsText;
        this.tabDivider = tabDivider;
        this.tabText = tabText;
    }

    /**
     * The one setter a subclass must supply. setViewModel routes through it.
     */
    public abstract void setVerificationItem(CreditCardVerificationViewModel verificationItem);

    /** The screen's view model is its verification item. */
    public void setViewModel(CreditCardVerificationViewModel viewModel) {
        setVerificationItem(viewModel);
    }

    public CreditCardVerificationViewModel getViewModel() {
        return viewModel;
    }

    /** The card spinner. */
    public AppCompatSpinner getSpinner() {
        // The same view as the public documentSpinner field, offered to callers that expect a
        // getter.
        return documentSpinner;
    }
}
