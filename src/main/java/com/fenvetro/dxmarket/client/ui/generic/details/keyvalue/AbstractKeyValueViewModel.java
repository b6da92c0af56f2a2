/*
 * Base for the model of one key/value row, holding its lookup key and a title given either as a
 * resource id or as a literal string. A titleId of -1 marks that the literal string is used. The
 * title view captured by initTitle is kept for later calls to updateTitle.
 */
package com.fenvetro.dxmarket.client.ui.generic.details.keyvalue;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractKeyValueViewModel<T> implements KeyValueViewModel<T> {

    private final String key;
    /**
     * -1 means no resource id, and the adapter then shows the literal title.
     */
    private int titleId = -1;
    private String title = "";
    private TextView titleView;

    protected AbstractKeyValueViewModel(int titleId, String key) {
        this.titleId = titleId;
        this.key = key;
    }

    protected AbstractKeyValueViewModel(String title, String key) {
        this.title = title;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getTitleResId() {
        return titleId;
    }

    @Override
    public void initTitle(TextView view) {
        titleView = view;
    }

    @Override
    public void initTitleIcon(ImageView view) {
        // Do nothing
    }

    @Override
    public void updateTitle(CharSequence value) {
        // initTitle must have run first, as the adapter's createView does.
        titleView.setText(value);
    }
}
