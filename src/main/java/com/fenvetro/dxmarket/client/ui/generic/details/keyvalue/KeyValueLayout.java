/*
 * LinearLayout that fills itself with one child per adapter row and can hide or show rows by key.
 * Rows are added in adapter order, so child index equals adapter index, and show and hide rely on
 * that.
 */
package com.fenvetro.dxmarket.client.ui.generic.details.keyvalue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.DimensionRes;

public class KeyValueLayout extends LinearLayout {

    private KeyValueLayoutAdapter adapter;

    public KeyValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyValueLayoutAdapter getAdapter() {
        return adapter;
    }

    public void hide(String key) {
        // An adapter must already be set; an unknown key is ignored.
        int index = adapter.getIndexById(key);
        if (index >= 0) {
            getChildAt(index).setVisibility(View.GONE);
        }
    }

    protected LinearLayout.LayoutParams newLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        int spacing = getContext().getResources().getDimensionPixelSize(DimensionRes.keyValueSpacing);
        // For example, a spacing of 10 px gives a 15 px bottom margin; the cast truncates, so 7 px
        // gives 10.
        int bottomMargin = (int) (spacing * 1.5);
        params.setMargins(0, 0, 0, bottomMargin);
        return params;
    }

    public void setAdapter(KeyValueLayoutAdapter adapter) {
        // A replacing adapter clears the old rows first; when no adapter was set before, existing
        // children are kept.
        if (this.adapter != null) {
            removeAllViews();
        }
        this.adapter = adapter;
        // All rows share this single params object.
        LayoutParams params = newLayoutParams();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            addView(this.adapter.createView(i), params);
        }
    }

    public void show(String key) {
        int index = adapter.getIndexById(key);
        if (index >= 0) {
            getChildAt(index).setVisibility(View.VISIBLE);
        }
    }

}
