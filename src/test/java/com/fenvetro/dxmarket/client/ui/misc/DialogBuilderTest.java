package com.fenvetro.dxmarket.client.ui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringIds;
import start.AppTestRunner;

/** The app's error dialogs (DialogBuilder through the vendor factory's message displayer). */
@RunWith(AppTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void anErrorDialogWithATitleShowsTheTitleAboveTheMessage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();
        // As the sign-up screen reports a password the server refused.
        app.getVendorFactory().newDefaultMessageDisplayer(activity).getDialogBuilder()
                .setTitle(StringIds.signUpResultTitle)
                .setMessage("The password is too short.")
                .setDefaultPositiveButton()
                .build().show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertEquals(app.getString(StringIds.signUpResultTitle), texts.get(0));
        assertEquals("The password is too short.", texts.get(1));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
