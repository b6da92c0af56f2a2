/*
 * Abstract binding for an alert editor form with three spinners, two EditTexts with their labels
 * and a notify label, plus a protected AlertEditorViewModel. Subclasses supply the model through
 * setForm. The TableLayout passed in as root is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.alerts.AlertEditorViewModel;

public abstract class SpinnerFormBinding extends ViewDataBinding {
  public final AppCompatSpinner spinnerOne;

  public final AppCompatSpinner spinnerTwo;

  public final AppCompatSpinner spinnerThree;

  public final TextView notifyMeLabel;

  public final EditText reminderNote;

  public final TextView reminderNoteLabel;

  public final EditText reminderTitle;

  public final TextView reminderTitleLabel;

  /**
   * This is the model a subclass stores in setForm.
   */
  protected AlertEditorViewModel viewModel;

  protected SpinnerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSpinner spinnerOne, AppCompatSpinner spinnerTwo, AppCompatSpinner spinnerThree,
      TableLayout root, TextView notifyMeLabel, EditText reminderNote, TextView reminderNoteLabel,
      EditText reminderTitle, TextView reminderTitleLabel) {
    // The views are stored in the same order they are received, skipping the TableLayout.
    super(_bindingComponent, _root, _localFieldCount);
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.notifyMeLabel = notifyMeLabel;
    this.reminderNote = reminderNote;
    this.reminderNoteLabel = reminderNoteLabel;
    this.reminderTitle = reminderTitle;
    this.reminderTitleLabel = reminderTitleLabel;
  }

  /**
   * Concrete bindings implement this setter to store the model and schedule a rebind.
   */
  public abstract void setForm(AlertEditorViewModel form);
}
