/*
 * Binds an order quantity row spread over several root views to three models: an
 * OrderFormPresenter (sideModel), an OrderEditorViewModel (priceModel) and an OrderViewModel
 * (volumeModel, registered under the viewModel id). Each setter, and each of three observed
 * values, ORs one bit into mDirtyFlags; executeBindings takes and clears those bits and re-reads
 * only the expressions whose mask matches. The market-order flag is an ObservableBoolean, while
 * the title text and price error are LiveData, which push changes only once a lifecycle owner is
 * set on the binding. The results drive the container's visibility, the input hint, minLabel's
 * text, and maxLabel's text and visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;

public class OrderQuantityBinding extends app.databinding.OrderTicketBinding2  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        // Three views have ids but no expressions, so they are looked up by id into slots 4 to 6.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(app.resources.ViewIds.quantityIcon, 4);
        VIEWS_WITH_IDS.put(app.resources.ViewIds.quantityDecreaseButton, 5);
        VIEWS_WITH_IDS.put(app.resources.ViewIds.quantityIncreaseButton, 6);
    }

    /**
     * The layout has more than one root, so mapBindings walks every root into a seven-slot array.
     * roots[0] serves as the binding's root, and setRootTag(roots) tags each root with this
     * binding.
     */
    public OrderQuantityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private OrderQuantityBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Three observable slots: 0 for the title LiveData, 1 for the market-order flag and 2 for
        // the price-error LiveData.
        super(bindingComponent, roots[0], 3
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (ua.gartevan.cosmos.ui.order.utils.HoldableImageView) bindings[5]
            , (ua.gartevan.cosmos.ui.order.utils.HoldableImageView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.container.setTag(null);
        this.volumeInput.setTag(null);
        this.minLabel.setTag(null);
        this.maxLabel.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this bit alone forces every
                // expression to be recomputed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (app.resources.BindingVariables.sideModel == variableId) {
            setSideModel((app.order.OrderFormPresenter) variable);
        }
        else if (app.resources.BindingVariables.priceModel == variableId) {
            setPriceModel((app.order.OrderEditorViewModel) variable);
        }
        else if (app.resources.BindingVariables.viewModel == variableId) {
            setVolumeModel((app.order.OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePriceError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.lifecycle.LiveData<java.lang.String> TitleText, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceError(androidx.lifecycle.LiveData<java.lang.String> PriceError, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSideModel(@Nullable app.order.OrderFormPresenter SideModel) {
        this.sideModel = SideModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.sideModel);
        super.requestRebind();
    }
    @Override
    public void setVolumeModel(@Nullable app.order.OrderViewModel VolumeModel) {
        this.volumeModel = VolumeModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPriceModel(@Nullable app.order.OrderEditorViewModel PriceModel) {
        this.priceModel = PriceModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.priceModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set while binding is in progress are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SideModelGetPriceErrorM = null;
        androidx.lifecycle.LiveData<java.lang.String> SideModelGetPriceError = null;
        app.order.OrderFormPresenter SideModel = this.sideModel;
        app.order.OrderEditorViewModel PriceModel = this.priceModel;
        app.order.OrderViewModel VolumeModel = this.volumeModel;
        java.lang.String viewModelGetTitleTextM = null;
        boolean PriceModelMarketFlagF = false;
        java.lang.String viewModelGetLocalizationServiceGetTextForKeyOrderQuantityDesk = null;
        boolean SideModelGetPriceErrorIsEmpty = false;
        androidx.databinding.ObservableBoolean PriceModelMarketFlag = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTitleText = null;
        // Mask 0x4c is the price error (0x4), sideModel (0x8) or full invalidation (0x40).
        // updateLiveDataRegistration moves the observer in slot 2 to the current presenter's
        // LiveData and drops the old one.
        if ((dirtyFlags & 0x4cL) != 0) {


            if (SideModel != null) {
                // read sideModel.priceError
                SideModelGetPriceError = SideModel.getPriceError();
            }
            updateLiveDataRegistration(2, SideModelGetPriceError);


            // The flag computed below is true when the error text is non-empty; null or "" gives
            // false.
            if (SideModelGetPriceError != null) {
                // read sideModel.priceError.getValue()
                SideModelGetPriceErrorM = SideModelGetPriceError.getValue();
            }


            // read !TextUtils.isEmpty(sideModel.priceError.getValue())
            SideModelGetPriceErrorIsEmpty = !android.text.TextUtils.isEmpty(SideModelGetPriceErrorM);
        }
        // Mask 0x52 is the market-order flag (0x2), priceModel (0x10) or full invalidation. A null
        // model or flag leaves the value false, which hides the container.
        if ((dirtyFlags & 0x52L) != 0) {

                if (PriceModel != null) {
                    // read priceModel.marketOrderFlag
                    PriceModelMarketFlag = PriceModel.getMarketOrderFlag();
                }
                updateRegistration(1, PriceModelMarketFlag);


                if (PriceModelMarketFlag != null) {
                    // read priceModel.marketOrderFlag.get()
                    PriceModelMarketFlagF = PriceModelMarketFlag.get();
                }
        }
        // Mask 0x61 is the title LiveData (0x1), volumeModel (0x20) or full invalidation.
        if ((dirtyFlags & 0x61L) != 0) {

                if (VolumeModel != null) {
                    // read volumeModel.titleText
                    viewModelGetTitleText = VolumeModel.getTitleText();
                }
                updateLiveDataRegistration(0, viewModelGetTitleText);


                if (viewModelGetTitleText != null) {
                    // read volumeModel.titleText.getValue()
                    viewModelGetTitleTextM = viewModelGetTitleText.getValue();
                }
                // This inner check leaves out the title bit. Example: when the title LiveData
                // emits, only 0x1 is set; 0x1 & 0x61 passes but 0x1 & 0x60 is zero, so the
                // localization service is not queried and the hint is not touched.
                if ((dirtyFlags & 0x60L) != 0) {
                    // read volumeModel.localizationService
                    com.fenvetro.dxmarket.client.localization.LocalizationService viewModelGetLocalizationService = null;
                    if (VolumeModel != null) {
                        viewModelGetLocalizationService = VolumeModel.getLocalizationService();
                    }


                    // With no view model or no localization service the hint stays null, and
                    // setting a null hint clears any existing one.
                    if (viewModelGetLocalizationService != null) {
                        // read volumeModel.localizationService.getTextForKey("order_quantity_desk")
                        viewModelGetLocalizationServiceGetTextForKeyOrderQuantityDesk = viewModelGetLocalizationService.getTextForKey("order_quantity_desk");
                    }
                }
        }
        if ((dirtyFlags & 0x52L) != 0) {

            ViewBindingAdaptersKt.setVisible(this.container, PriceModelMarketFlagF);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.volumeInput.setHint(viewModelGetLocalizationServiceGetTextForKeyOrderQuantityDesk);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindingAdaptersKt.setLocalizedText(this.minLabel, viewModelGetTitleTextM, null);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            // maxLabel gets the raw error text through the framework TextView adapter and is shown
            // only when that text is non-empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxLabel, SideModelGetPriceErrorM);
            ViewBindingAdaptersKt.setVisible(this.maxLabel, SideModelGetPriceErrorIsEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): volumeModel.titleText
        flag 1 (0x2L): priceModel.marketOrderFlag
        flag 2 (0x4L): sideModel.priceError
        flag 3 (0x8L): sideModel
        flag 4 (0x10L): priceModel
        flag 5 (0x20L): volumeModel
        flag 6 (0x40L): null
    flag mapping end*/
}
