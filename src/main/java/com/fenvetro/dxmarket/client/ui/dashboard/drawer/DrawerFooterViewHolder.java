/*
 * Drawer footer that shows the current server and API version as an underlined link and lets the
 * user switch servers. A tap opens a dialog listing the known server keys with an editable API
 * version. A long press, allowed only when the permission flag is on, opens a dialog for entering
 * a new server title with live and demo addresses. Both dialogs end by updating the link text and
 * forwarding a ServerChangeRequestedEvent to the performer. The holder also registers itself as
 * the server-changing listener, so onPermissionChanged toggles the link and the ignore-maintenance
 * row and resyncs the checkbox with the application's flag.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult;
import com.fenvetro.dxmarket.client.net.address.ServerAddressDataHolder;
import com.fenvetro.dxmarket.client.net.address.ServerChangingUIListener;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.ServerChangeRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DrawerFooterViewHolder extends GenericViewHolder<AuthActionWithResult> implements ServerChangingUIListener {

    private TextView changeServerButton;
    private CheckBox ignoreMaintenanceCheckBox;
    private View ignoreMaintenanceContainer;
    /**
     * Each dialog field is non-null while that dialog is open and is cleared on dismiss, which
     * keeps a second copy from opening.
     */
    private AlertDialog chooseServerDialog;
    private AlertDialog inputServerDialog;

    public DrawerFooterViewHolder(Context context, View root, UIEventListener eventListener) {
        super(context, root, eventListener);

        changeServerButton = (TextView) root.findViewById(ViewIds.changeServerButton);
        // Prefers the last logged-in server key and falls back to the last chosen key when that is
        // empty; the API version comes from the vendor factory.
        changeServerButton.setText(formatCurrentServerString(TextUtils.isEmpty(getPrefs().getLastLoggedInServerKey()) ? getPrefs().getLastServerKey() : getPrefs().getLastLoggedInServerKey(), getApp().getVendorFactory().getApiVersion()));
        changeServerButton.setOnClickListener(button -> prepareChooseDialog());
        // The long-click result is prepareInputDialog's return value, so the press is consumed
        // only when a new dialog opens.
        changeServerButton.setOnLongClickListener(button -> prepareInputDialog());
        initIgnoreMaintenanceItems(root);
        getPrefs().setServerChangingUIListener(this);
        // Applies the initial visibility from debug mode, which needs every view above to be bound
        // first.
        onPermissionChanged(getPrefs().isDebugMode());
    }

    private Spanned formatCurrentServerString(String server, String apiVersion) {
        // With SERVER_SRTING_FORMAT, server "main" and version "5" give "main [5]".
        return Utils.underline(String.format(SERVER_SRTING_FORMAT, server, apiVersion));
    }

    private ServerAddressDataHolder getPrefs() {
        return ((DXMarketApplication) getContext().getApplicationContext()).getServerDataHolder();
    }

    private void initIgnoreMaintenanceItems(View root) {
        ignoreMaintenanceContainer = root.findViewById(ViewIds.ignoreMaintenanceContainer);
        ignoreMaintenanceCheckBox = (CheckBox) root.findViewById(ViewIds.ignoreMaintenanceCheckBox);
        ignoreMaintenanceCheckBox.setChecked(getApp().isIgnoreMaintenance());
        // Writes each toggle straight to the application flag.
        ignoreMaintenanceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> getApp().setIgnoreMaintenance(isChecked));
    }

    @Override
    public void setDataFromObject(AuthActionWithResult dataObject) {

    }

    @Override
    public int[] getContentIds() {
        return new int[]{ViewIds.changeServerButton};
    }

    @Override
    public void onPermissionChanged(boolean visible) {
        //if has servers to select other than default
        ServerAddressDataHolder addr = getPrefs();
        // The link shows when the flag is on or when there are more servers than active
        // environments: 3 entries with 2 active shows it even with the flag off.
        boolean show = visible || addr.getMap().size() > addr.getActiveEnvsCount();
        changeServerButton.setVisibility(show ? View.VISIBLE : View.GONE);
        changeServerButton.setTag(ViewIds.changeServerVisibleTag, show);
        // Long press, and so the input dialog, is allowed only when the flag itself is on, not
        // merely when extra servers exist.
        changeServerButton.setLongClickable(visible);
        ignoreMaintenanceContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // Keeps the checkbox in sync with the app's ignore-maintenance flag on every permission change.
        ignoreMaintenanceCheckBox.setChecked(getApp().isIgnoreMaintenance());
    }

    /**
     * Returns false without building anything if the input dialog is already open.
     */
    protected boolean prepareInputDialog() {
        if (isDialogShowing(inputServerDialog))
            return false;

        final Context context = getContext();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(StringIds.changeServerTitle);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        final EditText serverName = new EditText(context);
        serverName.setHint("Server title");
        final EditText liveEdit = new EditText(context);
        liveEdit.setHint("{live_address}:{port}");
        final EditText demoEdit = new EditText(context);
        demoEdit.setHint("{demo_address}:{port}");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(serverName, params);
        view.addView(liveEdit, params);
        view.addView(demoEdit, params);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = serverName.getText().toString();
                String live = liveEdit.getText().toString();
                String demo = demoEdit.getText().toString();
                // Pattern.matches needs the whole string to match, so each address must end in a
                // colon followed by digits: host:8080 passes, while host and host: fail. Addresses
                // are checked before the title, and either failure shows a toast and leaves the
                // server unchanged.
                if (!(Pattern.matches(".*:\\d+", live) && Pattern.matches(".*:\\d+", demo))) {
                    Toast.makeText(context, context.getString(StringIds.invalidServerAddress), Toast.LENGTH_LONG).show();
                    return;
                } else if (title.length() == 0) {
                    Toast.makeText(context, "Please, enter title for the server", Toast.LENGTH_LONG).show();
                    return;
                }
                // A manually added server always uses the default API version, not the one shown
                // in the link.
                getPrefs().addDebugServer(title, live, demo);
                String apiVersion = getApp().getVendorFactory().getDefaultApiVersion();
                changeServerButton.setText(formatCurrentServerString(title, apiVersion));
                // Forwards the entered title as the server key, together with the default version.
                getPerformer().forwardEvent(DrawerFooterViewHolder.this, new ServerChangeRequestedEvent(DrawerFooterViewHolder.this, title, null, apiVersion));
            }
        });
        inputServerDialog = builder.show();
        // Clearing the field on dismiss lets the next long press open a fresh dialog.
        inputServerDialog.setOnDismissListener(dialog -> inputServerDialog = null);
        return true;
    }

    private void prepareChooseDialog() {
        if (isDialogShowing(chooseServerDialog))
            return;

        View dialog = LayoutInflater.from(getContext()).inflate(ResourceIds.serverChooseDialog, new FrameLayout(getContext()), false);
        final EditText apiVersion = (EditText) dialog.findViewById(ViewIds.apiVersionEdit);
        apiVersion.setText(getApp().getVendorFactory().getApiVersion());
        // The list order follows the key set of getMap, and the checked index refers to positions
        // in this list.
        List<String> servers = new ArrayList<>(getPrefs().getMap().keySet());
        final ListView lv = (ListView) dialog.findViewById(ViewIds.serverList);
        // Picking any server resets the version field to the default.
        lv.setOnItemClickListener((parent, view, position, id) -> setToDefault(apiVersion));
        lv.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, servers));
        lv.setItemChecked(servers.indexOf(getPrefs().getLastServerKey()), true);
        dialog.findViewById(ViewIds.apiVersionDecrement).setOnClickListener(new ChangeApiVersionButtonClickListener(apiVersion, false));
        dialog.findViewById(ViewIds.apiVersionIncrement).setOnClickListener(new ChangeApiVersionButtonClickListener(apiVersion, true));

        chooseServerDialog = new MaterialAlertDialogBuilder(getContext()).setTitle(StringIds.changeServerTitle).setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            String api = getApiVersion(apiVersion.getText().toString());
            // Reads the server at the checked position, which starts out at the last chosen server
            // key.
            String server = (String) lv.getAdapter().getItem(lv.getCheckedItemPosition());
            changeServerButton.setText(formatCurrentServerString(server, api));
            chooseServerDialog = null;
            getPerformer().forwardEvent(DrawerFooterViewHolder.this, new ServerChangeRequestedEvent(DrawerFooterViewHolder.this, server, null, api));
        }).setOnDismissListener(dialogInterface -> chooseServerDialog = null).setView(dialog).show();
        // Touching outside cancels the dialog, which dismisses it and so clears
        // chooseServerDialog.
        chooseServerDialog.setCanceledOnTouchOutside(true);
    }

    private void setToDefault(EditText apiVersion) {
        apiVersion.setText(getApp().getVendorFactory().getDefaultApiVersion());
    }

    /**
     * Accepts the text only if it parses to a positive int, otherwise returns the default: "4"
     * stays "4", while "0", "-1" or "abc" give the default. The string itself is returned, so "+4"
     * comes back as "+4".
     */
    private String getApiVersion(String apiVersion) {
        String api = getApp().getVendorFactory().getDefaultApiVersion();
        try {
            int apiNum = Integer.parseInt(apiVersion);
            if (apiNum > 0)
                api = apiVersion;
        } catch (NumberFormatException ex) {
        }
        return api;
    }

    @Override
    protected AuthActionWithResult getObjectFromUpdate(Object update) {
        // Any other update type yields null.
        if (update instanceof AuthActionWithResult)
            return (AuthActionWithResult) update;
        return null;
    }

    public static final String SERVER_SRTING_FORMAT = "%s [%s]";

    /**
     * Listener for the version decrement and increment buttons; text that is not a number is left
     * untouched.
     */
    private static class ChangeApiVersionButtonClickListener implements View.OnClickListener {

        private final EditText editText;
        private final boolean increment;

        public ChangeApiVersionButtonClickListener(EditText editText, boolean increment) {
            this.editText = editText;
            this.increment = increment;
        }

        @Override
        public void onClick(View v) {
            try {
                int current = Integer.parseInt(editText.getText().toString());
                // There is no lower bound here: "1" minus one becomes "0", which getApiVersion
                // then replaces with the default on OK.
                current += increment ? 1 : -1;
                editText.setText(String.valueOf(current));
            } catch (NumberFormatException e) {
                //ignore if user entered bad apiVersion
            }
        }
    }

    /**
     * Treats a non-null field as an open dialog and relies on the dismiss listeners to clear it.
     */
    private boolean isDialogShowing(AlertDialog dialog) {
        return dialog != null;
    }
}
