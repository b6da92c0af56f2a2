/*
 * Provides static helpers for form fields: blocking the text-selection menu on an EditText,
 * binding enum values to a Spinner with a trailing null placeholder for the unselected state, and
 * picking several values in a multi-choice dialog whose result a Button can summarize. Labels come
 * from callbacks, either as a string resource id or as ready text when the callback implements the
 * string sub-interface. selectSpinnerItem depends on the adapter that initSpinnerField installs.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.mobtr.api.BaseEnum;

import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketsTextFieldUtils {
    /**
     * DO NOT ALLOW paste and choice copied text
     *
     */
    public static void protectedInputAllowPaste(EditText edit_text, boolean allowPaste) {
        // With allowPaste true nothing is installed, so any callback set earlier stays in place.
        if (!allowPaste) {
            edit_text.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false cancels the selection action mode, so no cut, copy, paste or
                    // select-all toolbar appears when text is selected.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    // ** ------------------------- methods for spinners section ------------------------------------**//
    public static <T extends BaseEnum> void initSpinnerField(Context context, View container, int spinner_id, final List<T> list, final SpinnerSelectCallBack<T> callBack) {
        // This overload passes isNotSelectedFirst as false, so the first entry of list starts
        // selected and list must not be empty.
        initSpinnerField(context, container, spinner_id, list, callBack, false);
    }

    public static <T extends BaseEnum> Spinner initSpinnerField(final Context context, View container, int spinner_id, final List<T> list, final SpinnerSelectCallBack<T> callBack, boolean isNotSelectedFirst) {
        Spinner spinner = container.findViewById(spinner_id);
        // The copy gets a trailing null at index list.size() for the unselected state, which
        // leaves the caller's list unchanged.
        final List<T> arrayList = new ArrayList<>(list);
        arrayList.add(null);
        final PopupListAdapter<T> adapter = new PopupListAdapter<T>(context, arrayList, true) {
            @Override
            protected String getItemTitle(T contact) {
                // A callback that also implements SpinnerSelectStringCallBack gives ready text
                // through getTitle; any other callback gives a resource id that is resolved here.
                // The null placeholder shows StringIds.notSelected in both cases.
                if (SpinnerSelectStringCallBack.class.isInstance(callBack)) {
                    SpinnerSelectStringCallBack<T> stringCallBack = (SpinnerSelectStringCallBack<T>) callBack;
                    return contact != null ? stringCallBack.getTitle(contact) : context.getString(StringIds.notSelected);
                } else {
                    return context.getString(contact != null ? callBack.getTitleId(contact) : StringIds.notSelected);
                }
            }

            @Override
            public int getCount() {
                // Only the real values are counted, so the appended null lies outside the listed
                // rows at index list.size().
                return list.size();
            }
        };
        spinner.setAdapter(adapter);
        T itemTitle = !isNotSelectedFirst ? list.get(0) : null;
        selectSpinnerItem(spinner, itemTitle);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                T selectedContact = adapter.getItem(pos);
                // The placeholder comes back as null and is filtered out, so
                // callBack.onItemSelected only receives real values.
                if (selectedContact != null) {
                    callBack.onItemSelected(selectedContact);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        return spinner;
    }

    public static <T> void selectSpinnerItem(Spinner spinner, T item) {
        PopupListAdapter<T> myAdap = (PopupListAdapter<T>) spinner.getAdapter();
        int position = myAdap.getPosition(item);
        // The cast above needs the adapter installed by initSpinnerField. An item not found (-1)
        // falls back to getCount(), which for such a spinner is list.size(), the placeholder slot;
        // false skips the selection animation.
        spinner.setSelection(position != -1 ? position : spinner.getCount(), false);
    }

    public interface SpinnerSelectCallBack<T extends BaseEnum> {
        int getTitleId(T event);

        void onItemSelected(T event);
    }

    public interface SpinnerSelectStringCallBack<T extends BaseEnum> extends SpinnerSelectCallBack<T> {
        String getTitle(T event);
    }

    // ** ------------------------- methods for mulityselect section ------------------------------------**//
    public static <T extends BaseEnum, F> String[] enumToArray(final Context context, final List<T> allEnums, final Map<T, F> mapList, final MultiSelectPopupCallBack<F> callBack) {
        // One label is made per entry of allEnums, in the same order. Each enum is first looked up
        // in mapList, and the mapped value goes to getTitle or getTitleId; a missing key passes
        // null to the callback.
        String[] res = new String[allEnums.size()];
        for (int i = 0; i < allEnums.size(); i++) {
            res[i] = MultiSelectStringPopupCallBack.class.isInstance(callBack) ? ((MultiSelectStringPopupCallBack) callBack).getTitle(mapList.get(allEnums.get(i))) : context.getString(callBack.getTitleId(mapList.get(allEnums.get(i))));
        }
        return res;
    }

    public static <T extends BaseEnum> boolean[] checkedArray(final List<T> list, final List<T> selected) {
        boolean[] checked = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The array runs parallel to list: checked[i] is true when selected holds an equal
            // element. For example, list [A, B, C] with selected [C] gives [false, false, true].
            checked[i] = selected.contains(list.get(i));
        }
        return checked;
    }

    public static <T extends BaseEnum> void setButtonText(final Context context, final List<T> selected, Button toChange, final Map<T, Integer> mapList) {
        // The first selected value must be a key of mapList, since a missing key unboxes null.
        // Example: [A, B] shows A's title followed by "...", one value shows its title alone, and
        // an empty list shows the not-selected text.
        if (selected.isEmpty()) {
            toChange.setText(StringIds.notSelected);
        } else {
            if (selected.size() == 1) {
                toChange.setText(mapList.get(selected.get(0)));
            } else {
                String textName = context.getString(mapList.get(selected.get(0)));
                toChange.setText(textName + "...");
            }
        }
    }

    public static <T extends BaseEnum, F> void showMultiselectDialog(final Context context, final int titleId, final List<T> selected, final List<T> fullList, final Map<T, F> mapList, final boolean clearAll, MultiSelectPopupCallBack<F> callBack, final Runnable onComplete) {
        showMultiselectDialog(context, context.getString(titleId), selected, fullList, mapList, clearAll, callBack, onComplete);
    }

    public static <T extends BaseEnum, F> void showMultiselectDialog(final Context context, final String title, final List<T> selected, final List<T> fullList, final Map<T, F> mapList, final boolean clearAll, MultiSelectPopupCallBack<F> callBack, final Runnable onComplete) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        final boolean[] checked = checkedArray(fullList, selected);
        builder.setTitle(title).setMultiChoiceItems(enumToArray(context, fullList, mapList, callBack), checked, (dialog, which, isChecked) -> {
            if (isChecked) {
                // With clearAll set, the last entry of fullList is exclusive: ticking it unticks
                // and drops every other entry, and ticking any other entry unticks and drops the
                // last one. Example: fullList [A, B, NONE] with selected [A]; ticking NONE leaves
                // [NONE], then ticking B leaves [B].
                if (clearAll) {
                    if (which == fullList.size() - 1) {
                        for (int i = 0; i <= fullList.size() - 2; i++) {
                            // Both the shared array and the list view row are cleared, so the
                            // stored state and the visible tick agree.
                            checked[i] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                            if (selected.contains(fullList.get(i))) {
                                selected.remove(fullList.get(i));
                            }
                        }
                    } else {
                        checked[fullList.size() - 1] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(fullList.size() - 1, false);
                        if (selected.contains(fullList.get(fullList.size() - 1))) {
                            selected.remove(fullList.get(fullList.size() - 1));
                        }
                    }
                }
                // selected is the caller's list and is edited as boxes toggle, so it must be
                // mutable. The edits remain whether OK or Cancel closes the dialog; only OK runs
                // onComplete.
                selected.add(fullList.get(which));
            } else {
                if (selected.contains(fullList.get(which))) {
                    selected.remove(fullList.get(which));
                }
            }
        }).setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onComplete.run();
            }
        }).setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //nthing
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Receives the value that mapList maps the enum to, not the enum itself, and returns a string
     * resource id.
     */
    public interface MultiSelectPopupCallBack<T> {
        int getTitleId(T value);
    }

    public interface MultiSelectStringPopupCallBack<T> extends MultiSelectPopupCallBack {
        String getTitle(T value);
    }
}
