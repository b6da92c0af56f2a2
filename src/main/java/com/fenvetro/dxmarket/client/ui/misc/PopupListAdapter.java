package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items for spinners and popup lists, each row showing the item's title and, when it
 * has one, its icon. Items may be null: a trailing null is the "none" entry some callers add. With
 * a default selection the null entry, when shown in the closed spinner, is drawn as a hint.
 */
public class PopupListAdapter<T> extends ArrayAdapter<T> {

    private final LayoutInflater inflater;
    private final boolean haveDefaultSelection;
    private int layoutId = ResourceIds.popupListItem;
    private int layoutTextFieldId = android.R.id.text1;

    public PopupListAdapter(Context context, List<? extends T> items) {
        this(context, items, false);
    }

    public PopupListAdapter(Context context, List<? extends T> items, boolean haveDefaultSelection) {
        super(context, 0, new ArrayList<T>(items));
        this.inflater = LayoutInflater.from(context);
        this.haveDefaultSelection = haveDefaultSelection;
    }

    /**
     * The row layout; its text view is the one with the id set by setLayoutTextFieldId.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutTextFieldId(int layoutTextFieldId) {
        this.layoutTextFieldId = layoutTextFieldId;
    }

    /**
     * Replaces all items at once.
     */
    public void updateData(List<? extends T> items) {
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The text shown for the item; by default its toString(), and "" for null.
     */
    protected String getItemTitle(T item) {
        return item == null ? "" : item.toString();
    }

    /**
     * The icon shown before the title; none by default.
     */
    protected Drawable getItemDrawable(T item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still carry the hint color, so rows of such adapters are not reused.
        View view = bindRow(position, haveDefaultSelection ? null : convertView, parent);
        if (haveDefaultSelection && getItem(position) == null) {
            TextView text = view.findViewById(layoutTextFieldId);
            text.setTextColor(text.getHintTextColors());
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        TextView text = view.findViewById(layoutTextFieldId);
        T item = getItem(position);
        text.setText(getItemTitle(item));
        text.setCompoundDrawablesWithIntrinsicBounds(item == null ? null : getItemDrawable(item), null, null, null);
        return view;
    }
}
