/*
 * Binds a header layout made of a title, a subtitle and a logo image to a StandaloneViewModel plus
 * three plain variables. Each setter, and the observed logo-URL field, ORs one bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose mask matches. The logo URL is an ObservableField watched
 * through local slot 0, so a new value on it rebinds without the view model being set again.
 * invalidateAll sets a single bit that every mask in executeBindings includes, which is how the
 * constructor forces the first full bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel;

import app.binding.adapters.ViewBindingAdaptersKt;

public class BrandLogoBinding extends app.databinding.UnauthorizedHeaderBinding  {
    /**
     * There are no included layouts and no id-only views, so mapBindings finds just the views that
     * carry binding expressions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings fills a four-slot array from the tagged views under root, and the private
     * constructor then casts each slot to its view type.
     */
    public BrandLogoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private BrandLogoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single logo-URL slot used by
        // updateRegistration. Slot 3 is the title, slot 1 the icon and slot 2 the subtitle.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that data binding set at inflation leaves each view's tag free for
        // other use.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets the invalidation bit and schedules the first bind, so the views show their initial
        // state without any setter being called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x20 alone is enough: every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x20L;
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
        if (app.resources.BindingVariables.standaloneViewModel == variableId) {
            setViewModel((StandaloneViewModel) variable);
        }
        else if (app.resources.BindingVariables.showBack == variableId) {
            setShowBack((java.lang.Boolean) variable);
        }
        else if (app.resources.BindingVariables.titleText == variableId) {
            setTitleText((java.lang.String) variable);
        }
        else if (app.resources.BindingVariables.subtitleText == variableId) {
            setSubtitleText((java.lang.String) variable);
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
                return onChangeBrandLogo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBrandLogo(androidx.databinding.ObservableField<java.lang.String> BrandLogo, int fieldId) {
        // Only a whole-value notification (_all) marks the logo dirty. A change reported under any
        // other field id is ignored and returns false.
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StandaloneViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.standaloneViewModel);
        super.requestRebind();
    }
    @Override
    public void setShowBack(@Nullable java.lang.Boolean ShowBack) {
        this.showBack = ShowBack;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.showBack);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable java.lang.String TitleText) {
        this.titleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.titleText);
        super.requestRebind();
    }
    @Override
    public void setSubtitleText(@Nullable java.lang.String SubtitleText) {
        this.subtitleText = SubtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.subtitleText);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int BrandLogoImageUrlPlaceholder = 0;
        java.lang.String ViewModelBrandLogoImageUrl = null;
        int ViewsShowBackGONEVISIBLE = 0;
        // Fields are read once into locals, so a single pass works on one consistent set of
        // values.
        java.lang.Boolean ShowBack = this.showBack;
        androidx.databinding.ObservableField<java.lang.String> ViewModelBrandLogoImageUrl1 = null;
        StandaloneViewModel viewModel = this.viewModel;
        java.lang.String TitleText = this.titleText;
        java.lang.String SubtitleText = this.subtitleText;

        // Mask 0x23 covers the logo field (0x1), the view model (0x2) and full invalidation
        // (0x20). A null view model or a null field leaves the URL null.
        if ((dirtyFlags & 0x23L) != 0) {

                    // read app.resources.ColorIds.logoPlaceholder
                    BrandLogoImageUrlPlaceholder = app.resources.ColorIds.logoPlaceholder;

                if (viewModel != null) {
                    // read viewModel.brandLogoImageUrl
                    ViewModelBrandLogoImageUrl1 = viewModel.getBrandLogoImageUrl();
                }
                // updateRegistration replaces any earlier observer in slot 0, so the field of a
                // replaced view model stops triggering rebinds; passing null just unregisters.
                updateRegistration(0, ViewModelBrandLogoImageUrl1);


                if (ViewModelBrandLogoImageUrl1 != null) {
                    // read viewModel.brandLogoImageUrl.get()
                    ViewModelBrandLogoImageUrl = ViewModelBrandLogoImageUrl1.get();
                }
        }
        // Mask 0x24 is showBack or full invalidation. Example: setShowBack(true) sets 0x4, and 0x4
        // & 0x24 = 0x4, so the title becomes GONE. With null or false it is VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {
            // read ViewDataBinding.safeUnbox(showBack)
            ShowBack = ViewDataBinding.safeUnbox(ShowBack);
            if((dirtyFlags & 0x24L) != 0) {
                if(ShowBack) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read ViewDataBinding.safeUnbox(showBack) ? View.GONE : View.VISIBLE
                ViewsShowBackGONEVISIBLE = ShowBack ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x24L) != 0) {

            this.titleView.setVisibility(ViewsShowBackGONEVISIBLE);
        }
        // 0x28 reacts to titleText or full invalidation, and 0x30 does the same for subtitleText.
        if ((dirtyFlags & 0x28L) != 0) {

            ViewBindingAdaptersKt.setLocalizedText(this.titleView, TitleText, null);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The icon is loaded from the URL with the logoPlaceholder resource passed alongside.
            // The URL may be null when no view model is set.
            ViewBindingAdaptersKt.loadImage(this.iconView, ViewModelBrandLogoImageUrl, BrandLogoImageUrlPlaceholder);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            ViewBindingAdaptersKt.setLocalizedText(this.subtitleView, SubtitleText, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.brandLogoImageUrl
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): showBack
        flag 3 (0x8L): titleText
        flag 4 (0x10L): subtitleText
        flag 5 (0x20L): null
        flag 6 (0x40L): !ViewDataBinding.safeUnbox(showBack) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): ViewDataBinding.safeUnbox(showBack) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
