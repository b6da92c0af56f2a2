/*
 * Binds an order form presenter and an order protection view model to a take-profit section of
 * views. Setters and LiveData change callbacks only set bits in dirtyFlags and ask for a rebind.
 * executeBindings later reads and clears those bits in one locked step, re-registers the LiveData
 * sources it needs, and pushes values only to views whose bits are set. A click on the hint text
 * reaches onClick through a ClickDispatcher and asks the view model to refresh the take-profit
 * data.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.binding.callback.ClickDispatcher;
import app.order.OrderFormPresenter;
import app.order.OrderProtectionViewModel;
import app.order.OrderViewModel;
import app.resources.BindingVariables;
import app.resources.ViewIds;

import ua.gartevan.cosmos.ui.order.utils.HoldableImageView;

public class OrderLevelsBinding extends OrderFormBinding3 implements ClickDispatcher.ClickCallback {

    /**
     * includes is null because the layout has no included layouts; viewsWithIds maps views found
     * only by id to slots 8, 9 and 10 of the array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bit map of pending work: 1, 2, 4, 8, 16 and 32 mark changes in the six observed LiveData
     * sources (local fields 0 to 5), 64 a new form state, 256 a new settings state, and 512 a full
     * rebind.
     */
    private long dirtyFlags;
    /**
     * One listener is reused for the hint text; ClickDispatcher forwards its clicks to onClick
     * with source id 1.
     */
    private final View.OnClickListener mCallback51;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.takeProfitButtonStart, 8);
        viewsWithIds.put(ViewIds.takeProfitInput, 9);
        viewsWithIds.put(ViewIds.takeProfitButtonEnd, 10);
    }

    @Override
    public boolean setVariable(int vid, Object variable) {
        boolean varSet = true;
        if (BindingVariables.formState == vid) {
            setFormState((OrderFormPresenter) variable);
        } else if (BindingVariables.viewModel == vid) {
            setHeaderState((OrderViewModel) variable);
        } else if (BindingVariables.settingsState != vid) {
            varSet = false;
        } else {
            setSettingsState((OrderProtectionViewModel) variable);
        }
        return varSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0:
                return outerLabel((LiveData<String>) data, fieldId);
            case 1:
                return outerTitle((LiveData<String>) data, fieldId);
            case 2:
                return outerSubtitle((LiveData<String>) data, fieldId);
            case 3:
                return outerBuyEnabled((LiveData<Boolean>) data, fieldId);
            case 4:
                return outerSellOptionsVisible((LiveData<Boolean>) data, fieldId);
            case 5:
                return outerError((LiveData<String>) data, fieldId);
            default:
                return false;
        }
    }

    public OrderLevelsBinding(DataBindingComponent component, View[] views) {
        this(component, views, ViewDataBinding.mapBindings(component, views, 11, includes, viewsWithIds));
    }

    private OrderLevelsBinding(DataBindingComponent component, View[] buttons, Object[] boundComponents) {
        // Casts each slot to the view type the superclass expects; the first root view serves as
        // this binding's root.
        super(component, buttons[0], 6, (LinearLayout) boundComponents[0], (EditText) boundComponents[9], (TextView) boundComponents[7], (HoldableImageView) boundComponents[8], (HoldableImageView) boundComponents[10], (LinearLayout) boundComponents[3], (TextView) boundComponents[5], (TextView) boundComponents[6], (TextView) boundComponents[4], (SwitchMaterial) boundComponents[2], (TextView) boundComponents[1]);
        this.dirtyFlags = -1;
        this.formContainer.setTag(null);
        this.amountLabel.setTag(null);
        this.optionsContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.hintText.setTag(null);
        this.enabledSwitch.setTag(null);
        this.actionText.setTag(null);
        setRootTag(buttons);
        // Created before invalidateAll so that the first executeBindings, which runs for bit 512,
        // can attach it to hintText.
        this.mCallback51 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void setHeaderState(OrderViewModel viewModel) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 512 alone selects every branch of
            // executeBindings: each mask tested there includes it.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private boolean outerLabel(LiveData<String> label, int fieldId) {
        // Only a whole-object change (_all) of the source marks bit 1; any other field id is
        // ignored and reported as unhandled.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean outerTitle(LiveData<String> title, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean outerSubtitle(LiveData<String> subtitle, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean outerBuyEnabled(LiveData<Boolean> buyEnabled, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean outerSellOptionsVisible(LiveData<Boolean> sellOptionsVisible, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean outerError(LiveData<String> error, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFormState(OrderFormPresenter formState) {
        // Stores the presenter and marks bit 64 so every presenter-derived branch runs on the next
        // pass, then notifies listeners of the formState property before requesting the rebind.
        this.formState = formState;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BindingVariables.formState);
        super.requestRebind();
    }

    @Override
    public void setSettingsState(OrderProtectionViewModel settingsState) {
        this.settingsState = settingsState;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(BindingVariables.settingsState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderFormPresenter form = this.formState;
        OrderProtectionViewModel settings = this.settingsState;
        String errorOuter;
        boolean buyEnabled;
        String label;
        String subtitle;
        String title;
        boolean sellEnabled;
        boolean sellError;
        // 634 is 512, 64, 32, 16, 8 and 2, that is, any bit touching the presenter or its four
        // LiveData sources.
        if ((dirty & 634) != 0) {
            // 578 is 512, 64 and 2; the local named label ends up holding the presenter's sell
            // margin.
            if ((dirty & 578) != 0) {
                LiveData<String> sellMarginData;
                if (form != null) {
                    sellMarginData = form.getSellMargin();
                } else {
                    sellMarginData = null;
                }
                // Re-registering slot 1 swaps the observed LiveData for the current presenter's
                // one; with a null presenter the slot is registered with null and nothing is
                // observed there.
                updateLiveDataRegistration(1, sellMarginData);
                if (sellMarginData != null) {
                    label = sellMarginData.getValue();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }
            if ((584 & dirty) != 0) {
                LiveData<Boolean> buyEnabledData;
                if (form != null) {
                    buyEnabledData = form.getBuyEnabled();
                } else {
                    buyEnabledData = null;
                }
                updateLiveDataRegistration(3, buyEnabledData);
                // safeUnbox turns a missing or null value into false, so enabledSwitch stays
                // disabled until the presenter supplies true.
                buyEnabled = ViewDataBinding.safeUnbox(buyEnabledData != null ? buyEnabledData.getValue() : null);
            } else {
                buyEnabled = false;
            }
            if ((592 & dirty) != 0) {
                LiveData<Boolean> sellEnabledData;
                if (form != null) {
                    sellEnabledData = form.getSellEnabled();
                } else {
                    sellEnabledData = null;
                }
                updateLiveDataRegistration(4, sellEnabledData);
                sellEnabled = ViewDataBinding.safeUnbox(sellEnabledData != null ? sellEnabledData.getValue() : null);
            } else {
                sellEnabled = false;
            }
            if ((608 & dirty) != 0) {
                LiveData<String> errorData;
                if (form != null) {
                    errorData = form.getSellError();
                } else {
                    errorData = null;
                }
                updateLiveDataRegistration(5, errorData);
                if (errorData != null) {
                    title = errorData.getValue();
                } else {
                    title = null;
                }
                // The local named title holds the sell error text. isEmpty treats null and
                // zero-length text alike, so a null error gives sellError false, and false is
                // passed to setVisible for amountLabel.
                sellError = !TextUtils.isEmpty(title);
            } else {
                title = null;
                sellError = false;
            }
        } else {
            title = null;
            label = null;
            buyEnabled = false;
            sellEnabled = false;
            sellError = false;
        }
        // 773 is 512, 256, 4 and 1, the bits tied to the settings view model and its two LiveData
        // sources; within it, 769 selects the rate title and 772 the rate label.
        if ((dirty & 773) != 0) {
            if ((dirty & 769) != 0) {
                LiveData<String> titleData;
                if (settings != null) {
                    titleData = settings.getTakeProfitRateTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    // Despite its name, errorOuter carries the take-profit rate title, which later
                    // goes into hintText.
                    errorOuter = titleData.getValue();
                } else {
                    errorOuter = null;
                }
            } else {
                errorOuter = null;
            }
            if ((dirty & 772) != 0) {
                LiveData<String> titleData2;
                if (settings != null) {
                    titleData2 = settings.getTakeProfitRateLabel();
                } else {
                    titleData2 = null;
                }
                updateLiveDataRegistration(2, titleData2);
                if (titleData2 != null) {
                    subtitle = titleData2.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
        } else {
            subtitle = null;
            errorOuter = null;
        }
        // Each view update below repeats the mask that produced its value, so a view is left
        // untouched when its source did not change. For example, a sell-enabled change alone (bit
        // 16) updates only optionsContainer and the checked state of the switch.
        if ((dirty & 608) != 0) {
            TextViewBindingAdapter.setText(this.amountLabel, title);
            ViewBindingAdaptersKt.setVisible(this.amountLabel, sellError);
        }
        if ((592 & dirty) != 0) {
            ViewBindingAdaptersKt.setVisible(this.optionsContainer, sellEnabled);
            CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, sellEnabled);
        }
        if ((772 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
        if ((dirty & 578) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, label);
        }
        // Work needed once per full rebind: attaching the click listener and setting the localized
        // section title.
        if ((512 & dirty) != 0) {
            this.hintText.setOnClickListener(this.mCallback51);
            ViewBindingAdaptersKt.setLocalizedText(this.actionText, "order_take_profit_title", null);
        }
        if ((769 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.hintText, errorOuter);
        }
        if ((584 & dirty) != 0) {
            this.enabledSwitch.setEnabled(buyEnabled);
        }
    }

    @Override
    public final void onClick(int sourceId, View widget) {
        // sourceId and the view are ignored because this binding dispatches a single click; with
        // no settings state set, the click does nothing.
        OrderProtectionViewModel settings = this.settingsState;
        if (settings != null) {
            settings.requestTakeProfitRefresh();
        }
    }

}
