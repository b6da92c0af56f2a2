/*
 * Keeps the alert editor screen in step with an AlertEditorViewModel and feeds user input back to
 * it. The constructor maps 21 slots and hands the views to OrderFormBinding. It registers the two
 * included field layouts and wires click and check listeners that call into the view model.
 * Instead of a bit mask, one dirty boolean is kept: any setter or observed change sets it. The
 * next pass then redraws every view, registers eleven observables again and shows either the value
 * fields or the reminder fields. The includes get the same view model and lifecycle owner and are
 * bound at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import alert.types.AlertItem;
import app.R;
import app.alerts.AlertEditorState;
import app.alerts.AlertEditorViewModel;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;

/**
 * Binds the price-alert editor (fragment_alert_editor) to AlertEditorViewModel: the instrument's
 * title, the traders' trend (shown with the view model's warning flag), the alert type button
 * (opens the type sheet), the value field of a price alert or the reminder fields of a reminder,
 * the three notification channels and the set button, enabled while the input is valid and no
 * request runs. Every observed value is registered in its own local field; any change rebinds all.
 */
public class FragmentAlertEditorBinding extends OrderFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Both includes sit directly under the root (slot 0) and land in slots 14 and 15. The 21
        // slots cover tagged views 0-15 plus the five id-only views 16-20.
        sIncludes.setIncludes(0,
                new String[] {"alert_value_reaches_fields", "alert_reminder_fields"},
                new int[] {14, 15},
                new int[] {ResourceIds.alert_value_reaches_fields, ResourceIds.alert_reminder_fields});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.priceText, 17);
        sViewsWithIds.put(R.id.trendTooltip, 18);
        sViewsWithIds.put(R.id.typeTooltip, 19);
        sViewsWithIds.put(R.id.notificationsTooltip, 20);
    }

    private boolean dirty = true;

    public FragmentAlertEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentAlertEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of local observable fields, matching registrations 0-10 in
        // executeBindings.
        super(bindingComponent, root, 11
                , (TextView) bindings[17]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (CheckBox) bindings[10]
                , (CheckBox) bindings[11]
                , (TextView) bindings[1]
                , (CheckBox) bindings[12]
                , (ImageView) bindings[18]
                , (TextView) bindings[7]
                , (Button) bindings[8]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[19]
                , (View) bindings[4]
                , (View) bindings[5]
                , (AppCompatButton) bindings[13]
                , (TextView) bindings[9]
                , (ImageView) bindings[20]
                , (SpinnerFormBinding) bindings[15]
                , (InputFieldBinding) bindings[14]
                , (Toolbar) bindings[16]);
        ((View) bindings[0]).setTag(null);
        // Slots 1-13 are the remaining tagged views. The include slots 14-15 and the id-only slots
        // 16-20 are not touched here.
        for (int i = 1; i <= 13; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setContainedBinding(alertValueReachesFields);
        setContainedBinding(alertReminderFields);
        // Each listener checks for a null view model, because a click can arrive before
        // setViewModel or after a null has been set.
        actionButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.requestClose();
        });
        submitButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onSetAlertClick();
        });
        // All three boxes share one handler, which tells them apart by object identity.
        firstCheckBox.setOnCheckedChangeListener((v, checked) -> setChannel(v, checked));
        secondCheckBox.setOnCheckedChangeListener((v, checked) -> setChannel(v, checked));
        thirdCheckBox.setOnCheckedChangeListener((v, checked) -> setChannel(v, checked));
        setRootTag(root);
        invalidateAll();
    }

    /** A channel box writes its flag back: e-mail, push and web push in that order. */
    private void setChannel(CompoundButton box, boolean checked) {
        if (mViewModel == null) return;
        // firstCheckBox writes getEnabled, secondCheckBox getVisible, and any other box
        // getLoading. executeBindings reads the boxes back in the same pairing, so changing one
        // side without the other swaps which flag a box shows.
        AlertEditorState state = mViewModel.getPriceInput();
        (box == firstCheckBox ? state.getEnabled() : box == secondCheckBox ? state.getVisible() : state.getLoading())
                .set(checked);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Both includes are invalidated too, so a full rebind reaches every field.
        alertValueReachesFields.invalidateAll();
        alertReminderFields.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) return true;
        }
        // The screen counts as pending while either include still has work.
        return alertValueReachesFields.hasPendingBindings() || alertReminderFields.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((AlertEditorViewModel) variable);
        } else if (BindingVariables.title == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String title) {
        mTitle = title;
        // onFieldChange ignores its arguments and only sets the dirty flag, so placeholder values
        // are enough here.
        onFieldChange(-1, null, 0);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AlertEditorViewModel viewModel) {
        mViewModel = viewModel;
        // The includes receive the view model directly, the reminder fields through setForm,
        // rather than reading it from this binding.
        alertValueReachesFields.setViewModel(viewModel);
        alertReminderFields.setForm(viewModel);
        onFieldChange(-1, null, 0);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        alertValueReachesFields.setLifecycleOwner(lifecycleOwner);
        alertReminderFields.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Every observed change is accepted and marks the whole screen dirty. No per-field bit
        // exists, so a change in the loading flag alone reruns all eleven registrations and every
        // view update.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // When clean, only the includes are bound. This path runs while still holding the
            // lock.
            if (!dirty) {
                executeBindingsOn(alertValueReachesFields);
                executeBindingsOn(alertReminderFields);
                return;
            }
            // Cleared before the views are touched. A change that arrives during the pass sets it
            // again and schedules another pass.
            dirty = false;
        }
        AlertEditorViewModel viewModel = mViewModel;
        // The title and the constant label keys are written on every dirty pass, even when there
        // is no view model.
        labelView.setText(mTitle);
        ViewBindingAdaptersKt.setLocalizedText(valueView, "alert_editor_type_label", null);
        ViewBindingAdaptersKt.setLocalizedText(hintView, "alerts_notification_type_title", null);
        ViewBindingAdaptersKt.setLocalizedText(firstCheckBox, "alerts_email", null);
        ViewBindingAdaptersKt.setLocalizedText(secondCheckBox, "alerts_push_notifications", null);
        ViewBindingAdaptersKt.setLocalizedText(thirdCheckBox, "alerts_web_push_notifications", null);
        ViewBindingAdaptersKt.setLocalizedText(submitButton, "alert_editor_set_alert", null);
        if (viewModel != null) {
            AlertEditorState state = viewModel.getPriceInput();
            LiveData<AlertItem> type = viewModel.getAlertTypeLiveData();
            // The alert type is LiveData, so it depends on the lifecycle owner. The others are
            // data-binding observables, each in its own local slot.
            updateLiveDataRegistration(0, type);
            updateRegistration(1, viewModel.getHasWarning());
            updateRegistration(2, viewModel.getBearishText());
            updateRegistration(3, viewModel.getBullishText());
            updateRegistration(4, viewModel.getBearishValue());
            updateRegistration(5, viewModel.getBullishValue());
            updateRegistration(6, state.getEnabled());
            updateRegistration(7, state.getVisible());
            updateRegistration(8, state.getLoading());
            updateRegistration(9, viewModel.getSaveEnabled());
            updateRegistration(10, viewModel.getLoading());

            // Values are read with get() right after registration, so later changes return through
            // onFieldChange.
            ViewBindingAdaptersKt.setVisible(container, viewModel.getHasWarning().get());
            secondaryView.setText(viewModel.getBearishText().get());
            tertiaryView.setText(viewModel.getBullishText().get());
            ViewBindingAdaptersKt.setLayoutWeight(firstDivider, viewModel.getBearishValue().get());
            ViewBindingAdaptersKt.setLayoutWeight(secondDivider, viewModel.getBullishValue().get());

            AlertItem item = type.getValue();
            // A missing alert type counts as a reminder. With item null, reminder is true: the
            // reminder fields show, the value fields hide, and the type button keeps whatever
            // label it had.
            boolean reminder = item == null || item.getAlertType() == AlertTypeEnum.REMINDER;
            if (item != null) {
                ViewBindingAdaptersKt.setLocalizedText(actionButton, item.getTitleKey(), null);
            }
            ViewBindingAdaptersKt.setVisible(alertValueReachesFields.getRoot(), !reminder);
            ViewBindingAdaptersKt.setVisible(alertReminderFields.getRoot(), reminder);

            firstCheckBox.setChecked(state.getEnabled().get());
            secondCheckBox.setChecked(state.getVisible().get());
            thirdCheckBox.setChecked(state.getLoading().get());
            // With saveEnabled true while a request loads, true && !true is false, so the button
            // stays disabled until loading ends.
            submitButton.setEnabled(viewModel.getSaveEnabled().get() && !viewModel.getLoading().get());
        }
        // Runs after this binding's own views, so the includes bind in the same pass.
        executeBindingsOn(alertValueReachesFields);
        executeBindingsOn(alertReminderFields);
    }
}
