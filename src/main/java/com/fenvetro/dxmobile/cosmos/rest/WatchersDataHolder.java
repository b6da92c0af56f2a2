package com.fenvetro.dxmobile.cosmos.rest;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.ui.listeners.OnFetchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder that notifies fetch listeners once its data is set.
 *
 */
public abstract class WatchersDataHolder<T> extends DataHolder {

	/** Container of the watchers. */
	private final List<OnFetchListener> watchers = new ArrayList<>();

	/** Mutex to synchronize on manipulations with the watching containers. */
	private final Object mutex = new Object();

	/** Internal flag indicating that data was updated. */
	private boolean dataUpdated;

	/**
	 * Instantiates a new data holder.
	 *
	 * @param app current application instance.
	 */
	public WatchersDataHolder(
			final DXMarketApplication app) {
		super(app);
	}

	/**
	 * Adds the listener to be notified on the fetch attempt finished.
	 *
	 * @param listener listener to add.
	 */
	public void addFetchListener(OnFetchListener listener) {
		// A late subscriber is notified at once if data is already set, so it never waits for a
		// later setData.
		synchronized (mutex) {
			if (listener != null) {
				watchers.add(listener);
			}
			// Runs even for a null listener, flushing any other waiting watchers.
			if (dataUpdated) {
				// Already updated - consider it fetched
				notifyWatchersDataUpdated();
			}
		}
	}

	/**
	 * Returns a value indicating whether data was set since the last reset.
	 *
	 * @return a value indicating whether data was set since the last reset.
	 */
	public boolean isDataUpdated() {
		return dataUpdated;
	}

	/**
	 * Notifies all watchers about data updated.
	 */
	protected void notifyWatchersDataUpdated() {
		synchronized (mutex) {
			// Callbacks run while the mutex is held. Watchers fire at most once per registration
			// because the list is cleared afterwards.
			for (OnFetchListener watcher : watchers) {
				watcher.onFetch();
			}
			watchers.clear();
		}
	}

	/**
	 * Reset data
	 */
	public void resetData() {
		reset();
		// Subclass state is cleared before the flag, so watchers added later wait for the next
		// setData.
		dataUpdated = false;
	}
	public void setData(T data)  {
		handleData(data);
		// The flag is set before notifying so callbacks already see isDataUpdated() as true.
		dataUpdated = true;
		notifyWatchersDataUpdated();
	}

	protected abstract void handleData(T data);
	protected abstract void reset();

}
