/*
 * Two-way binds three text inputs to a form view model. Model text is pushed into the inputs, each
 * input's edits are pushed back through an inverse listener, and each input layout shows an error
 * string taken from an observable field. Setting the model or a change in an observed error field
 * ORs a bit into mDirtyFlags and requests a rebind; executeBindings snapshots and clears the
 * flags, re-reads only what the bits cover, re-registers the error observers and writes to the
 * views. The model's text values are plain getter reads with no observer, so they are re-read only
 * on a full refresh or when a model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import ui.FormViewModel;

public class TextInputFormBinding2 extends ThreeInputFieldsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is located by id; every view comes from the layout's binding tags.
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of formViewModel.firstText
            java.lang.String text = TextViewBindingAdapter.getTextString(TextInputFormBinding2.this.firstInput);
            FormViewModel formViewModel = TextInputFormBinding2.this.mFormViewModel;
            if (formViewModel != null) {
                formViewModel.setFirstText(text);
            }
        }
    };
    /**
     * Works like the first listener, for the second input and setSecondText.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of formViewModel.secondText
            java.lang.String text = TextViewBindingAdapter.getTextString(TextInputFormBinding2.this.secondInput);
            FormViewModel formViewModel = TextInputFormBinding2.this.mFormViewModel;
            if (formViewModel != null) {
                formViewModel.setSecondText(text);
            }
        }
    };
    /**
     * Works like the first listener, for the third input and setThirdText.
     */
    private InverseBindingListener thirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of formViewModel.thirdText
            java.lang.String text = TextViewBindingAdapter.getTextString(TextInputFormBinding2.this.thirdInput);
            FormViewModel formViewModel = TextInputFormBinding2.this.mFormViewModel;
            if (formViewModel != null) {
                formViewModel.setThirdText(text);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextInputEditText firstInput;
    @NonNull
    private final TextInputEditText secondInput;
    @NonNull
    private final TextInputEditText thirdInput;

    public TextInputFormBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, all filled from the layout's binding tags, since no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TextInputFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the registration indices 0 to 2 used for the error
        // fields.
        super(bindingComponent, root, 3
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[1]
            );
        this.firstInputLayout.setTag(null);
        this.secondInputLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstInput = (TextInputEditText) bindings[2];
        this.firstInput.setTag(null);
        this.secondInput = (TextInputEditText) bindings[4];
        this.secondInput.setTag(null);
        this.thirdInput = (TextInputEditText) bindings[6];
        this.thirdInput.setTag(null);
        this.thirdInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings, and it alone selects the
                // watcher attachment.
                mDirtyFlags = 0x10L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot indices follow executeBindings: 0 holds the field from getSecondTextError, 1
        // the field from getThirdTextError and 2 the field from getFirstTextError.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSecondText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeThirdText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstText(ObservableField<java.lang.String> ObservableString, int fieldId) {
        // A change in slot 0 sets 0x1, which among the narrower masks only 0x19 contains, so the
        // second layout's error is refreshed.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableField<java.lang.String> ObservableString, int fieldId) {
        // 0x2 leads to the third layout's error through mask 0x1a.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(ObservableField<java.lang.String> ObservableString, int fieldId) {
        // 0x4 leads to the first layout's error through mask 0x1c.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is handled, and any other id returns false; a wrong type for that
        // id throws ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setFormViewModel((FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormViewModel(@Nullable FormViewModel formViewModel) {
        // Bit 0x8 is in masks 0x18, 0x19, 0x1a and 0x1c, so a new model re-reads all three texts
        // and re-registers all three error fields, but does not re-attach the watchers.
        this.mFormViewModel = formViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock lets an error change during the pass set a
        // new bit and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormViewModel formViewModel = mFormViewModel;
        java.lang.String formViewModelFirstText = null;
        java.lang.String formViewModelSecondText = null;
        java.lang.String formViewModelThirdText = null;
        java.lang.String formViewModelFirstTextError_1 = null;
        java.lang.String formViewModelSecondTextError_1 = null;
        java.lang.String formViewModelThirdTextError_1 = null;

        // 0x1f covers every bit, so this guard passes whenever anything is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x18 = 0x10 | 0x8, so text is read only on a full refresh or for a new model;
                // the inverse listeners themselves set no dirty bit, so an edit is not written
                // back into its own input.
                if ((dirtyFlags & 0x18L) != 0 && formViewModel != null) {
                    // read formViewModel.secondText
                    formViewModelSecondText = formViewModel.getSecondText();
                    // read formViewModel.firstText
                    formViewModelFirstText = formViewModel.getFirstText();
                    // read formViewModel.thirdText
                    formViewModelThirdText = formViewModel.getThirdText();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    ObservableField<java.lang.String> formViewModelSecondTextError = null;
                    if (formViewModel != null) {
                        // read formViewModel.secondTextError
                        formViewModelSecondTextError = formViewModel.getSecondTextError();
                    }
                    // Registering replaces any observer held for an earlier model; passing null
                    // when no model is set drops it.
                    updateRegistration(0, formViewModelSecondTextError);


                    if (formViewModelSecondTextError != null) {
                        // read formViewModel.secondTextError.get()
                        formViewModelSecondTextError_1 = formViewModelSecondTextError.get();
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    ObservableField<java.lang.String> formViewModelThirdTextError = null;
                    if (formViewModel != null) {
                        // read formViewModel.thirdTextError
                        formViewModelThirdTextError = formViewModel.getThirdTextError();
                    }
                    updateRegistration(1, formViewModelThirdTextError);


                    if (formViewModelThirdTextError != null) {
                        // read formViewModel.thirdTextError.get()
                        formViewModelThirdTextError_1 = formViewModelThirdTextError.get();
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    ObservableField<java.lang.String> formViewModelFirstTextError = null;
                    if (formViewModel != null) {
                        // read formViewModel.firstTextError
                        formViewModelFirstTextError = formViewModel.getFirstTextError();
                    }
                    updateRegistration(2, formViewModelFirstTextError);


                    if (formViewModelFirstTextError != null) {
                        // read formViewModel.firstTextError.get()
                        formViewModelFirstTextError_1 = formViewModelFirstTextError.get();
                    }
                }
        }
        // Each error write uses the same mask as its read, so a layout is updated only with a
        // value computed in this pass; a null error is handed to setErrorText as is.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdaptersKt.setErrorText(this.firstInputLayout, formViewModelFirstTextError_1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdaptersKt.setErrorText(this.secondInputLayout, formViewModelSecondTextError_1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // TextViewBindingAdapter.setText leaves an input alone when the new text equals its
            // current text, which keeps the cursor in place and avoids firing the watchers again
            // for the same value.
            TextViewBindingAdapter.setText(this.firstInput, formViewModelFirstText);
            TextViewBindingAdapter.setText(this.secondInput, formViewModelSecondText);
            TextViewBindingAdapter.setText(this.thirdInput, formViewModelThirdText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The watchers are attached only on the 0x10 pass; the three nulls skip the before, on
            // and after callbacks, and the listener fires on text changes, pushing each edit into
            // the model.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, thirdInputListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdaptersKt.setErrorText(this.thirdInputLayout, formViewModelThirdTextError_1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): formViewModel.secondTextError
        flag 1 (0x2L): formViewModel.thirdTextError
        flag 2 (0x4L): formViewModel.firstTextError
        flag 3 (0x8L): formViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
