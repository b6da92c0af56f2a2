package app.databinding;

import start.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.clicktrades.android.R;

import app.resources.BindingVariables;
import app.resources.ResourceIds;

@RunWith(AppTestRunner.class)
public class DataBindingTest {

    @Test
    public void uploadProgressShowsItsVariable() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ProgressIndicatorBinding binding = DataBindingUtil.inflate(inflater,
                ResourceIds.content_upload_document_horizontal_progress_bar, null, false);

        binding.setVariable(BindingVariables.progress, 42);
        binding.executePendingBindings();

        assertEquals("42%", binding.label.getText().toString());
        assertEquals(42, binding.progressIndicator.getProgress());
    }
}
