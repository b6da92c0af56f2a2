/*
 * Binds an alert editor view model to an input row: the edit field shows and writes back the price
 * input's title text, both image buttons step the price and are enabled only when that text is
 * non-empty, the icon triggers a description update, and the title shows the selected alert type's
 * description. Setters and observer callbacks set bits in dirtyFlags and request a rebind;
 * executeBindings snapshots and clears those bits, reads only the values whose bits are set and
 * pushes them to the views. Clicks come back through onClick with the ids given to each
 * ClickDispatcher.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import alert.types.AlertItem;

import app.alerts.AlertEditorState;
import app.alerts.AlertEditorViewModel;
import app.binding.callback.ClickDispatcher;
import app.resources.BindingVariables;

public class LoginFormBinding2 extends InputFieldBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final View.OnClickListener eyeClickListener;
    private final View.OnClickListener clearClickListener;
    private final View.OnClickListener backClickListener;
    /**
     * Bits: 0x1 title text changed, 0x2 alert type LiveData changed, 0x4 view model replaced, 0x8
     * full invalidation, which also installs the listeners.
     */
    private long dirtyFlags;
    public LoginFormBinding2(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root layout at 0 and five tagged views; with no id map, every view is
        // found through its binding tag.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private LoginFormBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two local observable slots: 0 for the price title text field and 1 for the alert type
        // LiveData, matching the cases in onFieldChange.
        super(bindingComponent, view, 2
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // All bits are set until invalidateAll replaces them with 0x8 at the end of the
        // constructor.
        dirtyFlags = -1;
        leftButton.setTag(null);
        rightButton.setTag(null);
        iconView.setTag(null);
        inputField.setTag(null);
        titleView.setTag(null);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        eyeClickListener = new ClickDispatcher(this, 2);
        clearClickListener = new ClickDispatcher(this, 3);
        backClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }
    static {
        sViewsWithIds = null;
    }

    public boolean setVariable(int variableId, Object variable) {
        {
            // Only the viewModel variable is known; any other id returns false.
            if (BindingVariables.viewModel == variableId) {
                setViewModel((app.alerts.AlertEditorViewModel) variable);
            }
            else {
                return false;
            }
        }
        return true;
    }

    public void setViewModel(app.alerts.AlertEditorViewModel viewModel) {
        // Stored before the bit is set so the next pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; a change arriving during the pass sets fresh bits
            // and gets its own rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlertEditorViewModel viewModel = this.viewModel;
        boolean hasPriceText = false;
        String priceText;
        String alertDescription;

        // 0xf covers every bit; 0xd is title text, model or full refresh, and 0xe is alert type,
        // model or full refresh. Example: after setViewModel only 0x4 is set, so both branches run
        // but the 0x8 listener block is skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.priceInput.titleText.get()
                AlertEditorState viewModelPriceInput;
                if (viewModel != null) {
                    viewModelPriceInput = viewModel.getPriceInput();
                } else {
                    viewModelPriceInput = null;
                }
                androidx.databinding.ObservableField<String> viewModelPriceInputTitleText;
                if (viewModelPriceInput != null) {
                    viewModelPriceInputTitleText = viewModelPriceInput.getTitleText();
                } else {
                    viewModelPriceInputTitleText = null;
                }
                // Moves observer slot 0 to the current title field, so a later set() on it reaches
                // onChangePriceInputTitleText; a null model or input leaves the slot with no
                // field.
                updateRegistration(0, viewModelPriceInputTitleText);
                if (viewModelPriceInputTitleText != null) {
                    priceText = viewModelPriceInputTitleText.get();
                } else {
                    priceText = null;
                }
                // Null and empty both count as no text: "" gives false and disables both step
                // buttons, while "1.25" gives true.
                hasPriceText = !TextUtils.isEmpty(priceText);
            } else {
                priceText = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.alertTypeLiveData.getValue().description
                LiveData<AlertItem> viewModelAlertTypeLiveData;
                if (viewModel != null) {
                    viewModelAlertTypeLiveData = viewModel.getAlertTypeLiveData();
                } else {
                    viewModelAlertTypeLiveData = null;
                }
                // Observer slot 1 follows the current LiveData, so a new value marks bit 0x2.
                updateLiveDataRegistration(1, viewModelAlertTypeLiveData);
                AlertItem viewModelAlertTypeLiveDataValue;
                if (viewModelAlertTypeLiveData != null) {
                    viewModelAlertTypeLiveDataValue = viewModelAlertTypeLiveData.getValue();
                } else {
                    viewModelAlertTypeLiveDataValue = null;
                }
                if (viewModelAlertTypeLiveDataValue != null) {
                    alertDescription = viewModelAlertTypeLiveDataValue.getDescription();
                } else {
                    alertDescription = null;
                }
            } else {
                alertDescription = null;
            }
        } else {
            alertDescription = null;
            priceText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftButton.setOnClickListener(this.backClickListener);
            this.rightButton.setOnClickListener(this.eyeClickListener);
            this.iconView.setOnClickListener(this.clearClickListener);
            // The inverse listener copies typed text back into the title field; that set() marks
            // bit 0x1, and the following setText leaves the field alone when the text already
            // matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, ViewModelPriceInputTitleTextAndroidDatabindingInverseBindingListenerFromSourceToViewModelPriceInputTitleText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.leftButton.setEnabled(hasPriceText);
            this.rightButton.setEnabled(hasPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, priceText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The description is pushed on alert type, model or full refresh, and is null when the
            // model, the LiveData or its value is null.
            app.binding.adapters.ViewBindingAdaptersKt.setLocalizedText(this.titleView, alertDescription, null);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits; 0x8 alone still matches the 0xd and 0xe masks, so
            // every value is read again.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot ids here match the updateRegistration and updateLiveDataRegistration calls
                // in executeBindings.
                return onChangePriceInputTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAlertTypeLiveData((androidx.lifecycle.LiveData<alert.types.AlertItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePriceInputTitleText(androidx.databinding.ObservableField<java.lang.String> PriceInputTitleText, int fieldId) {
        // Only a whole-object change marks the title dirty; returning true asks the base class for
        // a rebind.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlertTypeLiveData(androidx.lifecycle.LiveData<alert.types.AlertItem> viewModelAlertTypeLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(int position, View view) {
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.alerts.AlertEditorViewModel viewModel = this.viewModel;
                // viewModel != null
                java.lang.Boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    viewModel.stepPrice(false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.alerts.AlertEditorViewModel viewModel = this.viewModel;
                // viewModel != null
                java.lang.Boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    viewModel.stepPrice(true);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.alerts.AlertEditorViewModel viewModel = this.viewModel;
                // viewModel != null
                java.lang.Boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    viewModel.updateDescription();
                }
                break;
            }
        }
    }
    /**
     * Initialised in the instance block below, which runs right after the super constructor and
     * before the constructor body, so it exists before invalidateAll triggers the first pass.
     */
    private androidx.databinding.InverseBindingListener ViewModelPriceInputTitleTextAndroidDatabindingInverseBindingListenerFromSourceToViewModelPriceInputTitleText;
    {
    ViewModelPriceInputTitleTextAndroidDatabindingInverseBindingListenerFromSourceToViewModelPriceInputTitleText = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.priceInput.titleText.get()
            //         is TextViewBindingAdapter.getTextString(inputField)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // viewModel
            app.alerts.AlertEditorViewModel viewModel = LoginFormBinding2.this.viewModel;
            // Each link of viewModel.priceInput.titleText is checked; a null anywhere drops the
            // typed text silently.
            if ((viewModel) != (null)) {
                // viewModel.priceInput
                app.alerts.AlertEditorState viewModelPriceInput = viewModel.getPriceInput();
                if ((viewModelPriceInput) != (null)) {
                    // viewModel.priceInput.titleText
                    androidx.databinding.ObservableField<String> viewModelPriceInputTitleText = viewModelPriceInput.getTitleText();
                    if ((viewModelPriceInputTitleText) != (null)) {
                        viewModelPriceInputTitleText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    }
}
