/*
 * Inflates two layouts through Android data binding under Robolectric with the app theme, and
 * checks both directions of binding. A bound progress value must appear in both the label text and
 * the indicator. Text typed into the custom-server form must reach FormViewModel's firstText
 * through two-way binding.
 */
package app.databinding;

import start.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.clicktrades.android.R;

import app.resources.BindingVariables;
import app.resources.ResourceIds;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import ui.FormViewModel;

@RunWith(AppTestRunner.class)
public class DataBindingTest {

    @Test
    public void uploadProgressShowsItsVariable() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ProgressIndicatorBinding binding = DataBindingUtil.inflate(inflater,
                ResourceIds.content_upload_document_horizontal_progress_bar, null, false);

        binding.setVariable(BindingVariables.progress, 42);
        // Bindings are applied lazily, so executePendingBindings applies them now and the views
        // can be read at once.
        binding.executePendingBindings();

        assertEquals("42%", binding.label.getText().toString());
        assertEquals(42, binding.progressIndicator.getProgress());
    }

    @Test
    public void customServerFormWritesAnEditBackToItsViewModel() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ThreeInputFieldsBinding binding = DataBindingUtil.inflate(inflater,
                ResourceIds.three_input_fields, null, false);
        FormViewModel form = new FormViewModel((CosmosApplication) RuntimeEnvironment.getApplication());
        binding.setFormViewModel(form);
        // The view model is set and its bindings run before the edit, so the text change below has
        // a bound model to write back to.
        binding.executePendingBindings();

        // The form's first field, the server's name, is the top one.
        ViewGroup fields = (ViewGroup) binding.getRoot();
        ((TextInputLayout) fields.getChildAt(0)).getEditText().setText("Local");

        // firstText is what FormViewModel.url trims and what isValid checks for blankness, so this
        // is the name the form would submit.
        assertEquals("Local", form.getFirstText());
    }
}
