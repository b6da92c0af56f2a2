/*
 * Checks under Robolectric, with the app theme, that the ids exposed through StringIds and
 * ResourceIds resolve to real resources. A format string must accept two arguments, and a layout
 * must inflate with the TextViews its holder looks up.
 */
package app.resources;

import start.AppTestRunner;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.clicktrades.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ResourceHoldersTest {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void formatStringTakesTheCallersArguments() {
        // ChangePassword errors pass the minimum and maximum length as two arguments.
        String text = context.getString(StringIds.passwordError, "6", "15");
        // The text is also the assertion message, so a failure shows what the string produced.
        assertTrue(text, text.contains("6") && text.contains("15"));
    }

    @Test
    public void layoutReadFromResourceIdsInflatesWithTheViewsItsHolderLooksUp() {
        View row = LayoutInflater.from(context).inflate(ResourceIds.tradingInstrumentItem, null);
        assertTrue(row.findViewById(R.id.symbol) instanceof TextView);
        assertTrue(row.findViewById(R.id.price) instanceof TextView);
    }
}
