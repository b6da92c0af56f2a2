/*
 * Binds a document help screen to its view model. The bound values are the help text, two icon
 * images with a shared click handler, the content layout's visibility, and a background color that
 * follows an observable expanded flag. Bit 1 means expanded flipped, bit 2 a new view model, and
 * bit 4 a full rebind. The background is rewritten on any of these (mask 7). Text, icons and
 * visibility are refreshed only for bits 2 and 4 (mask 6), so toggling expanded alone leaves them
 * untouched.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.ui.documents2.DocumentHelpViewModel;
import app.resources.BindingColors;
import app.resources.BindingVariables;
import app.resources.ViewIds;

public class ToolbarBinding2 extends ToolbarScreenBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first pass that has a view model. The same instance is reused on every
     * rebind, with the current model swapped in.
     */
    private ClickHandler mClickHandler;
    private final LinearLayout mContentLayout;
    private long mDirtyFlags = -1;
    private final CoordinatorLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar and document image are located by id into slots 6 and 7.
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.document_image, 7);
    }

    public ToolbarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the expanded boolean. The cast indexes
        // follow the superclass parameter order.
        super(bindingComponent, root, 1, (FrameLayout) bindings[1], (TextView) bindings[2], (ImageView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[4], (Toolbar) bindings[6]);
        this.contentFrame.setTag(null);
        this.titleView.setTag(null);
        this.rightIcon.setTag(null);
        this.closeIcon.setTag(null);
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[3];
        this.mContentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Runs when the expanded boolean flips and marks bit 1, which triggers only the background
     * update.
     */
    private boolean onChangeExpanded(ObservableBoolean expanded, int i) {
        if (i != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeExpanded((ObservableBoolean) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setViewModel((DocumentHelpViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(DocumentHelpViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ClickHandler value;
        int iconRes;
        int closeIconRes;
        boolean idDocument;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DocumentHelpViewModel documentHelpViewModel = this.viewModel;
        ObservableBoolean observableBoolean = null;
        Spanned text = null;
        int backgroundColor = 0;
        if ((dirtyFlags & 7) != 0) {
            // Example: an expanded toggle alone gives dirtyFlags 1, so 1 & 6 is 0 and the text and
            // icons are not re-read.
            if ((dirtyFlags & 6) != 0) {
                Integer closeIcon;
                Integer icon;
                if (documentHelpViewModel != null) {
                    text = documentHelpViewModel.getHelpText();
                    ClickHandler newHandler = this.mClickHandler;
                    if (newHandler == null) {
                        newHandler = new ClickHandler();
                        this.mClickHandler = newHandler;
                    }
                    // Points the shared handler at the current model. A null model cannot reach
                    // here, so value is always the handler itself in this branch.
                    value = newHandler.withModel(documentHelpViewModel);
                    // getTitleRes feeds the close icon's image and getSubtitleRes feeds the right
                    // icon's image.
                    closeIcon = documentHelpViewModel.getTitleRes();
                    icon = documentHelpViewModel.getSubtitleRes();
                    idDocument = documentHelpViewModel.isIdDocument();
                } else {
                    text = null;
                    value = null;
                    closeIcon = null;
                    icon = null;
                    idDocument = false;
                }
                // safeUnbox turns a null Integer into 0.
                closeIconRes = ViewDataBinding.safeUnbox(closeIcon);
                iconRes = ViewDataBinding.safeUnbox(icon);
            } else {
                text = null;
                value = null;
                closeIconRes = 0;
                iconRes = 0;
                idDocument = false;
            }
            if (documentHelpViewModel != null) {
                observableBoolean = documentHelpViewModel.getExpanded();
            }
            // Re-points slot 0 at the current model's expanded flag, or unregisters it when there
            // is no model.
            updateRegistration(0, observableBoolean);
            boolean expanded = observableBoolean != null ? observableBoolean.get() : false;
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags = expanded ? dirtyFlags | 16 : dirtyFlags | 8;
            }
            // Example: expanded true picks expanded_background; false, or no view model, picks the
            // platform white.
            backgroundColor = getColorFromResource(this.contentFrame, expanded ? BindingColors.expanded_background : android.R.color.white);
        } else {
            value = null;
            iconRes = 0;
            idDocument = false;
            closeIconRes = 0;
        }
        if ((dirtyFlags & 7) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.contentFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, text);
            // Both icons share one handler, so a tap on either calls zoomImage. With no view
            // model, value is null and the listeners are removed.
            this.rightIcon.setOnClickListener(value);
            this.rightIcon.setImageResource(iconRes);
            this.closeIcon.setOnClickListener(value);
            this.closeIcon.setImageResource(closeIconRes);
            ViewBindingAdaptersKt.setVisible(this.mContentLayout, idDocument);
        }
    }

    public static class ClickHandler implements View.OnClickListener {
        private DocumentHelpViewModel mModel;

        public ClickHandler withModel(DocumentHelpViewModel DocumentHelpViewModel) {
            this.mModel = DocumentHelpViewModel;
            // Returning null for a null model lets the caller clear the click listeners instead of
            // attaching a handler with no model.
            return DocumentHelpViewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The clicked icon view is passed through to the model.
            this.mModel.zoomImage(arg0);
        }
    }
}
