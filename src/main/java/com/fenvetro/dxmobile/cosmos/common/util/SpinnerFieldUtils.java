/*
 * Wires a Spinner to a list through a PopupListAdapter, labelling items by a callback and keeping
 * a hidden empty slot after the last item. initSpinnerField sets the adapter, selects the first
 * item or the empty slot, then reports picks of real items; selectSpinnerItem moves the selection,
 * falling back to the empty slot.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class SpinnerFieldUtils {

  public static interface SpinnerSelectCallBack<T> {
    public void onItemSelected(T item);
    public String getTitle(T item);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static <T> Spinner initSpinnerField(final Context context, View view, int spinnerViewRes, final List<T> list, final SpinnerSelectCallBack<T> callBack, boolean addEmpty) {
    Spinner spinner = (Spinner) view.findViewById(spinnerViewRes);
    List<T> showList = new ArrayList<>(list);

    // trailing empty item, hidden from the count
    showList.add(null);

    final PopupListAdapter<T> adapter = new PopupListAdapter<T>(context, showList, true) {
      @Override
      protected String getItemTitle(T item) {
        return item != null ? callBack.getTitle(item) : context.getString(StringIds.IDS_ACCOUNT_SIGNUP_NONE);
      }

      @Override
      public int getCount() {
        return list.size();
      }
    };
    spinner.setAdapter(adapter);

    // With addEmpty false the list must be non-empty, or get(0) throws.
    selectSpinnerItem(spinner, !addEmpty ? list.get(0) : null);

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        T item = adapter.getItem(position);
        // The null slot is never passed to the callback.
        if (item != null) {
          callBack.onItemSelected(item);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });
    return spinner;
  }

  public static <T> void initSpinnerField(Context context, View view, int spinnerViewRes, List<T> list, SpinnerSelectCallBack<T> callBack) {
    initSpinnerField(context, view, spinnerViewRes, list, callBack, false);
  }

  @SuppressWarnings("unchecked")
  public static <T> void selectSpinnerItem(Spinner spinner, T item) {
    // The spinner's adapter must be a PopupListAdapter, as set by initSpinnerField, or this cast
    // throws ClassCastException.
    int position = ((PopupListAdapter<T>) spinner.getAdapter()).getPosition(item);
    // A -1 position maps to getCount(), which is list.size(), the null slot labelled
    // IDS_ACCOUNT_SIGNUP_NONE; false asks setSelection not to animate.
    spinner.setSelection(position == -1 ? spinner.getCount() : position, false);
  }

}
