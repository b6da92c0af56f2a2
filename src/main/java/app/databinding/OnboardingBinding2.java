/*
 * Binds the onboarding screen to its view model and an optional skip title, and nests a header
 * binding it drives as a child. Setters and observable callbacks OR bits into mDirtyFlags: 1
 * nextVisible, 4 slide text, 8 doneVisible, 16 view model, 32 title, 64 full rebind.
 * executeBindings tests masks built from these bits to refresh only the affected views, then runs
 * the header's pending bindings. Clicks on the next button reach onClick through a
 * ClickDispatcher, which asks the view model to finish.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.binding.callback.ClickDispatcher;
import app.onboarding.OnboardingViewModel;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingContentView;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingViewPagerIndicator;
import kotlin.Pair;

public class OnboardingBinding2 extends OnboardingBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mContentLayout;
    private long mDirtyFlags = -1;
    private final FrameLayout mRoot;
    private final View.OnClickListener mCallback;

    static {
        // Ten slots, matching the bindings array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The included layout sits inside the view at slot 1, and its binding fills slot 7.
        sIncludes.setIncludes(1, new String[]{"bottom_navigation_layout"}, new int[]{7}, new int[]{ResourceIds.bottom_navigation_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.view_pager, 8);
        sViewsWithIds.put(ViewIds.background_image, 9);
    }

    public OnboardingBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OnboardingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 reserves observable slots 0–3, one for each onChange handler
        // below.
        super(bindingComponent, root, 4, (OnboardingHeaderBinding) bindings[7], (OnboardingContentView) bindings[2], (Button) bindings[6], (OnboardingViewPagerIndicator) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[9], (ViewPager2) bindings[8]);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.headerBinding);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.contentView.setTag(null);
        this.nextButton.setTag(null);
        this.pagerIndicator.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Forwards clicks to onClick with source id 1. It is attached to the next button only on a
        // full rebind.
        this.mCallback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is the full rebind bit. Every mask tested in executeBindings includes it, so
            // all views refresh.
            this.mDirtyFlags = 64;
        }
        // The header is invalidated too, so its views refresh together with this binding.
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or its header still has work.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShowSkip((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModel((OnboardingHeaderBinding) object, fieldId);
            case 2:
                return onChangeLiveData((LiveData) object, fieldId);
            case 3:
                return onChangeShowButton((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header observes its LiveData with the same owner.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Runs when the nextVisible boolean flips (slot 0) and marks bit 1.
     */
    private boolean onChangeShowSkip(ObservableBoolean scrollable, int i) {
        if (i != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(OnboardingHeaderBinding headerBinding, int i) {
        if (i != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Runs when the slide text LiveData emits (slot 2) and marks bit 4.
     */
    private boolean onChangeLiveData(LiveData<Pair<String, String>> liveData, int i) {
        if (i != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Runs when the doneVisible boolean flips (slot 3) and marks bit 8.
     */
    private boolean onChangeShowButton(ObservableBoolean showButton, int i) {
        if (i != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the viewModel and title ids. Any other id returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OnboardingViewModel) variable);
        } else if (BindingVariables.title != variableId) {
            return false;
        } else {
            setTitle((String) variable);
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean z = true;
        OnboardingViewModel onboardingViewModel = this.viewModel;
        // The flag only guards against a null view model. A click before a model is set does
        // nothing.
        if (onboardingViewModel == null) {
            z = false;
        }
        if (z) {
            onboardingViewModel.requestFinish();
        }
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            // Bit 32 is tested only by mask 96 (64|32), so a new title touches only the skip text.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }

    @Override
    public void setViewModel(OnboardingViewModel Presenter) {
        this.viewModel = Presenter;
        synchronized (this) {
            // Bit 16 is in masks 81, 84 and 88, so a new view model re-registers and re-reads all
            // three observables.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean observableBoolean;
        LiveData<Pair<String, String>> liveData;
        Pair<String, String> slideText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnboardingViewModel onboardingViewModel = this.viewModel;
        String title = this.title;
        String rightColumnText = null;
        String leftColumnText = null;
        boolean hide = false;
        boolean visible = false;
        boolean visible2 = false;
        // 93 = 64|16|8|4|1, the union of the three observable masks below. Bits 2 and 32 alone
        // skip this block.
        if ((dirtyFlags & 93) != 0) {
            // 81 = 64|16|1: a full rebind, a new view model, or a nextVisible flip.
            if ((dirtyFlags & 81) != 0) {
                if (onboardingViewModel != null) {
                    observableBoolean = onboardingViewModel.getNextVisible();
                } else {
                    observableBoolean = null;
                }
                // Re-points slot 0 at the current model's boolean, so later flips reach
                // onChangeShowSkip.
                updateRegistration(0, observableBoolean);
                if (observableBoolean != null) {
                    visible = observableBoolean.get();
                } else {
                    visible = false;
                }
            } else {
                visible = false;
            }
            // 84 = 64|16|4: a full rebind, a new view model, or a slide text emission.
            if ((dirtyFlags & 84) != 0) {
                if (onboardingViewModel != null) {
                    liveData = onboardingViewModel.getSlideText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    slideText = liveData.getValue();
                } else {
                    slideText = null;
                }
                // The pair's first value becomes primaryText's key and its second becomes
                // secondaryText's key. A null pair leaves both null.
                if (slideText != null) {
                    String rightColumnText2 = slideText.getSecond();
                    String leftColumnText2 = slideText.getFirst();
                    rightColumnText = rightColumnText2;
                    leftColumnText = leftColumnText2;
                }
            }
            // 88 = 64|16|8: a full rebind, a new view model, or a doneVisible flip.
            if ((dirtyFlags & 88) != 0) {
                ObservableBoolean visible3 = null;
                if (onboardingViewModel != null) {
                    visible3 = onboardingViewModel.getDoneVisible();
                }
                updateRegistration(3, visible3);
                if (visible3 != null) {
                    visible2 = visible3.get();
                }
                // Example: doneVisible false gives hide true. The next button is then hidden, the
                // pager indicator shown, and setSkipVisibility and setShadowVisibility receive
                // true. doneVisible true reverses all four.
                if (!visible2) {
                    hide = true;
                }
            }
        }
        if ((dirtyFlags & 81) != 0) {
            // nextVisible drives the visibility of the header's root view.
            ViewBindingAdaptersKt.setVisible(this.headerBinding.getRoot(), visible);
        }
        if ((dirtyFlags & 88) != 0) {
            this.contentView.setSkipVisibility(hide);
            this.contentView.setShadowVisibility(hide);
            ViewBindingAdaptersKt.setVisible(this.nextButton, visible2);
            ViewBindingAdaptersKt.setVisible(this.pagerIndicator, hide);
        }
        if ((dirtyFlags & 96) != 0) {
            this.contentView.setSkipText(title);
        }
        // The click listener and the fixed button key do not depend on any variable, so they are
        // set only on a full rebind.
        if ((dirtyFlags & 64) != 0) {
            this.nextButton.setOnClickListener(this.mCallback);
            ViewBindingAdaptersKt.setLocalizedText(this.nextButton, "onboarding_get_started", null);
        }
        if ((dirtyFlags & 84) != 0) {
            ViewBindingAdaptersKt.setLocalizedText(this.secondaryText, rightColumnText, null);
            ViewBindingAdaptersKt.setLocalizedText(this.primaryText, leftColumnText, null);
        }
        // Runs the header's own pending bindings after this pass, including those queued by
        // invalidateAll.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }
}
