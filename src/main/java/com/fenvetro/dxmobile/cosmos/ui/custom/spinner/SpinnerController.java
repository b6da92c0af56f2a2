/*
 * Fills a Spinner from a list plus one trailing null entry that stands for the hint, and keeps the
 * hint text and the enabled state in step with the data. applyData first sets the enabled state,
 * then builds a PopupListAdapter whose row count and titles read that state. It then wires item
 * selection to a SpinnerSelectCallBack and finally selects either a default item or the hint
 * entry. The enabled, disableIfEmpty and haveDefaultSelection flags are read only during
 * applyData, so their setters must run before it. setSpinner must also come first, since every
 * path uses the spinner.
 */
package com.fenvetro.dxmobile.cosmos.ui.custom.spinner;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class SpinnerController<T> {

    private final Context context;

    private int disabledTextId;
    private int hintTextId;

    private Spinner spinner;

    private boolean enabled = true;

    private int layoutId = ResourceIds.popupListItem;

    private int layoutTextFieldId = android.R.id.text1;

    private boolean haveDefaultSelection;

    private boolean disableIfEmpty;

    public SpinnerController(Context context) {
        // Both ids start as the same hint string, so a disabled spinner shows the normal hint
        // until setDisabledTextId changes it.
        disabledTextId = hintTextId = StringIds.spinnerHint;
        this.context = context;
    }

    /**
     * Sets correct enable state of spinny with take in attention currently
     * assigned values - boolean enable and disableIfEmpty. For example, if
     * boolean enable is disabled, thus spinner might be disabled even it
     * contains data and disableIfEmpty is not called
     */
    private void configureSpinnerState(List<T> data) {
        if ((disableIfEmpty && data.isEmpty()) || !this.enabled) {
            spinner.setEnabled(false);
        } else {
            spinner.setEnabled(true);
        }
    }

    /**
     * Return text that defines which hint to show in spinnies box
     */
    private String prepareTextForItem(T item,
                                      SpinnerSelectCallBack<T> callBack) {
        if (item != null) {
            return callBack.getTitle(item);
        } else {
            // The null entry has no title of its own; it shows hintTextId while the spinner is
            // enabled and disabledTextId otherwise.
            return context.getString(spinner.isEnabled() ? hintTextId : disabledTextId);
        }
    }

    public void applyData(List<T> data, SpinnerSelectCallBack<T> callBack) {
        applyData(data, callBack, null);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public boolean isEnabled() {
        return spinner.isEnabled();
    }

    /**
     * Select item by any arg. Might be everything
     */
    public <T> void selectSpinnerItem(Spinner spinner, T arg) {
        // The method's own type parameter T is separate from the class's T, so an object of any
        // type can be looked up.
        PopupListAdapter adapter = (PopupListAdapter) spinner.getAdapter();
        int ind = adapter.getPosition(arg);
        // When arg is not found, the index used is the spinner count; while enabled that count is
        // data.size(), which is the index of the trailing null hint entry.
        spinner.setSelection(ind == -1 ? spinner.getCount() : ind, false);
    }

    public void setDefaultSelection(boolean haveDefaultSelection) {
        this.haveDefaultSelection = haveDefaultSelection;
    }

    public void setDisableIfEmpty(boolean disableIfEmpty) {
        this.disableIfEmpty = disableIfEmpty;
    }

    public void setDisabledTextId(int disabledTextId) {
        this.disabledTextId = disabledTextId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHintTextId(int hintTextId) {
        this.hintTextId = hintTextId;
    }

    /**
     * Sets custom layout file for dropdown item layout
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    public void applyData(List<T> data, SpinnerSelectCallBack<T> callBack, T defaultArg) {
        // the trailing null entry is shown as the hint item
        List<T> dataWithNull = new ArrayList<>(data);
        dataWithNull.add(null);
        // Must run before the adapter is built, because getCount and the hint title both read
        // spinner.isEnabled(); for example, disableIfEmpty set with empty data disables the
        // spinner.
        configureSpinnerState(data);
        final PopupListAdapter<T> adapter =
                new PopupListAdapter<T>(context, dataWithNull, haveDefaultSelection) {
                    @Override
                    public int getCount() {
                        // While disabled the null entry is counted, so an empty disabled list
                        // still has one row showing the disabled text; while enabled only real
                        // items are counted.
                        if (!spinner.isEnabled()) {
                            return dataWithNull.size();
                        } else {
                            return data.size();
                        }
                    }

                    @Override
                    protected String getItemTitle(T item) {
                        return prepareTextForItem(item, callBack);
                    }
                };
        adapter.setLayoutId(layoutId);
        adapter.setLayoutTextFieldId(layoutTextFieldId);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint entry yields null, which is passed on so the callback can clear its
                // current item.
                T item = adapter.getItem(position);
                callBack.onItemSelected(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Skipped when the count is zero, which is the case for empty data on an enabled spinner.
        if (spinner.getCount() > 0) {
            if (haveDefaultSelection) {
                // Example: data [A, B] with defaultArg C selects A; with empty data the fallback
                // is null, which selects the hint entry.
                if (!data.contains(defaultArg)) {
                    defaultArg = data.isEmpty() ? null : data.get(0);
                }
                selectSpinnerItem(spinner, defaultArg);
            } else {
                selectSpinnerItem(spinner, null);
            }
        }
    }
}
