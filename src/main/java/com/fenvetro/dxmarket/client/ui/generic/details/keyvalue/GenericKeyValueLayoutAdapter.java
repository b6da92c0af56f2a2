/*
 * Supplies rows to KeyValueLayout from a list of view models, one row per model, in list order.
 * createView inflates the row layout, sets its title, lets the model capture its title and icon
 * views, and appends the model's own value view. Lookup by key scans the list linearly, and the
 * first match wins when keys repeat.
 */
package com.fenvetro.dxmarket.client.ui.generic.details.keyvalue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.ViewIds;

import java.util.ArrayList;

public class GenericKeyValueLayoutAdapter implements KeyValueLayoutAdapter {

    private final ArrayList<KeyValueViewModel<?>> models;
    private final Context context;

    public GenericKeyValueLayoutAdapter(Context context,
            ArrayList<KeyValueViewModel<?>> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public View createView(int position) {
        KeyValueViewModel<?> model = getViewModelByIndex(position);
        View keyValueRow = LayoutInflater.from(context).inflate(ResourceIds.keyValueRowLayout,
                null, false);
        TextView titleView = (TextView) keyValueRow.findViewById(ViewIds.titleViewId);
        ImageView titleIconView = (ImageView) keyValueRow.findViewById(ViewIds.titleIconId);
        // A resource id of -1 selects the literal title; any other value is resolved through the
        // context's strings.
        titleView
                .setText(model.getTitleResId() == -1 ? model.getTitle() : context
                        .getString(model.getTitleResId()));
        model.initTitle(titleView);
        model.initTitleIcon(titleIconView);
        View view = model.initView(context);
        ((LinearLayout) keyValueRow).addView(view);
        return keyValueRow;
    }

    @Override
    public <T> KeyValueViewModel<T> findViewModel(String key, Class<T> clazz) {
        for (KeyValueViewModel<?> model : models) {
            if (model.getKey().equals(key)) {
                // clazz is never consulted; it only fixes T for the caller.
                return (KeyValueViewModel<T>) model;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public int getIndexById(String id) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getKey().equals(id)) {
                return i;
            }
        }
        // -1 means no model has this key, and KeyValueLayout's show and hide then do nothing.
        return -1;
    }

    @Override
    public KeyValueViewModel<?> getViewModelByIndex(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return models.get(position);
    }

}
