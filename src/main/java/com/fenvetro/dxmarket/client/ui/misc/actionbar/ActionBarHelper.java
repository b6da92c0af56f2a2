package com.fenvetro.dxmarket.client.ui.misc.actionbar;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

/**
 * Works the support action bar of an activity: showing it, its title, logo and custom view, and
 * where menu items go (the helper remembers it, as a menu item does not tell).
 */
public class ActionBarHelper {

    /** Where a menu item is shown: in the overflow, on the bar when there is room, or always. */
    public enum ShowAsAction {
        NEVER(MenuItem.SHOW_AS_ACTION_NEVER),
        IF_ROOM(MenuItem.SHOW_AS_ACTION_IF_ROOM),
        ALWAYS(MenuItem.SHOW_AS_ACTION_ALWAYS);

        private final int flag;

        ShowAsAction(int flag) {
            this.flag = flag;
        }
    }

    private final AppCompatActivity activity;
    private final WeakHashMap<MenuItem, ShowAsAction> showAsActions = new WeakHashMap<MenuItem, ShowAsAction>();

    public ActionBarHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    private ActionBar bar() {
        return activity.getSupportActionBar();
    }

    public boolean isShowing() {
        return bar() != null && bar().isShowing();
    }

    public void show() {
        if (bar() != null) {
            bar().show();
        }
    }

    public void hide() {
        if (bar() != null) {
            bar().hide();
        }
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        if (bar() != null) {
            bar().setDisplayUseLogoEnabled(useLogo);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (bar() != null) {
            bar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public void updateTitleText(int titleId) {
        activity.setTitle(titleId);
    }

    public void updateTitleText(CharSequence title) {
        activity.setTitle(title);
    }

    /** Shows the view in place of the title, as wide as given (a layout width). */
    public void setCustomView(View view, int width) {
        if (bar() != null) {
            bar().setCustomView(view, new ActionBar.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            setCustomViewEnabled(true);
        }
    }

    public void setCustomView(int layoutId) {
        setCustomView(LayoutInflater.from(activity).inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setCustomViewEnabled(boolean enabled) {
        if (bar() != null) {
            bar().setDisplayShowCustomEnabled(enabled);
            bar().setDisplayShowTitleEnabled(!enabled);
        }
    }

    public void setShowAsAction(MenuItem item, ShowAsAction showAsAction) {
        item.setShowAsAction(showAsAction.flag);
        showAsActions.put(item, showAsAction);
    }

    /** Where the item goes; NEVER unless set through this helper. */
    public ShowAsAction getShowAsAction(MenuItem item) {
        ShowAsAction res = showAsActions.get(item);
        return res == null ? ShowAsAction.NEVER : res;
    }
}
