package com.fenvetro.dxmarket.client.ui.misc.actionbar;

import androidx.appcompat.app.AppCompatActivity;

/** An activity whose action bar is driven through an ActionBarHelper. */
public abstract class ActionBarActivity extends AppCompatActivity {

    private ActionBarHelper actionBarHelper;

    public ActionBarHelper getActionBarHelper() {
        if (actionBarHelper == null) {
            actionBarHelper = new ActionBarHelper(this);
        }
        return actionBarHelper;
    }
}
