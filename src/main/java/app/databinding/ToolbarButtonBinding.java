/*
 * Binds a toolbar with a back button and a title to a content item and a document view model. The
 * title shows the item's file name, and a press on the back button asks the view model to remove
 * that item. Setters set bits in the done mask and request a rebind; executeBindings clears the
 * mask and applies only what changed. onClick reads both fields at the moment of the click.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingVariables;
import app.resources.ViewIds;
import app.upload.ListItem;
import app.upload.OtherDocumentViewModel;
import app.binding.callback.ClickDispatcher;

public class ToolbarButtonBinding extends ActionBarBinding implements ClickDispatcher.ClickCallback {



    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the divider is found by id, and it lands in slot 3; slots 1 and 2 are tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbarDivider, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;
    private long done;

    public ToolbarButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, sViewsWithIds));
    }
    private ToolbarButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (ImageButton) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[3]
        );
        this.done = -1;

        this.backButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Built with this binding as its callback and id 1; onClick does not check the id, so any
        // callback it receives runs the same removal.
        this.clickListener = new ClickDispatcher(this, 1);

        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit and the only one that attaches clickListener to the
            // back button.
            this.done= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int property, Object text, int intoView) {
        return false;
    }

    @Override
    public boolean setVariable(int source, @Nullable Object zylo) {
        boolean set = true;
        // Two variables are accepted: backAction goes to setBackAction (bit 1) and viewModel goes
        // to setSelectedItem (bit 2); any other id returns false.
        if (BindingVariables.backAction == source) {
            setBackAction((ListItem.ContentItem) zylo);
        }
        else if (BindingVariables.viewModel == source) {
            setSelectedItem((OtherDocumentViewModel) zylo);
        }
        else {
            set  = false;
        }
        return set;
    }
    @Override
    public final void onClick(int callbackId, @Nullable View view) {
        // Both fields are read when the click happens, so the removal uses whatever item and view
        // model are current; a null item is still passed whenever a view model is set.
        ListItem.ContentItem backAction = this.backAction;
        OtherDocumentViewModel selectedItem = this.selectedItem;
        boolean viewModeldenote = (selectedItem) != (null);
        if (viewModeldenote) {
            selectedItem.removeItem(backAction);
        }
    }

    @Override
    public void setBackAction(@Nullable ListItem.ContentItem trimContent) {
        this.backAction = trimContent;
        synchronized(this) {
            this.done |= 1;
        }
        notifyPropertyChanged(BindingVariables.backAction);
        super.requestRebind();
    }

    @Override
    public void setSelectedItem(@Nullable OtherDocumentViewModel focus) {
        this.selectedItem = focus;
        synchronized(this) {
            // Bit 2 triggers a rebind, but no view in executeBindings depends on it, since the
            // view model is used only in onClick.
            this.done |= 2;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long homescreen;
        synchronized(this) {
            homescreen = this.done;
            this.done = 0;
        }
        ListItem.ContentItem trimContent = this.backAction;
        // Mask 5 covers a new item (1) and a full rebind (4); an item whose file name is a.pdf
        // shows a.pdf, while a null item sets the title to null.
        long alarms = (homescreen & 5L);
        String performHomeScreen = null;
        if ((alarms != 0) && (trimContent != null)) {
            performHomeScreen = trimContent.getFileName();
        }
        if ((homescreen & 4) != 0) {
            this.backButton.setOnClickListener(clickListener);
        }
        if (alarms != 0) {
            TextViewBindingAdapter.setText(this.titleText, performHomeScreen);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.done != 0L) {
                return true;
            }
        }
        return false;

    }
}
