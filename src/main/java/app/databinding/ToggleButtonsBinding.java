/*
 * Binds a two-button toggle to an OrderEditorViewModel (paymentModel) and an OrderViewModel, with
 * two Integer variables used as text colors. Setters and observer callbacks record each change as
 * a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * updates only the views whose inputs changed. The editor model's isSell flag chooses which button
 * gets the primary background and which color, and its two LiveData ints give the labels. The
 * order model's two LiveData booleans enable or dim each button. Five observables are watched, one
 * per registration slot 0 to 4.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import androidx.appcompat.content.res.AppCompatResources;
import app.order.OrderEditorViewModel;
import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.DrawableRes;
import app.resources.ViewIds;

public class ToggleButtonsBinding extends ButtonPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the label's view id to slot 3 of the array that mapBindings returns, which is where
        // the constructor reads it as a TextView.
        sViewsWithIds.put(ViewIds.toggleLabel, 3);
    }

    /**
     * Bits 0x1 to 0x10 follow the five observed slots, 0x20 is minValue, 0x40 maxValue, 0x80
     * paymentModel, 0x100 the order model and 0x200 full invalidation. Starting at -1 keeps every
     * bit set until invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the 4 bound views under the root into an array, which the private
     * constructor unpacks by index.
     */
    public ToggleButtonsBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToggleButtonsBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Passes 5 as the observed-field count, one for each registration slot used in
        // executeBindings (0 to 4).
        super(bindingComponent, root[0], 5
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.buttonRow.setTag(null);
        setRootTag(root);
        // Sets 0x200 and schedules the first bind, so every view gets its initial values on the
        // next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask executeBindings tests, so this single bit forces
                // every view update. It replaces the existing bits rather than adding to them.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n of the registrations in executeBindings maps to bit 1<<n: 0 is buy-enabled, 1
        // isSell, 2 the buy label, 3 the sell label and 4 sell-enabled. Returning true asks the
        // library to schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveBoolean((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeObservableBoolean((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLiveInteger((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeLiveIntegerAlt((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeLiveBooleanFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveBoolean(LiveData<Boolean> LiveBoolean, int fieldId) {
        // Only a whole-object change (_all) sets the bit; any other field id returns false and
        // causes no rebind. The handlers below follow the same rule for their own bits.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableBoolean(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveInteger(LiveData<Integer> LiveInteger, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveIntegerAlt(LiveData<Integer> LiveInteger, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveBooleanFlag(LiveData<Boolean> LiveBoolean, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMaxValue(Integer MaxValue) {
        this.mMaxValue = MaxValue;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.maxValue);
        super.requestRebind();
    }
    @Override
    public void setMinValue(Integer MinValue) {
        this.mMinValue = MinValue;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.minValue);
        super.requestRebind();
    }
    @Override
    public void setButtonListener(OrderViewModel ButtonListener) {
        this.mButtonListener = ButtonListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPaymentModel(OrderEditorViewModel PaymentModel) {
        this.mPaymentModel = PaymentModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.paymentModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.minValue == variableId) {
            setMinValue((Integer) variable);
        }
        else if (BindingVariables.maxValue == variableId) {
            setMaxValue((Integer) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setButtonListener((OrderViewModel) variable);
        }
        else if (BindingVariables.paymentModel == variableId) {
            setPaymentModel((OrderEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock. A change that arrives while this pass runs
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer minValue = mMinValue;
        Integer maxValue = mMaxValue;
        OrderEditorViewModel paymentModel = mPaymentModel;
        OrderViewModel buttonListener = mButtonListener;
        boolean paymentIsSell;
        Drawable secondButtonBackground;
        Drawable firstButtonBackground;
        int buyLabelId;
        int sellLabelId;
        // 0x2ee covers every input that comes from paymentModel or the two colors. If none
        // changed, the payment-derived locals fall to defaults that are never written, because
        // every later view update in this group tests a subset of these bits.
        if ((dirtyFlags & 0x2eeL) != 0L) {
            // 0x2e2 groups what depends on isSell: paymentModel, both colors, isSell itself and
            // full invalidation. A label change alone (0x4 or 0x8) skips reading isSell.
            long sellDirtyFlags = dirtyFlags & 0x2e2L;
            if (sellDirtyFlags != 0L) {
                ObservableBoolean paymentModelIsSell;
                if (paymentModel != null) {
                    paymentModelIsSell = paymentModel.isSell();
                } else {
                    paymentModelIsSell = null;
                }
                // Re-registers slot 1 on the current isSell object each pass, so the binding
                // follows a new paymentModel. With a null model paymentIsSell falls back to false.
                updateRegistration(1, paymentModelIsSell);
                if (paymentModelIsSell != null) {
                    paymentIsSell = paymentModelIsSell.get();
                } else {
                    paymentIsSell = false;
                }
                if (sellDirtyFlags != 0L) {
                    long selectedFlags;
                    long colorFlags;
                    if (paymentIsSell) {
                        selectedFlags = dirtyFlags | 0x2000L;
                        colorFlags = 0x200000L;
                    } else {
                        selectedFlags = dirtyFlags | 0x1000L;
                        colorFlags = 0x100000L;
                    }
                    dirtyFlags = selectedFlags | colorFlags;
                }
                if ((dirtyFlags & 0x282L) != 0L) {
                    long selectedFlags;
                    long backgroundFlags;
                    if (paymentIsSell) {
                        selectedFlags = dirtyFlags | 0x8000L;
                        backgroundFlags = 0x20000L;
                    } else {
                        selectedFlags = dirtyFlags | 0x4000L;
                        backgroundFlags = 0x10000L;
                    }
                    dirtyFlags = selectedFlags | backgroundFlags;
                }
                // 0x282 limits the drawable lookup to changes in isSell or paymentModel, or full
                // invalidation. For example, isSell true gives secondButton the primary background
                // and firstButton the secondary; false swaps them.
                if ((dirtyFlags & 0x282L) != 0L) {
                    secondButtonBackground = AppCompatResources.getDrawable(this.secondButton.getContext(),
                            paymentIsSell ? DrawableRes.toggleBackgroundPrimary : DrawableRes.toggleBackgroundSecondary);
                    firstButtonBackground = AppCompatResources.getDrawable(this.firstButton.getContext(),
                            paymentIsSell ? DrawableRes.toggleBackgroundSecondary : DrawableRes.toggleBackgroundPrimary);
                } else {
                    secondButtonBackground = null;
                    firstButtonBackground = null;
                }
            } else {
                paymentIsSell = false;
                secondButtonBackground = null;
                firstButtonBackground = null;
            }
            // The buy label is re-read on its LiveData bit 0x4, on paymentModel or on
            // invalidation. safeUnbox turns a null model or an unset value into 0, and that 0 is
            // what reaches setTextResource.
            if ((dirtyFlags & 0x284L) != 0L) {
                LiveData<Integer> paymentGetBuyLabelId;
                if (paymentModel != null) {
                    paymentGetBuyLabelId = paymentModel.getBuyLabelId();
                } else {
                    paymentGetBuyLabelId = null;
                }
                updateLiveDataRegistration(2, paymentGetBuyLabelId);
                buyLabelId = ViewDataBinding.safeUnbox(paymentGetBuyLabelId != null ? paymentGetBuyLabelId.getValue() : null);
            } else {
                buyLabelId = 0;
            }
            if ((dirtyFlags & 0x288L) != 0L) {
                LiveData<Integer> paymentGetSellLabelId;
                if (paymentModel != null) {
                    paymentGetSellLabelId = paymentModel.getSellLabelId();
                } else {
                    paymentGetSellLabelId = null;
                }
                updateLiveDataRegistration(3, paymentGetSellLabelId);
                sellLabelId = ViewDataBinding.safeUnbox(paymentGetSellLabelId != null ? paymentGetSellLabelId.getValue() : null);
            } else {
                sellLabelId = 0;
            }
        } else {
            sellLabelId = 0;
            paymentIsSell = false;
            secondButtonBackground = null;
            firstButtonBackground = null;
            buyLabelId = 0;
        }
        boolean buyEnabled;
        float buyAlpha;
        boolean sellEnabled;
        float sellAlpha;
        // 0x311 covers the order model's two LiveData booleans, the order model itself and
        // invalidation.
        if ((dirtyFlags & 0x311L) != 0L) {
            long buyDirtyFlags = dirtyFlags & 0x301L;
            if (buyDirtyFlags != 0L) {
                LiveData<Boolean> buttonListenerGetBuyEnabled;
                if (buttonListener != null) {
                    buttonListenerGetBuyEnabled = buttonListener.getBuyEnabled();
                } else {
                    buttonListenerGetBuyEnabled = null;
                }
                // Slot 0 tracks buy-enabled. A null order model or an unset value unboxes to
                // false, so the first button ends up disabled at alpha 0.4.
                updateLiveDataRegistration(0, buttonListenerGetBuyEnabled);
                buyEnabled = ViewDataBinding.safeUnbox(buttonListenerGetBuyEnabled != null ? buttonListenerGetBuyEnabled.getValue() : null);
                if (buyDirtyFlags != 0L) {
                    dirtyFlags |= buyEnabled ? 0x80000L : 0x40000L;
                }
                // a disabled button is drawn semi-transparent
                buyAlpha = buyEnabled ? 1.0F : 0.4F;
            } else {
                // These are defaults only: the first button's update tests the same 0x301 bits, so
                // these values are never applied.
                buyEnabled = false;
                buyAlpha = 0.0F;
            }
            long sellDirtyFlags = dirtyFlags & 0x310L;
            if (sellDirtyFlags != 0L) {
                LiveData<Boolean> buttonListenerGetSellEnabled;
                if (buttonListener != null) {
                    buttonListenerGetSellEnabled = buttonListener.getSellEnabled();
                } else {
                    buttonListenerGetSellEnabled = null;
                }
                // Slot 4 tracks sell-enabled, with the same unboxing and alpha rule applied to the
                // second button.
                updateLiveDataRegistration(4, buttonListenerGetSellEnabled);
                sellEnabled = ViewDataBinding.safeUnbox(buttonListenerGetSellEnabled != null ? buttonListenerGetSellEnabled.getValue() : null);
                if (sellDirtyFlags != 0L) {
                    dirtyFlags |= sellEnabled ? 0x800L : 0x400L;
                }
                sellAlpha = sellEnabled ? 1.0F : 0.4F;
            } else {
                sellEnabled = false;
                sellAlpha = 0.0F;
            }
        } else {
            sellEnabled = false;
            sellAlpha = 0.0F;
            buyEnabled = false;
            buyAlpha = 0.0F;
        }
        // Colors use the same 0x2e2 bits that guarded the isSell read, so paymentIsSell is current
        // whenever they are applied.
        long colorDirtyFlags = dirtyFlags & 0x2e2L;
        int firstButtonColor;
        int secondButtonColor;
        if (colorDirtyFlags != 0L) {
            // With isSell true the first button takes maxValue and the second minValue; with false
            // it is the other way round. A null Integer unboxes to 0, which is a fully transparent
            // color.
            Integer secondButtonColorValue = !paymentIsSell ? maxValue : minValue;
            firstButtonColor = ViewDataBinding.safeUnbox(paymentIsSell ? maxValue : minValue);
            secondButtonColor = ViewDataBinding.safeUnbox(secondButtonColorValue);
        } else {
            secondButtonColor = 0;
            firstButtonColor = 0;
        }

        if ((dirtyFlags & 0x301L) != 0L) {
            // setAlpha is called only when the build SDK is 11 or above; setEnabled is applied
            // either way.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                    this.firstButton.setAlpha(buyAlpha);
            }
                this.firstButton.setEnabled(buyEnabled);
        }
        if ((dirtyFlags & 0x282L) != 0L) {
                ViewBindingAdapter.setBackground(this.firstButton, firstButtonBackground);
                ViewBindingAdapter.setBackground(this.secondButton, secondButtonBackground);
        }
        if (colorDirtyFlags != 0L) {
                this.firstButton.setTextColor(firstButtonColor);
                this.secondButton.setTextColor(secondButtonColor);
        }
        if ((dirtyFlags & 0x284L) != 0L) {
                ViewBindingAdaptersKt.setTextResource(this.firstButton, buyLabelId);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                    this.secondButton.setAlpha(sellAlpha);
            }
                this.secondButton.setEnabled(sellEnabled);
        }
        if ((dirtyFlags & 0x288L) != 0L) {
                ViewBindingAdaptersKt.setTextResource(this.secondButton, sellLabelId);
        }
    }
}
