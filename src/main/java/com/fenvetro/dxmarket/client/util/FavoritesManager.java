/*
 * Keeps the user's favorite instrument symbols, caches them per login in shared preferences and
 * reconciles them with the server through FavoriteInstrumentsAction. Two sync paths share the same
 * flags. When add or delete changes are pending, they are applied to instrumentList, saved, and
 * sent as a diff, and the server's list then replaces instrumentList. Otherwise the list given to
 * syncFavorites is sent whole and the reply fills favoritesTO. A sync starts only when none is
 * running or a running full-list action can be stopped; while offline it waits on a one-shot
 * network listener.
 */
package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.favorites.FavoriteInstrumentsResponseTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.actions.FavoriteInstrumentsAction;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;
import com.fenvetro.dxmarket.client.application.LoginInfo;
import com.fenvetro.dxmarket.client.model.lo.MiniChartLO;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FavoritesManager {

    /**
     * Appended to the login to form the preferences key, so each login keeps its own cached list;
     * login "trader1" uses the key "trader1_quotes".
     */
    private static final String QUOTES_KEY = "_quotes";
    protected final DXMarketApplication app;
    /**
     * @deprecated
     */
    protected final List<InstrumentTO> instrumentList = new ArrayList<InstrumentTO>(6);
    /**
     * @deprecated
     */
    private List<InstrumentTO> modifiableList;
    /**
     * @deprecated
     */
    private Set<String> markedForDeletion;
    /**
     * Listeners are held only through weak references, so a listener with no other strong
     * reference is dropped silently; cleared entries are pruned while firing or removing.
     */
    private Set<WeakReference<SubscriptionChangeListener>> subscriptionListeners = new HashSet<WeakReference<SubscriptionChangeListener>>();
    private volatile boolean syncInProgress;
    /**
     * Holds only the full-list action, so that startSync can stop and restart it; the diff action
     * started in beginServerSyncOld is never stored here.
     */
    private FavoriteInstrumentsAction favoriteInstrumentsAction;
    private volatile boolean isSynchronized;
    private OnSyncStateChangeListener syncStateChangeListener;
    /**
     * Filled only from the full-list path's server reply; instrumentList is a separate list fed by
     * the cache and the diff path.
     */
    private final List<InstrumentTO> favoritesTO = new ArrayList<InstrumentTO>();
    /**
     * Null means no list has been given: the request then carries ListTO.EMPTY with the empty flag
     * false, while an empty list sets the flag true.
     */
    private List<String> favoritesSymbols = null;
    private final FifoUIEventPerformer performer;
    /**
     * At most one offline listener is kept, because startSync removes the previous one before
     * registering another.
     */
    private ApplicationStateListener pendingNetListener;

    public interface OnSyncStateChangeListener {
        /**
         * New status of sync
         *
         * @param isSynchronized new status of sync
         */
        void onSyncStateChanged(boolean isSynchronized);
    }

    public interface SubscriptionChangeListener {
        /**
         * Sent to indicate that subscription was changed
         *
         * @param manager This manager
         */
        void onSubscriptionChanged(FavoritesManager manager, boolean syncInProgress);
    }

    public FavoritesManager(DXMarketApplication app) {
        this.app = app;
        performer = new FifoUIEventPerformer();
        this.markedForDeletion = new HashSet<String>();
        this.modifiableList = null;
        this.markedForAddition = new HashSet<String>();
        // Runs after the sets are created; it calls updateLO, which fires listeners, but none can
        // be registered yet during construction.
        loadSubscriptionCache();
    }

    private void beginServerSync(final Context context, UIEventPerformer performer) {
        syncInProgress = true;
        ListTO addedSymbols = fromStringSet(markedForAddition);
        ListTO deletedSymbols = fromStringSet(markedForDeletion);
        // Pending changes take priority: if either set is non-empty, this round sends the diff and
        // the favoritesSymbols list is not sent.
        if (!addedSymbols.isEmpty() || !deletedSymbols.isEmpty()) {
            beginServerSyncOld(context, performer, addedSymbols, deletedSymbols);
        } else {
            boolean isEmptyList = favoritesSymbols != null && favoritesSymbols.isEmpty();
            favoriteInstrumentsAction = new FavoriteInstrumentsAction(context, performer, new SimpleLiveObjectListener() {
                @Override
                public void dataChanged(LiveObject liveObject) {
                    // Cleared before anything else, so a later startSync finds no running action
                    // to stop.
                    favoriteInstrumentsAction = null;
                    FavoriteInstrumentsResponseTO newFav = (FavoriteInstrumentsResponseTO) liveObject.getCurrent();
                    ListTO symbols = newFav.getSymbols();
                    favoritesTO.clear();
                    for (Object symbol : symbols) {
                        InstrumentTO instrument = createInstrument(((StringTO) symbol).getValue());
                        favoritesTO.add(instrument);
                    }
                    // The flag is cleared before the sync-state and subscription notifications, so
                    // listeners receive syncInProgress false.
                    syncInProgress = false;
                    markAsSynchronized();
                    fireSubscriptionChanged();
                }
            }, buildFavoritesListTO(), isEmptyList);
            favoriteInstrumentsAction.execute();
        }
    }

    private void beginServerSyncOld(final Context context, UIEventPerformer performer, ListTO addedSymbols, ListTO deletedSymbols) {
        // new changes are collected in different set
        markedForAddition.clear();
        // The request lists were built before this clear, so they still carry these symbols, while
        // changes made during the request land in the emptied sets.
        markedForDeletion.clear();
        // While this untracked action runs, syncInProgress stays true and
        // favoriteInstrumentsAction is null, so startSync returns without starting anything.
        new FavoriteInstrumentsAction(context, performer, new SimpleLiveObjectListener() {
            public void dataChanged(LiveObject liveObject) {
                // Suppose "XYZ" is added while the request is out: markedForAddition then holds
                // XYZ, this reply is dropped, and applySubscriptionChange merges XYZ locally,
                // saves, and starts a new diff sync.
                if (!FavoritesManager.this.isEmpty(FavoritesManager.this.markedForAddition) ||
                        !FavoritesManager.this.isEmpty(FavoritesManager.this.markedForDeletion)) {
                    // new changes while we were executing action
                    syncInProgress = false;
                    applySubscriptionChange(context); // it will restart sync
                    return;
                }
                FavoriteInstrumentsResponseTO newFav = (FavoriteInstrumentsResponseTO) liveObject.getCurrent();
                ListTO symbols = newFav.getSymbols();
                // The server's list replaces the local one wholesale, undoing any local filtering
                // the server did not keep.
                instrumentList.clear();
                for (Object symbol : symbols) {
                    InstrumentTO instrument = createInstrument(((StringTO) symbol).getValue());
                    instrumentList.add(instrument);
                }
                // reset modifiableList
                modifiableList = null;
                syncInProgress = false;
                markAsSynchronized();
                // notify change
                fireSubscriptionChanged();
                // store to sh prefs
                saveSubscription();
            }
        }, addedSymbols, deletedSymbols).execute();
    }

    private boolean isEmpty(Set<String> set) {
        return set == null || set.isEmpty();
    }

    private ListTO buildFavoritesListTO() {
        if (favoritesSymbols == null) return ListTO.EMPTY;
        ListTO favoritesTo = new ListTO();
        for (String favoriteSymbol : favoritesSymbols) {
            StringTO symbol = new StringTO();
            symbol.setValue(favoriteSymbol);
            favoritesTo.add(symbol);
        }
        return favoritesTo;
    }

    public static InstrumentTO createInstrument(String symbol) {
        InstrumentTO fIT = new InstrumentTO();
        fIT.setSymbol(symbol);
        return fIT;
    }

    /**
     * The pipe is escaped because split takes a regex; "A||B|" yields A and B, since empty
     * segments are skipped.
     */
    private static void fillList(List<InstrumentTO> list, String str) {
        String[] result = str.split("\\|");
        for (int i = 0; i < result.length; i++) {
            if (!result[i].equals("")) {
                InstrumentTO instr = createInstrument(result[i]);
                list.add(instr);
            }
        }
    }

    /**
     * @deprecated
     */
    private void filterInstrumentList(Iterable<String> instsToAdd, Iterable<String> instsToRemove) {
        // Additions run before removals, so a symbol in both sets ends up removed; matching uses
        // InstrumentTO equality on fresh symbol-only objects, unlike the case-insensitive
        // hasInstrument.
        for (String symbol : instsToAdd) {
            InstrumentTO newInst = createInstrument(symbol);
            if (!instrumentList.contains(newInst)) {
                instrumentList.add(newInst);
            }
        }
        for (String symbol : instsToRemove) {
            instrumentList.remove(createInstrument(symbol));
        }
    }

    private void fireSyncStateChange() {
        if (syncStateChangeListener != null) {
            syncStateChangeListener.onSyncStateChanged(isSynchronized);
        }
    }

    /**
     * Each symbol is followed by "|", so [A, B] gives "A|B|" and an empty list gives "", which
     * loads back as an empty list.
     */
    private static String fromListToString(List<InstrumentTO> list) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            output.append(list.get(i).getSymbol());
            output.append("|");
        }
        return output.toString();
    }

    private static ListTO fromStringSet(Iterable<String> symbols) {
        ListTO listTO = new ListTO();
        for (String symbol : symbols) {
            StringTO instr = new StringTO();
            instr.setValue(symbol);
            listTO.add(instr);
        }
        return listTO;
    }

    /**
     * The cache is read only in auth state AUTH_LOGGED_IN with preferences available. A missing key falls back
     * to the preview-mode subscription, while a stored empty string gives an empty list.
     */
    private final void loadSubscriptionCache() {
        LoginInfo loginInfo = app.getState().getLoginInfo();
        // Cleared first so a reload does not duplicate entries; both fallback branches use the
        // vendor's preview-mode subscription.
        instrumentList.clear();
        if (app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN
                && app.getDefaultSharedPreferences() != null) {
            String db = app.getDefaultSharedPreferences().getString(loginInfo.getCurrentCredentials().getLogin() + QUOTES_KEY, null);
            if (db == null) {
                instrumentList.addAll(app.getVendorFactory().getPreviewModeSubscription());
            } else {
                fillList(instrumentList, db);
            }
        } else {
            instrumentList.addAll(app.getVendorFactory().getPreviewModeSubscription());
        }
        updateLO();
    }

    private void saveSubscription() {
        LoginInfo loginInfo = app.getState().getLoginInfo();
        // Nothing is stored when not logged in or without preferences, and then updateLO is
        // skipped as well.
        if (app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN
                && app.getDefaultSharedPreferences() != null) {
            SharedPreferences.Editor editor = app.getDefaultSharedPreferences().edit();
            String subscription = fromListToString(instrumentList);
            editor.putString(loginInfo.getCurrentCredentials().getLogin() + QUOTES_KEY, subscription);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            updateLO();
        }
    }

    /**
     * @deprecated
     */
    private final Set<String> markedForAddition;

    public OnSyncStateChangeListener getSyncStateChangeListener() {
        return syncStateChangeListener;
    }

    public void setSyncStateChangeListener(OnSyncStateChangeListener syncStateChangeListener) {
        this.syncStateChangeListener = syncStateChangeListener;
    }

    public void syncFavorites(final List<String> favoritesSymbols, Context context) {
        // The caller's list is stored by reference, so later changes to it affect the next
        // full-list request.
        this.favoritesSymbols = favoritesSymbols;
        startSync(context);
    }

    private void startSync(Context context) {
        boolean isRestart = false;
        // A running full-list action is stopped, and the sync restarts even though syncInProgress
        // is still true.
        if (favoriteInstrumentsAction != null) {
            isRestart = true;
            favoriteInstrumentsAction.stopAction();
            favoriteInstrumentsAction = null;
        }
        // Otherwise a running diff sync makes this call a no-op; changes marked in the meantime
        // are picked up by that sync's reply handler.
        if (!syncInProgress || isRestart) {
            if (pendingNetListener != null) {
                app.getState().removeStateListener(pendingNetListener);
                pendingNetListener = null;
            }
            // Going offline does not set syncInProgress, so each further call just replaces the
            // pending listener.
            if (app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED) {
                beginServerSync(context, performer);
            } else {
                // Offline, the sync waits for NET_CONNECTED. The listener removes itself first so it
                // triggers only once.
                pendingNetListener = new ApplicationStateListener() {
                    public void stateChanged(int packedStateOld, int packedStateNew) {
                        if (ApplicationStateHolder.getNetState(packedStateNew) == ApplicationStateHolder.NET_CONNECTED) {
                            app.getState().removeStateListener(this);
                            // Clears the field only if it still points here, so a newer listener
                            // registered in the meantime is kept.
                            if (pendingNetListener == this) {
                                pendingNetListener = null;
                            }
                            triggerServerSync(context, performer);
                        }
                    }
                };
                app.getState().addStateListener(pendingNetListener);
            }
        }
    }

    private void triggerServerSync(Context context, UIEventPerformer performer) {
        beginServerSync(context, performer);
    }

    /**
     * @deprecated
     */
    public List<InstrumentTO> getSubscriptionsList() {
        // A read-only view, not a snapshot: later changes to instrumentList show through it.
        return Collections.unmodifiableList(instrumentList);
    }

    public ListTO getFavoritesTO() {
        return new ListTO(favoritesTO);
    }

    protected void updateLO() {
        // Every call pushes the whole instrumentList to the shared MiniChartLO, then notifies
        // subscription listeners.
        ListTO quotesList = new ListTO(instrumentList);
        MiniChartLO.getInstance(app.getRegistry()).setInstruments(quotesList);
        fireSubscriptionChanged();
    }

    /**
     * @deprecated
     */
    public boolean isMarkedForDeletion(InstrumentTO iTO) {
        return markedForDeletion != null && markedForDeletion.contains(iTO.getSymbol());
    }

    /**
     * @deprecated
     */
    public List<InstrumentTO> getDirectModificationList() {
        // Copied lazily once and returned on every call until a successful diff reply resets it;
        // edits to the copy never reach instrumentList.
        if (modifiableList == null) {
            modifiableList = new ArrayList<InstrumentTO>(instrumentList);
        }
        return modifiableList;
    }

    public void addSubscriptionChangeListener(SubscriptionChangeListener listener) {
        subscriptionListeners.add(new WeakReference<SubscriptionChangeListener>(listener));
    }

    public void removeSubscriptionChangeListener(SubscriptionChangeListener listener) {
        // Prunes cleared references met before the match and stops at the first identity match.
        for (Iterator<WeakReference<SubscriptionChangeListener>> iter = subscriptionListeners.iterator(); iter.hasNext(); ) {
            WeakReference<SubscriptionChangeListener> wl = iter.next();
            SubscriptionChangeListener cl = wl.get();
            if (cl == null) {
                iter.remove();
            } else if (cl == listener) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * @deprecated
     */
    public void addInstrument(InstrumentTO instrument) {
        // The duplicate check is case-insensitive against instrumentList only; just the symbol is
        // recorded, and nothing changes until applySubscriptionChange.
        if (hasInstrument(instrument))
            return;
        markedForAddition.add(instrument.getSymbol());
        fireSubscriptionChanged();
    }

    public void applySubscriptionChange(Context context) {
        // Order: merge locally, save and refresh the chart, then startSync, which sends the sets
        // as a diff if no sync is running.
        filterInstrumentList(markedForAddition, markedForDeletion);
        saveSubscription();
        startSync(context);
    }

    /**
     * @deprecated
     */
    public void clearAddedInstruments() {
        if (markedForAddition != null) {
            markedForAddition.clear();
        }
    }

    /**
     * @deprecated
     */
    public void deleteInstrument(InstrumentTO instrument) {
        // Only symbols already in instrumentList, compared ignoring case, can be marked.
        if (!hasInstrument(instrument)) {
            return;
        }
        markedForDeletion.add(instrument.getSymbol());
        fireSubscriptionChanged();
    }


    /**
     * @deprecated
     */
    public boolean hasInstrument(InstrumentTO iTO) {
        for (Object anInstrumentList : instrumentList) {
            InstrumentTO it = (InstrumentTO) anInstrumentList;
            if (it.getSymbol().equalsIgnoreCase(iTO.getSymbol())) {
                return true;
            }
        }
        return false;
    }

    public void fireSubscriptionChanged() {
        // HashSet iteration gives no fixed call order; each listener receives the current
        // syncInProgress.
        for (Iterator<WeakReference<SubscriptionChangeListener>> iter = subscriptionListeners.iterator(); iter.hasNext(); ) {
            WeakReference<SubscriptionChangeListener> wl = iter.next();
            SubscriptionChangeListener cl = wl.get();
            if (cl == null) {
                iter.remove();
            } else {
                cl.onSubscriptionChanged(this, syncInProgress);
            }
        }
    }

    public boolean isSyncInProgress() {
        return syncInProgress;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public void markAsNotSynchronized() {
        isSynchronized = false;
        fireSyncStateChange();
    }

    public void markAsSynchronized() {
        isSynchronized = true;
        fireSyncStateChange();
    }

    public void reset(){
        // Clears the sync flags and the full-list inputs; instrumentList, the cache and the
        // listeners are kept, and markAsNotSynchronized notifies the sync-state listener.
        syncInProgress = false;
        markAsNotSynchronized();
        markedForAddition.clear();
        markedForDeletion.clear();
        favoritesTO.clear();
        favoritesSymbols = null;
    }

}
