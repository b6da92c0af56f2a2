/*
 * Row model whose value is plain text: initView inflates a TextView from keyValueTextLayout and
 * keeps it, and updateValue sets its text.
 */
package com.fenvetro.dxmarket.client.ui.generic.details.keyvalue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;

public class SimpleKeyValueViewModel extends AbstractKeyValueViewModel<CharSequence> {

    private TextView view;

    public SimpleKeyValueViewModel(int titleId, String key) {
        super(titleId, key);
    }

    public SimpleKeyValueViewModel(String title, String key) {
        super(title, key);
    }

    @Override
    public View initView(Context context) {
        view = (TextView) LayoutInflater.from(context).inflate(ResourceIds.keyValueTextLayout, null);
        return view;
    }

    @Override
    public void updateValue(CharSequence value) {
        // initView must run first, as the adapter's createView does.
        view.setText(value);
    }
}
