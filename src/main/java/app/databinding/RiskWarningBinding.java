/*
 * Binds a risk-warning layout to an OrderBaseViewModel. Five text views show texts the view model
 * returns for pairs of keys, and two buttons get localized labels. An error message held in
 * LiveData drives an error text, its visibility and the amount field's background. A change to the
 * view-model variable, to the observed LiveData, or to the included toolbar each set a bit.
 * executeBindings updates only the groups whose mask those bits hit, then runs the toolbar
 * binding. The LiveData is observed only while a lifecycle owner is set through setLifecycleOwner.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.DrawableRes;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import androidx.appcompat.content.res.AppCompatResources;
import orderentry.OrderBaseViewModel;

public class RiskWarningBinding extends OrderTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots; the root includes the toolbar layout, whose binding goes into slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            13);
        sIncludes.setIncludes(
            0, new String[] {"default_toolbar"},
            new int[] {10},
            new int[] {ResourceIds.defaultToolbar});
        // The separator and the button container have IDs but no expressions, so they are found by
        // ID and placed in slots 11 and 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.separator, 11);
        sViewsWithIds.put(ViewIds.buttonContainer, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;

    public RiskWarningBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RiskWarningBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Two local observable fields: 0 for viewModel.errorMessage and 1 for the included
        // toolbar, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.fenvetro.dxmarket.client.ui.misc.ButtonEditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (View) bindings[11]
            , (app.databinding.ToolbarTitleBinding) bindings[10]
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.buyButton.setTag(null);
        this.buyLabel.setTag(null);
        this.buyPrice.setTag(null);
        this.buySpread.setTag(null);
        this.changeText.setTag(null);
        this.amountEdit.setTag(null);
        this.balanceText.setTag(null);
        this.sellButton.setTag(null);
        this.sellPrice.setTag(null);
        // Registers the toolbar binding, so that its changes reach onFieldChange as local field 1.
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the setup bit and replaces the all-ones initial value. Every mask in
            // executeBindings (0xd, 0xc, 0x8) includes it, so it alone refreshes everything.
            mDirtyFlags = 0x8L;
        }
        // The toolbar binding keeps its own flags and must be invalidated separately.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts as well, since executeBindings ends by running it.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner. LiveData registered by this binding delivers
        // updates only while an owner is present.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OrderBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OrderBaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is in masks 0xd and 0xc, so a new view model refreshes the error and score texts
            // but not the button labels.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits: 0x1 errorMessage, 0x2 toolbar, 0x4 viewModel, 0x8 setup; 0x10 and 0x20 record
        // which side of the emptiness test was taken. The bits are copied and zeroed under the
        // lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        OrderBaseViewModel viewModel = this.viewModel;
        // !TextUtils.isEmpty(viewModel.errorMessage.getValue())
        boolean textUtilsIsEmptyNot = false;
        // viewModel.errorMessage.getValue()
        java.lang.String viewModelErrorMessageGet = null;
        Drawable amountEditBackground = null;
        Spanned viewModelGetScoreTextText = null;
        Spanned viewModelGetScoreTextHint = null;
        Spanned viewModelGetScoreTextClickHelp = null;
        Spanned viewModelGetScoreTextInfo = null;
        Spanned viewModelGetScoreTextHeader = null;

        // 0xd is errorMessage, viewModel or setup; a change to the toolbar alone (0x2) skips all
        // view-model reads.
        if ((dirtyFlags & 0xdL) != 0) {


                // viewModel.errorMessage
                LiveData<java.lang.String> viewModelErrorMessage = ((viewModel != null) ? (viewModel.getErrorMessage()) : (null));

            // Registering again on each pass moves the LiveData observer to the current view
            // model's errorMessage, or drops it when the view model is null.
            updateLiveDataRegistration(0, viewModelErrorMessage);


                viewModelErrorMessageGet = ((viewModelErrorMessage != null) ? (viewModelErrorMessage.getValue()) : (null));
                // Null and the empty string both count as empty.
                boolean textUtilsIsEmpty = TextUtils.isEmpty(viewModelErrorMessageGet);
                if((dirtyFlags & 0xdL) != 0) {
                        if(textUtilsIsEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
                textUtilsIsEmptyNot = !textUtilsIsEmpty;

                // the edit background depends on whether an error message is shown
                Context amountEditContext;
                int amountEditBackgroundRes;
                // Example: an errorMessage of "" gives iconEmpty and hides balanceText; any
                // non-empty message gives iconFilled and shows it. Both branches load the drawable
                // with amountEdit's context, so theme attributes resolve against that view.
                if (textUtilsIsEmpty) {
                    amountEditContext = this.amountEdit.getContext();
                    amountEditBackgroundRes = DrawableRes.iconEmpty;
                }
                else {
                    amountEditContext = this.amountEdit.getContext();
                    amountEditBackgroundRes = DrawableRes.iconFilled;
                }
                amountEditBackground = AppCompatResources.getDrawable(amountEditContext, amountEditBackgroundRes);

                // Score texts are fetched only when the view-model or setup bit is set. A change
                // to errorMessage alone (0x1) leaves them null here, and the same 0xc mask skips
                // their setText calls. With no view model they stay null, which clears the five
                // views.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // Each call passes a high key and a medium key for the same piece of text and
                    // receives the Spanned to display.
                    viewModelGetScoreTextText = viewModel.getScoreText("risk_warning_popup_high_text", "risk_warning_popup_medium_text");
                    viewModelGetScoreTextHint = viewModel.getScoreText("risk_warning_popup_high_hint", "risk_warning_popup_medium_hint");
                    viewModelGetScoreTextClickHelp = viewModel.getScoreText("risk_warning_popup_high_click_help", "risk_warning_popup_medium_click_help");
                    viewModelGetScoreTextInfo = viewModel.getScoreText("risk_warning_popup_high_info", "risk_warning_popup_medium_info");
                    viewModelGetScoreTextHeader = viewModel.getScoreText("risk_warning_popup_high_header", "risk_warning_popup_medium_header");
                }
        }
        // Setup only: the button labels are localization keys and do not depend on the view model.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.buyButton, "cancel", null);
            ViewBindingAdaptersKt.setLocalizedText(this.sellButton, "continue", null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Mapping: click help goes to buyLabel, the header to buyPrice, the hint to buySpread,
            // the info to changeText and the main text to sellPrice.
            TextViewBindingAdapter.setText(this.buyLabel, viewModelGetScoreTextClickHelp);
            TextViewBindingAdapter.setText(this.buyPrice, viewModelGetScoreTextHeader);
            TextViewBindingAdapter.setText(this.buySpread, viewModelGetScoreTextHint);
            TextViewBindingAdapter.setText(this.changeText, viewModelGetScoreTextInfo);
            TextViewBindingAdapter.setText(this.sellPrice, viewModelGetScoreTextText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.amountEdit, amountEditBackground);
            TextViewBindingAdapter.setText(this.balanceText, viewModelErrorMessageGet);
            // The message view is visible exactly when it has text.
            ViewBindingAdaptersKt.setVisible(this.balanceText, textUtilsIsEmptyNot);
        }
        // The toolbar binding runs on every pass, after this layout's own views.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbar((app.databinding.ToolbarTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(androidx.lifecycle.LiveData<java.lang.String> LiveDataString, int fieldId) {
        // Only a change reported for all properties counts; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ToolbarTitleBinding ToolbarToolbar, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                // No mask here tests 0x2; the toolbar refreshes itself through executeBindingsOn
                // at the end of each pass.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
