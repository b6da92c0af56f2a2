package com.fenvetro.dxmarket.client.net.address;

import android.content.SharedPreferences;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The servers the app may connect to and the choice among them, kept in the default preferences:
 * the last server (its key in the map and its address type, "demo" or "live"), the server of the
 * last successful login, and whether debug mode (server changing) is on. The map is the vendor's
 * servers (all of them in debug mode), then the standalone brokers' servers, then the servers
 * added by hand in debug mode.
 */
public class ServerAddressDataHolder {

    private static final String LAST_SERVER_KEY = "last_server_key";
    private static final String LAST_SERVER_ADDRESS = "last_server_address";
    private static final String LAST_LOGGED_IN_SERVER_KEY = "last_logged_in_server_key";
    private static final String DEBUG_MODE = "server_debug_mode";
    private static final String DEFAULT_ADDRESS = "demo";

    private final DXMarketApplication app;
    private final Map<String, ServerDescriptor> standaloneServers = new LinkedHashMap<>();
    private final Map<String, ServerDescriptor> debugServers = new LinkedHashMap<>();
    private ServerChangingUIListener serverChangingUIListener;

    public ServerAddressDataHolder(DXMarketApplication app) {
        this.app = app;
        // A login that succeeds remembers the server it was made on.
        app.getState().addStateListener(new ApplicationStateListener() {
            @Override
            public void stateChanged(int oldState, int newState) {
                if (ApplicationStateHolder.getAuthState(newState) == ApplicationStateHolder.AUTH_LOGGED_IN
                        && ApplicationStateHolder.getAuthState(oldState) != ApplicationStateHolder.AUTH_LOGGED_IN) {
                    getPrefs().edit().putString(LAST_LOGGED_IN_SERVER_KEY, getLastServerKey()).apply();
                }
            }
        });
    }

    private SharedPreferences getPrefs() {
        return app.getDefaultSharedPreferences();
    }

    public Map<String, ServerDescriptor> getMap() {
        Map<String, ServerDescriptor> map = new LinkedHashMap<>(app.getVendorFactory().getAvailableServers(isDebugMode()));
        map.putAll(standaloneServers);
        map.putAll(debugServers);
        return map;
    }

    /** How many servers the vendor offers outside debug mode. */
    public int getActiveEnvsCount() {
        return app.getVendorFactory().getAvailableServers(false).size();
    }

    public ServerDescriptor getDescriptor(String key) {
        return getMap().get(key);
    }

    /** The stored server key while the map has it, else the map's first server. */
    public String getLastServerKey() {
        String key = getPrefs().getString(LAST_SERVER_KEY, null);
        Map<String, ServerDescriptor> map = getMap();
        if (key == null || !map.containsKey(key)) {
            key = map.isEmpty() ? null : map.keySet().iterator().next();
        }
        return key;
    }

    public String getLastServerAddress() {
        return getPrefs().getString(LAST_SERVER_ADDRESS, DEFAULT_ADDRESS);
    }

    public void setLastServerAddress(String key, String address) {
        getPrefs().edit().putString(LAST_SERVER_KEY, key).putString(LAST_SERVER_ADDRESS, address).apply();
    }

    /** The server of the last successful login, or "" before any. */
    public String getLastLoggedInServerKey() {
        return getPrefs().getString(LAST_LOGGED_IN_SERVER_KEY, "");
    }

    public boolean isDebugMode() {
        return getPrefs().getBoolean(DEBUG_MODE, false);
    }

    /** Turns debug mode on or off and tells the UI listener. */
    public void toggleAllowedServerChange() {
        boolean debugMode = !isDebugMode();
        getPrefs().edit().putBoolean(DEBUG_MODE, debugMode).apply();
        if (serverChangingUIListener != null) {
            serverChangingUIListener.onPermissionChanged(debugMode);
        }
    }

    public void setServerChangingUIListener(ServerChangingUIListener serverChangingUIListener) {
        this.serverChangingUIListener = serverChangingUIListener;
    }

    /** Adds a fixed server with the given live and demo "host:port" addresses. */
    public void addDebugServer(String title, String live, String demo) {
        Map<String, ServerAddress> addresses = new HashMap<>();
        addresses.put("demo", new ServerAddress(demo, null));
        addresses.put("live", new ServerAddress(live, null));
        debugServers.put(title, ServerDescriptor.newFixedServer(addresses));
    }

    public Map<String, ServerDescriptor> getStandaloneServerDescriptors() {
        return standaloneServers;
    }

    public void updateStandaloneServers(Map<String, ServerDescriptor> servers) {
        standaloneServers.clear();
        standaloneServers.putAll(servers);
    }
}
