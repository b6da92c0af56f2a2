/*
 * Binds an alert editor form, with three spinners, two edit texts and several labels, to an
 * AlertEditorViewModel, and data flows both ways. executeBindings reads the view model's
 * alert-type LiveData for each spinner's option list, and reads the editor state's observables for
 * selections and text, then pushes both into the views. The inverse listeners copy spinner
 * positions and typed text back into those same observables. Changes are tracked in a dirty
 * bitmask guarded by the binding's monitor; setForm, invalidateAll and the onField callbacks set
 * bits, and each binding pass clears them in one step at its start.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import alert.types.AlertItem;
import app.alerts.AlertEditorState;
import app.alerts.AlertEditorViewModel;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ViewIds;

public class AlertEditorBinding extends SpinnerFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that carry an ID but no binding expression; reminderTable sits at slot 12 of the 13-slot
   * array that mapBindings fills.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.reminderTable, 12);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView daysLabel;

  @NonNull
  private final TextView hoursLabel;

  @NonNull
  private final TextView minutesLabel;

  /**
   * Inverse binding for the first spinner: writes its selected position into the state's
   * selectedIndex. Nothing is stored if the view model, its price input state or the observable is
   * null, so a selection made before setForm is dropped rather than queued.
   */
  private InverseBindingListener spinnerOneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int spinnerOneSelect = spinnerOne.getSelectedItemPosition();
            AlertEditorViewModel viewModel = AlertEditorBinding.this.viewModel;
            if ((viewModel != null)) {
                AlertEditorState state = viewModel.getPriceInput();
                if ((state != null)) {
                    ObservableInt inputDate = state.getSelectedIndex();
                    boolean inputDateJavaLangObjectNull = false;



                    inputDateJavaLangObjectNull = (inputDate) != (null);
                    if (inputDateJavaLangObjectNull) {




                        inputDate.set((spinnerOneSelect));
                    }
                }
            }
        }
    };
  /**
   * The second spinner's position goes into firstCount. executeBindings reads firstCount back into
   * spinnerTwo, so the pairing matches in both directions.
   */
  private InverseBindingListener spinnerTwoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int spinnerTwoSelect = spinnerTwo.getSelectedItemPosition();
            AlertEditorViewModel viewModel = AlertEditorBinding.this.viewModel;
            if ((viewModel != null)) {
                AlertEditorState state = viewModel.getPriceInput();
                if ((state != null)) {
                    ObservableInt time = state.getFirstCount();
                    boolean timeJavaLangObjectNull = false;



                    timeJavaLangObjectNull = (time) != (null);
                    if (timeJavaLangObjectNull) {




                        time.set((spinnerTwoSelect));
                    }
                }
            }
        }
    };
  /**
   * The third spinner's position goes into secondCount, which executeBindings reads back into
   * spinnerThree; the same null checks apply.
   */
  private InverseBindingListener spinnerThreeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int spinnerThreeSelect = spinnerThree.getSelectedItemPosition();
            AlertEditorViewModel viewModel = AlertEditorBinding.this.viewModel;
            if ((viewModel != null)) {
                AlertEditorState state = viewModel.getPriceInput();
                if ((state != null)) {
                    ObservableInt address = state.getSecondCount();
                    boolean addressJavaLangObjectNull = false;



                    addressJavaLangObjectNull = (address) != (null);
                    if (addressJavaLangObjectNull) {




                        address.set((spinnerThreeSelect));
                    }
                }
            }
        }
    };
  /**
   * Copies the note field's current text into the state's valueText on every text change, subject
   * to the same chain of null checks.
   */
  private InverseBindingListener reminderNoteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String reminderNoteValue = TextViewBindingAdapter.getTextString(reminderNote);
            AlertEditorViewModel viewModel = AlertEditorBinding.this.viewModel;
            if ((viewModel != null)) {
                AlertEditorState state = viewModel.getPriceInput();
                if ((state != null)) {
                    androidx.databinding.ObservableField<String> aname = state.getValueText();
                    boolean anameJavaLangObjectNull = false;



                    anameJavaLangObjectNull = (aname) != (null);
                    if (anameJavaLangObjectNull) {




                        aname.set((reminderNoteValue));
                    }
                }
            }
        }
    };
  /**
   * Copies the title field's text into the state's levelText; executeBindings reads levelText back
   * into reminderTitle.
   */
  private InverseBindingListener reminderTitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String reminderTitleValue = TextViewBindingAdapter.getTextString(reminderTitle);











            AlertEditorViewModel viewModel = AlertEditorBinding.this.viewModel;
            if ((viewModel != null)) {
                AlertEditorState state = viewModel.getPriceInput();
                if ((state != null)) {








                    androidx.databinding.ObservableField<String> aname = state.getLevelText();
                    boolean anameJavaLangObjectNull = false;



                    anameJavaLangObjectNull = (aname) != (null);
                    if (anameJavaLangObjectNull) {




                        aname.set((reminderTitleValue));
                    }
                }
            }
        }
    };
  /**
   * Bit meanings: 0x1 alert-type LiveData, 0x2 levelText, 0x4 selectedIndex, 0x8 valueText, 0x10
   * secondCount, 0x20 firstCount, 0x40 the view model variable, 0x80 full rebind. Bits 0x1 to 0x20
   * are 1 shifted left by local field ids 0 to 5. The mask starts with every bit set, and the
   * constructor's invalidateAll then narrows it to 0x80.
   */
  private long dirtyFlags = -1L;

  /**
   * mapBindings walks the root's view tree into a 13-entry array, using the layout tags plus
   * sViewsWithIds, and the private constructor unpacks that array.
   */
  public AlertEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private AlertEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, ids 0 through 5, one per observable that executeBindings registers. The
    // array indices map each slot to the superclass's spinner, table, label and edit text
    // parameters.
    super(bindingComponent, root, 6
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
        , (android.widget.TableLayout) bindings[12]
        , (android.widget.TextView) bindings[5]
        , (android.widget.EditText) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // mapBindings has already located these views by their tags, so the tags are cleared here.
    this.spinnerOne.setTag(null);
    this.spinnerTwo.setTag(null);
    this.spinnerThree.setTag(null);
    this.notifyMeLabel.setTag(null);
    this.reminderNote.setTag(null);
    this.reminderNoteLabel.setTag(null);
    this.reminderTitle.setTag(null);
    this.reminderTitleLabel.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.daysLabel = (android.widget.TextView) bindings[6];
    this.daysLabel.setTag(null);
    this.hoursLabel = (android.widget.TextView) bindings[7];
    this.hoursLabel.setTag(null);
    this.minutesLabel = (android.widget.TextView) bindings[8];
    this.minutesLabel.setTag(null);
    // Ties this binding to the root view, then schedules the first full binding pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Replaces the flags rather than ORing into them. 0x80 alone is enough, because every mask
    // tested in executeBindings includes 0x80, so all views are rebound and the one-time listeners
    // and localized texts are installed.
    synchronized(this) {
            dirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction until the first executeBindings, and again after any setter
    // or observed change until the next pass.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable id is accepted; any other id returns false so the caller knows
    // it was not set. A non-null value of another type fails the cast with ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setForm((AlertEditorViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setForm(@Nullable AlertEditorViewModel viewModel) {
    // Stores the new model before flagging 0x40, so the next pass reads it. 0x40 appears in every
    // data mask, so a new model re-reads all observables and moves the observers to the new
    // model's state.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes an observer callback by local field id to the handler that sets the matching dirty
    // bit; a true result asks the binding to rebind. Unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onDataChanged((androidx.lifecycle.LiveData<alert.types.AlertItem>) object, fieldId);
      case 1 :
        return onReminderTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onSpinnerOneChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onReminderNoteChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onSpinnerThreeChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 5 :
        return onSpinnerTwoChanged((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }

  /**
   * Only a whole-object change (fieldId equal to all) marks the alert-type data dirty; a change
   * reported for a specific property is ignored and returns false. The other five handlers follow
   * the same rule for their own bits.
   */
  private boolean onDataChanged(androidx.lifecycle.LiveData<alert.types.AlertItem> AlertEditorViewModel1, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onReminderTitleChanged(androidx.databinding.ObservableField<java.lang.String> AlertEditorState1, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onSpinnerOneChanged(androidx.databinding.ObservableInt AlertEditorState1, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onReminderNoteChanged(androidx.databinding.ObservableField<java.lang.String> AlertEditorState1, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
              dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onSpinnerThreeChanged(androidx.databinding.ObservableInt AlertEditorState1, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
              dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onSpinnerTwoChanged(androidx.databinding.ObservableInt AlertEditorState1, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
              dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so a change that arrives during this pass sets
    // fresh bits that survive for a later pass instead of being erased.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    AlertEditorViewModel viewModel = this.viewModel;
    java.lang.String[] dataSecondOptions = null;
    java.lang.String[] dataFirstOptions = null;
    int stateThirdSelection = 0;
    int stateSecondSelection = 0;
    java.lang.String[] dataThirdOptions = null;
    java.lang.String reminderTitleText = null;
    int stateFirstSelection = 0;
    java.lang.String reminderNoteText = null;

    // 0xff covers every bit, so the reading phase is skipped only when nothing is dirty; in that
    // case the view-writing checks below see no bits either.
    if ((dirtyFlags & 0xffL) != 0) {


        // 0xf5 is the union of the three option masks 0xc5, 0xe1 and 0xd1. The LiveData is
        // therefore read whenever any spinner's items must be reset, including when only a
        // selection changed, because setSpinnerItems takes both the options and the selection.
        if ((dirtyFlags & 0xf5L) != 0) {
            LiveData<AlertItem> liveDataData = null;
            if (viewModel != null) {
              // read viewModel.getAlertTypeLiveData()
              liveDataData = viewModel.getAlertTypeLiveData();
            }
            // Registers the LiveData as local field 0, replacing any registration on a previous
            // model's LiveData. With a null view model the argument is null, data stays null and
            // all option arrays stay null.
            updateLiveDataRegistration(0, liveDataData);


            AlertItem data = null;
            if (liveDataData != null) {
              // read viewModel.getAlertTypeLiveData().getValue()
              data = liveDataData.getValue();
            }


            // Example: firstCount changes, so only bit 0x20 is set. 0x20 & 0xe1 is nonzero, so
            // hour options are fetched for spinnerTwo, while 0x20 & 0xd1 and 0x20 & 0xc5 are zero
            // and the other two arrays stay null.
            if ((dirtyFlags & 0xe1L) != 0 && data != null) {
              dataSecondOptions = data.getHourOptions();
            }
            if ((dirtyFlags & 0xd1L) != 0 && data != null) {
              dataThirdOptions = data.getMinuteOptions();
            }
            if ((dirtyFlags & 0xc5L) != 0 && data != null) {
              dataFirstOptions = data.getDayOptions();
            }
        }

        // The state is fetched whenever any bit is set; each block below reads from it only when
        // its own mask matches.
        AlertEditorState state = null;
        if (viewModel != null) {
          // read viewModel.getPriceInput()
          state = viewModel.getPriceInput();
        }

        // Each block re-registers its observable under a fixed local field id, so later changes
        // come back through onFieldChange. A null state or observable leaves the default null text
        // or zero selection.
        if ((dirtyFlags & 0xc2L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> stateReminderTitle = null;
                    if (state != null) {
                      stateReminderTitle = state.getLevelText();
                    }
                    updateRegistration(1, stateReminderTitle);


                    if (stateReminderTitle != null) {
                      reminderTitleText = stateReminderTitle.get();
                    }
        }

        // spinnerOne's selection is also read on bit 0x1, because setSpinnerItems needs the
        // current selection when the day options change.
        if ((dirtyFlags & 0xc5L) != 0) {
                    androidx.databinding.ObservableInt stateFirstSelection1 = null;
                    if (state != null) {
                      stateFirstSelection1 = state.getSelectedIndex();
                    }
                    updateRegistration(2, stateFirstSelection1);


                    if (stateFirstSelection1 != null) {
                      stateFirstSelection = stateFirstSelection1.get();
                    }
        }

        if ((dirtyFlags & 0xc8L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> stateReminderNote = null;
                    if (state != null) {
                      stateReminderNote = state.getValueText();
                    }
                    updateRegistration(3, stateReminderNote);


                    if (stateReminderNote != null) {
                      reminderNoteText = stateReminderNote.get();
                    }
        }

        // secondCount feeds spinnerThree and firstCount feeds spinnerTwo, mirroring the inverse
        // listeners.
        if ((dirtyFlags & 0xd1L) != 0) {
                    androidx.databinding.ObservableInt stateThirdSelection1 = null;
                    if (state != null) {
                      stateThirdSelection1 = state.getSecondCount();
                    }
                    updateRegistration(4, stateThirdSelection1);


                    if (stateThirdSelection1 != null) {
                      stateThirdSelection = stateThirdSelection1.get();
                    }
        }

        if ((dirtyFlags & 0xe1L) != 0) {
                    androidx.databinding.ObservableInt stateSecondSelection1 = null;
                    if (state != null) {
                      stateSecondSelection1 = state.getFirstCount();
                    }
                    updateRegistration(5, stateSecondSelection1);


                    if (stateSecondSelection1 != null) {
                      stateSecondSelection = stateSecondSelection1.get();
                    }
        }
    }
        // setSelection runs only for selection, model or full changes (0xc4), while
        // setSpinnerItems also runs when the options data changes (0xc5). With a null model the
        // selection passed is the zero default.
        if ((dirtyFlags & 0xc4L) != 0) {
            AdapterViewBindingAdapter.setSelection(this.spinnerOne, stateFirstSelection);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            ViewBindingAdaptersKt.setSpinnerItems(this.spinnerOne, dataFirstOptions, stateFirstSelection);
        }
        // Runs only on a full rebind. It installs the inverse listeners and text watchers and sets
        // the label texts and hints from fixed keys, none of which depend on the model.
        if ((dirtyFlags & 0x80L) != 0) {
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerOne, null, null, spinnerOneListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerTwo, null, null, spinnerTwoListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerThree, null, null, spinnerThreeListener);
            ViewBindingAdaptersKt.setLocalizedText(this.notifyMeLabel, "alert_editor_notify_me_label", null);
            TextViewBindingAdapter.setTextWatcher(this.reminderNote, null, null, null, reminderNoteListener);
            ViewBindingAdaptersKt.setEditTextHint(this.reminderNote, "alert_editor_reminder_note_hint");
            ViewBindingAdaptersKt.setLocalizedText(this.reminderNoteLabel, "alert_editor_reminder_note_label", null);
            TextViewBindingAdapter.setTextWatcher(this.reminderTitle, null, null, null, reminderTitleListener);
            ViewBindingAdaptersKt.setEditTextHint(this.reminderTitle, "alert_editor_reminder_title_hint");
            ViewBindingAdaptersKt.setLocalizedText(this.reminderTitleLabel, "alert_editor_reminder_title", null);
            ViewBindingAdaptersKt.setLocalizedText(this.daysLabel, "alert_editor_notify_me_days", null);
            ViewBindingAdaptersKt.setLocalizedText(this.hoursLabel, "alert_editor_notify_me_hours", null);
            ViewBindingAdaptersKt.setLocalizedText(this.minutesLabel, "alert_editor_notify_me_minutes", null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            AdapterViewBindingAdapter.setSelection(this.spinnerTwo, stateSecondSelection);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            ViewBindingAdaptersKt.setSpinnerItems(this.spinnerTwo, dataSecondOptions, stateSecondSelection);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            AdapterViewBindingAdapter.setSelection(this.spinnerThree, stateThirdSelection);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            ViewBindingAdaptersKt.setSpinnerItems(this.spinnerThree, dataThirdOptions, stateThirdSelection);
        }
        // Example: typing in the note field runs reminderNoteListener, which sets valueText, and
        // its observer sets 0x8. In the next pass 0x8 & 0xc8 pushes the text back into the field,
        // while 0x8 & 0xf5 is zero, so the LiveData and the spinners are left untouched.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.reminderNote, reminderNoteText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.reminderTitle, reminderTitleText);
        }
  }
}
