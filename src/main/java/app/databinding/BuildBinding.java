/*
 * Binds a build-info model to a layout with an editable title input and a read-only build label,
 * on top of the views and model held by ListEditorBinding. Setting the model or changing its title
 * field sets bits in the done mask and requests a rebind. executeBindings then takes and clears
 * that mask under the lock and writes only the views whose bits were set. Edits in the title input
 * flow back through textWatcher into the model's title field, so the title is two-way while the
 * build label is one-way.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.BindingVariables;
import app.resources.ViewIds;
import ui.BuildInfo;

public class BuildBinding extends ListEditorBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id rather than by binding tag; each id maps to its slot in the array that
        // mapBindings fills, so slots 3 to 6 here line up with the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleLayout, 3);
        sViewsWithIds.put(ViewIds.leftIcon, 4);
        sViewsWithIds.put(ViewIds.rightIcon, 5);
        sViewsWithIds.put(ViewIds.listView, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextInputEditText titleInput;
    @NonNull
    private final InverseBindingListener textWatcher;
    private long done;

    public BuildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots: 0 to 2 come from tagged views (root, title text, title input) and 3 to 6
        // from sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includes, sViewsWithIds));
    }
    private BuildBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the count of local observable fields; only field id 0, the model's title, is
        // ever registered.
        super(bindingComponent, view, 1
                , (TextInputLayout) bindings[3]
                , (TextView) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ListView) bindings[6]
        );
        // Pushes each edit of titleInput back into the model's title field; it does nothing while
        // the model or its title field is null.
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textwatcher = TextViewBindingAdapter.getTextString(BuildBinding.this.titleInput);
                BuildInfo viewModeldenote = BuildBinding.this.model;
                if (viewModeldenote != null) {
                    ObservableField<String> modelTitle = viewModeldenote.getTitle();
                    if (modelTitle != null) {
                        modelTitle.set(textwatcher);
                    }
                }
            }
        };
        // Starts with every bit set; the invalidateAll call at the end replaces this with the
        // full-rebind bit.
        this.done = -1;
        // Clears the tag that mapBindings used to locate this view.
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleInput = (TextInputEditText) bindings[2];
        this.titleInput.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    /**
     * Bit 1 marks the title field as changed; only a whole-object notification (anyProperty)
     * counts, and any other property id returns false without marking anything.
     */
    private boolean onChangeTitle(ObservableField<String> models, int cross) {
        if (cross == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 1;
            }
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit: it makes executeBindings refresh both texts and also
            // install textWatcher, which no other bit does.
            this.done= 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int property, Object text, int intoView) {
        switch (property) {
            case 0:
                // Field id 0 is the id the title field is registered under in executeBindings.
                return onChangeTitle((ObservableField<String>) text, intoView);
        }
        return false;
    }

    @Override
    public boolean setVariable(int source, @Nullable Object zylo) {
        boolean set = true;
        // Only the viewModel variable is accepted; any other id leaves the binding unchanged and
        // returns false.
        if (BindingVariables.viewModel == source) {
            setModel((BuildInfo) zylo);
        }
        else {
            set  = false;
        }
        return set;
    }

    @Override
    public void setModel(@Nullable BuildInfo contents) {
        this.model = contents;
        synchronized(this) {
            // Bit 2 marks a new model, which refreshes both the title and the build label.
            this.done |= 2;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.done;
            this.done = 0;
        }
        BuildInfo contents = this.model;
        // Mask 7 covers title (1), model (2) and full rebind (4); a title-only change gives 1 & 6
        // = 0, so the build label is left alone.
        long titleDirty = (dirtyFlags & 7);
        String buildText = null;
        String title = null;
        if (titleDirty != 0) {
            ObservableField<String> modelTitle = (contents != null) ? contents.getTitle() : null;
            // Re-registers field id 0 on the current model's title, so replacing the model moves
            // the observer to the new field; a null field leaves nothing observed.
            updateRegistration(0, modelTitle);
            title = (modelTitle != null) ? modelTitle.get() : null;
            // With no model the label reads "Build #" + 0L, that is Build #0.
            buildText = ((dirtyFlags & 6) != 0)
                    ? "Build #" + ((contents != null) ? contents.getBuildNumber() : 0L)
                    : null;
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.titleText, buildText);
        }
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.titleInput, title);
        }
        if ((dirtyFlags & 4) != 0) {
            // Installed only on a full rebind, so the two-way listener is attached once after
            // construction or after invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, this.textWatcher);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit still set means executeBindings has views left to update.
            if (this.done != 0L) {
                return true;
            }
        }
        return false;

    }
}
