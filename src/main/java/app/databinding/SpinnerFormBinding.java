package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.alerts.AlertEditorViewModel;

/**
 * References to the alert form's spinners, labels and inputs. The form model is set through
 * setForm in the concrete binding.
 */
public abstract class SpinnerFormBinding extends ViewDataBinding {
  public final AppCompatSpinner firstSpinner;

  public final AppCompatSpinner secondSpinner;

  public final AppCompatSpinner thirdSpinner;

  public final TextView firstLabel;

  public final EditText firstInput;

  public final TextView secondLabel;

  public final EditText secondInput;

  public final TextView thirdLabel;

  protected AlertEditorViewModel form;

  /**
   * Argument order is fixed; the three spinners share a type, as do the inputs and labels, so a
   * swap still compiles but binds the wrong view.
   */
  protected SpinnerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSpinner firstSpinner, AppCompatSpinner secondSpinner, AppCompatSpinner thirdSpinner,
      TableLayout root, TextView firstLabel, EditText firstInput, TextView secondLabel,
      EditText secondInput, TextView thirdLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.firstLabel = firstLabel;
    this.firstInput = firstInput;
    this.secondLabel = secondLabel;
    this.secondInput = secondInput;
    this.thirdLabel = thirdLabel;
  }

  public abstract void setForm(AlertEditorViewModel form);
}
