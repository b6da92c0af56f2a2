/*
 * Holds process-wide client state for the trading app: a lazily built live-object registry,
 * class-keyed data-holder stores, weakly held listener lists and a few lazily created helpers.
 * onCreate must run before the other methods. It records whether this is the first launch, builds
 * the vendor factory and then the state holder and event manager from it, and wires lifecycle
 * callbacks that count resumed activities and relay events to activity listeners. clear() tears
 * down the registry but keeps its live objects, and the next getRegistry() re-registers them into
 * a fresh registry. destroy() drops per-session objects so their getters rebuild them. Static
 * methods gate heavy UI work through a one-permit semaphore and a bit mask.
 */
package com.fenvetro.dxmarket.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDexApplication;

import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.client.application.AndroidApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.BaseLoginInfo;
import com.fenvetro.dxmarket.client.application.MultiAccountListener;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.conf.data.DataHoldersCache;
import com.fenvetro.dxmarket.client.conf.data.ParentDataHoldersCache;
import com.fenvetro.dxmarket.client.customization.VendorFactory;
import com.fenvetro.dxmarket.client.link.LinksProvider;
import com.fenvetro.dxmarket.client.localization.LocalizationService;
import com.fenvetro.dxmarket.client.model.event.EventManager;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.net.address.ServerAddressDataHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.EmptyActivityLifecycleCallbacks;
import com.fenvetro.dxmarket.client.ui.order.editor.AtomicRequestListener;
import com.fenvetro.dxmarket.client.ui.quote.details.Gyroscope;
import com.fenvetro.dxmarket.client.ui.quote.details.chartsettings.TimescalesManager;
import com.fenvetro.dxmarket.client.util.FavoritesManager;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.CacheStorerFactory;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.MemoryCacheStorer;
import com.fenvetro.mobtr.model.NullCacheStorer;
import com.fenvetro.mobtr.model.Synchronizer;
import com.google.android.gms.iid.InstanceID;

import app.resources.StringIds;
import com.securepreferences.SecurePreferences;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public abstract class DXMarketApplication extends MultiDexApplication {

	/**
	 * This key is written on every launch, so the default preferences file is never empty after
	 * the first run; see setFirstLaunchFlag.
	 */
	private static final String APPLICATION_FIRST_LAUNCH = ".first_launch";


	public static final String PREFERENCES_BUNDLE_NAME = "DXprefs";
	public static final String SECURE_PREFERENCES_BUNDLE_NAME = "SecureCosmosPrefs";

	public static final String LAST_LOGIN = "last_login";
	public static final String FIRST_OPEN_EMAIL_LOGIN = "first_open_email_login";
	public static final String HASHED_PASSWORD = "hashed_password";
	public static final String PASSWORD = "password";
	public static final String LOGIN_AFTER_REGISTRATION = ".login_after_registration";
	public static final String AUTH_START_TIME = ".authStartTime";
	public static final String AUTH_METHOD = ".authMethod";
	public static final String AUTH_TOKEN = "auth_token";
	private AndroidApplicationStateHolder mCurrentState;
	protected String deviceId;

	private AtomicRequestListener atomicRequestListener;

	private boolean isFirstLaunch;

	/**
	 * Bit flags for startHeavyUI and stopHeavyUI; each uses its own bit, so several can be active
	 * in uiOperationsMask at once.
	 */
	public static final long HORIZONTAL_SCROLL = 1 << 0;
	public static final long EDIT_MODE = 1 << 1;

	public static final long CHART_SCROLL = 1 << 2;
	public static final long DETAILS_ANIMATION = 1 << 4;

	/**
	 * An available permit means no heavy UI operation is running; startHeavyUI drains it and
	 * stopHeavyUI returns it once every bit in uiOperationsMask is cleared.
	 */
	private static final Semaphore uiIntensive = new Semaphore(1);
	private static long uiOperationsMask = 0;

	/**
	 * Waits up to 5 seconds for heavy UI work to end, then hands the permit straight back, so it
	 * acts only as a gate and the other waiters can pass too; on timeout it returns without
	 * releasing anything.
	 */
	public static void acuireUIPermit() throws InterruptedException {
		if (uiIntensive.tryAcquire(5, TimeUnit.SECONDS)) {
			uiIntensive.release();
		}
	}

	/**
	 * Live objects saved by clear() so that the next getRegistry() can register them into a new
	 * registry; null at all other times.
	 */
	private Vector<?> liveObjects;

	/**
	 * Volatile so the unsynchronized first check in getRegistry sees either null or a fully built
	 * registry.
	 */
	private volatile LiveObjectRegistry registry;

	private final LocalizationService localizationService = new LocalizationService(this);

	/**
	 * Keyed by holder class, so there is at most one holder per key and a later put replaces the
	 * earlier one.
	 */
	private final Map<Class<? extends DataHolder>, DataHolder> savedDataHolders = new HashMap<Class<? extends DataHolder>, DataHolder>();
	/**
	 * The listener lists hold weak references, so registering does not keep a listener alive; the
	 * notify methods prune cleared entries while they iterate.
	 */
	private final List<WeakReference<ActivityStateListener>> activityStateListeners = new ArrayList<WeakReference<ActivityStateListener>>();
	private final List<WeakReference<KeyboardListener>> keyboardListeners = new ArrayList<WeakReference<KeyboardListener>>();
	private final Handler handler = new Handler();
	private final Set<WeakReference<EventListener>> mEventListeners = new HashSet<WeakReference<EventListener>>();
	private final Map<Class<? extends DataHolder>, DataHolder> sharedHolders = new HashMap<Class<? extends DataHolder>, DataHolder>();

	/**
	 * Holds one DataHoldersCache per id returned by getSharedHoldersId(), each created on first
	 * use in getSharedDataHolder.
	 */
	private final Map<String, DataHoldersCache> sharedDataHolders = new HashMap<String, DataHoldersCache>();
	private TimescalesManager mTimescalesManager;
	private VendorFactory mVendorFactory;
	private MultiAccountListener mMultiAccountListener;
	private Gyroscope gyroscope;

	static {
		// Runs at class load, before onCreate, and installs in-memory cache storage globally
		// through CacheStorerFactory.
		CacheStorerFactory.setCacheStorerImpl(new MemoryCacheStorer());
	}

	/**
	 * Joins the platform ANDROID_ID and the package name with a dot, for example abc and com.x
	 * give abc.com.x.
	 */
	private String getUniqueDeviceId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "."
				+ getApplicationContext().getPackageName();
	}

	/**
	 * Must run before anything writes the default preferences, because an empty file is what marks
	 * the first launch. The flag is written afterwards so the file is non-empty, and later
	 * launches read false.
	 */
	private void setFirstLaunchFlag() {
		SharedPreferences sharedPreferences = getDefaultSharedPreferences();
		isFirstLaunch = sharedPreferences.getAll().keySet().size() == 0;
		sharedPreferences.edit().putBoolean(APPLICATION_FIRST_LAUNCH, false).apply();
	}

	/**
	 * Draining removes the permit so that acuireUIPermit callers wait, and the mask records which
	 * operations are active. Example: startHeavyUI(HORIZONTAL_SCROLL) then
	 * startHeavyUI(CHART_SCROLL) leaves a mask of 1|4 = 5.
	 */
	public static void startHeavyUI(long mask) {
		uiIntensive.drainPermits();
		uiOperationsMask = uiOperationsMask | mask;
	}

	/**
	 * Clears only the given bits, and releases a permit when no bits remain and none is available,
	 * so there is never more than one. Continuing the example, stopHeavyUI(HORIZONTAL_SCROLL)
	 * leaves 4 and the gate stays closed; stopHeavyUI(CHART_SCROLL) leaves 0 and releases it.
	 */
	public static void stopHeavyUI(long mask) {
		uiOperationsMask = uiOperationsMask & ~mask;
		if (uiOperationsMask == 0 && uiIntensive.availablePermits() == 0) {
			uiIntensive.release();
		}
	}

	public void addActivityOnStopListener(ActivityStateListener listener) {
		activityStateListeners.add(new WeakReference<ActivityStateListener>(listener));
	}

	/**
	 * Puts data holder into storage using its class as a key. If there is already a holder of same class it will be
	 * overridden.
	 */
	public void addDataHolder(DataHolder dataHolder) {
		addDataHolder(dataHolder.getClass(), dataHolder);
	}

	public void addEventListener(EventListener listener) {
		mEventListeners.add(new WeakReference<EventListener>(listener));
	}

	public void addKeyboardListener(KeyboardListener listener) {
		keyboardListeners.add(new WeakReference<KeyboardListener>(listener));
	}

	/**
	 * Keyed by runtime class, so a second holder of the same class replaces the first.
	 */
	public void addSharedHolder(DataHolder dataHolder) {
		sharedHolders.put(dataHolder.getClass(), dataHolder);
	}

	/**
	 * Synchronized on this, the same lock getRegistry uses to build a registry. It snapshots the
	 * live objects before unregistering them so getRegistry can restore them later. The change
	 * listener is detached and the null cache storer set before any object is unregistered.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void clear() {
		if (registry != null) {
			liveObjects = registry.getLiveObjects();
			registry.setChangeRequestListener(null);
			registry.setState(new NullCacheStorer());
			for (Object liveObject : liveObjects) {
				registry.unregister(((LiveObject) liveObject).getId());
			}
			registry = null;
		}
		atomicRequestListener = null;
	}

	public void clearEventListeners() {
		mEventListeners.clear();
	}

	public void clearSavedDataHolders() {
		savedDataHolders.clear();
	}

	public void clearSharedHolders() {
		sharedHolders.clear();
	}

	/**
	 * Server address and favorites are rebuilt lazily by their getters on next use. The order
	 * editor is detached from its live object before it is dropped. mCurrentState exists only
	 * after onCreate.
	 */
	public synchronized void destroy() {
		if (mOrderEditorModel != null) {
			mOrderEditorModel.setLiveObject(null);
			mOrderEditorModel = null;
		}
		mServerPreferences = null;
		mFavoritesManager = null;
		mCurrentState.clear();
	}

	public AtomicRequestListener getAtomicRequestListener() {
		return atomicRequestListener;
	}

	public SharedPreferences getDefaultSharedPreferences() {
		return getSharedPreferences(PREFERENCES_BUNDLE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Computed once and cached for the life of the process.
	 */
	public String getAppDeviceId() {
		if (deviceId == null) {
			deviceId = getUniqueDeviceId();
		}
		return deviceId;
	}

	/**
	 * Returns a UUID derived from the Google Instance ID, or a random one if no Instance ID is available
	 */
	public String getDeviceUUID() {
		// Hashes the Instance ID into a name-based UUID, so the same Instance ID always gives the
		// same string. A null ID gives a new random UUID on every call.
		return (InstanceID.getInstance(this.getApplicationContext()).getId() != null) ? UUID.nameUUIDFromBytes(InstanceID.getInstance(this.getApplicationContext()).getId().getBytes(StandardCharsets.UTF_8)).toString() : UUID.randomUUID().toString();

	}

	/**
	 * Notifies that the event occurred only once (after the first Application launch after installation). Otherwise,
	 * returns false
	 */

	public boolean getFirstLaunchAndSetFalse() {
		// Returns true at most once per process, and only when setFirstLaunchFlag found the
		// preferences empty.
		if (isFirstLaunch) {
			isFirstLaunch = false;
			return true;
		}
		return false;
	}

	public FavoritesManager getGlobalFavoritesManager() {
		// Created on first use through the overridable newFavoritesManager; destroy() resets it so
		// the next call builds a new one.
		if (mFavoritesManager == null) {
			mFavoritesManager = newFavoritesManager();
		}
		return mFavoritesManager;
	}

	public Gyroscope getGyroscope() {
		return gyroscope;
	}

	/**
	 * @return the localizationService
	 */
	public LocalizationService getLocalizationService() {
		return localizationService;
	}

	/**
	 * Returns cached login info. <br>
	 * <b>NOTE</b> Call it only if you are sure that application state contains valid login info
	 *
	 * @return non-{@code null} cached login info
	 */
	public BaseLoginInfo getLoginInfo() {
		return (BaseLoginInfo) mCurrentState.getLoginInfo();
	}

	/**
	 * Builds push notification data from the device id and the Firebase token
	 */
	public PushAppTO getPushNotificationData() {
		// Pairs the cached device id with the token supplied by the subclass.
		PushAppTO pushAppTO = new PushAppTO();
		pushAppTO.setDeviceId(getAppDeviceId());
		pushAppTO.setPushAppId(getFirebaseToken());
		return pushAppTO;
	}

	/**
	 * Double-checked creation: the volatile field lets later calls skip the lock. A registry
	 * created after clear() receives the live objects saved there, and the saved list is then
	 * nulled so they are registered only once.
	 */
	public LiveObjectRegistry getRegistry() {
		if (registry == null) {
			synchronized (this) {
				if (registry == null) {
					registry = new LiveObjectRegistry();
					if (liveObjects != null) {
						for (Object liveObject : liveObjects) {
							registry.register((LiveObject) liveObject);
						}
						liveObjects = null;
					}

				}
			}
		}
		return registry;
	}

	/**
	 * A read-only view, so it reflects later changes made through addDataHolder and
	 * clearSavedDataHolders.
	 */
	public Map<Class<? extends DataHolder>, DataHolder> getSavedDataHolders() {
		return Collections.unmodifiableMap(savedDataHolders);
	}

	public SharedPreferences getSecureSharedPreferences() {
		// Builds a new SecurePreferences wrapper over the same named file on each call.
		return new SecurePreferences(getApplicationContext(), SECURE_PREFERENCES_BUNDLE_NAME, SECURE_PREFERENCES_BUNDLE_NAME);
	}

	public ServerAddressDataHolder getServerDataHolder() {
		if (mServerPreferences == null) {
			mServerPreferences = new ServerAddressDataHolder((DXMarketApplication) this);
		}
		return mServerPreferences;
	}

	/**
	 * Holders are cached per id from getSharedHoldersId(). A different id gets its own cache, and
	 * the earlier cache stays in the map in case that id comes back.
	 */
	public <T extends DataHolder> T getSharedDataHolder(Class<T> dataHolderClass) {
		String sharedHoldersId = getSharedHoldersId();
		DataHoldersCache holders = sharedDataHolders.get(sharedHoldersId);
		if (holders == null) {
			holders = new ParentDataHoldersCache((DXMarketApplication) this);
			sharedDataHolders.put(sharedHoldersId, holders);
		}
		return holders.getHolder(dataHolderClass);
	}

	public Map<Class<? extends DataHolder>, DataHolder> getSharedHolders() {
		return Collections.unmodifiableMap(sharedHolders);
	}

	public AndroidApplicationStateHolder getState() {
		return mCurrentState;
	}

	public TimescalesManager getTimescalesManager() {
		return mTimescalesManager;
	}

	/**
	 * Returns the {@code Synchronizer} for UI thread. Can be safely called in non UI threads.
	 */
	public Synchronizer getUISync() {
		// Posts runnables to the handler created when this application was constructed, so work
		// runs on that handler's looper. The volatile field and the lock keep creation to a single
		// instance.
		if (synchronizer == null) {
			synchronized (this) {
				if (synchronizer == null) {
					synchronizer = handler::post;
				}
			}
		}
		return synchronizer;
	}

	public SharedPreferences getUserSharedPreferences() {
		// Uses a per-login file named DXprefs.<login>, so it needs valid login info just like
		// getLoginInfo.
		return getSharedPreferences(PREFERENCES_BUNDLE_NAME + "." + getLoginInfo().getCurrentCredentials().getLogin(), Context.MODE_PRIVATE);
	}

	public VendorFactory getVendorFactory() {
		return mVendorFactory;
	}

	public boolean hasResumedActivities() {
		// The counter is kept by the lifecycle callbacks set up in onCreate: it goes up on resume
		// and down on pause.
		return resumedActivities != 0;
	}

	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}

	public boolean isFirstLaunch() {
		return isFirstLaunch;
	}

	public boolean isIgnoreMaintenance() {
		return ignoreMaintenance;
	}

	public boolean isMultiAccount() {
		// Needs onCreate to have set mMultiAccountListener.
		return mMultiAccountListener.isMultiAccount();
	}

	public boolean isProdServer() {
		// True only when the last chosen server key equals the prod_server_key string resource.
		String prodServerAddress = getString(StringIds.prod_server_key);
		return getServerDataHolder().getLastServerKey().equals(prodServerAddress);
	}

	protected abstract VendorFactory createVendorFactory();

	/**
	 * Returns the Firebase Application Instance ID token that refers to the individual app instance.
	 */
	abstract protected String getFirebaseToken();

	abstract public LinksProvider getLinksProvider();

	abstract protected String getSharedHoldersId();

	abstract public boolean isDebugBuild();

	/**
	 * Creates new instance of {@code FavoritesManager} to be returned by {@link #getGlobalFavoritesManager()}
	 */
	protected FavoritesManager newFavoritesManager() {
		// Override to supply another manager; it is called again after each destroy() reset.
		return new FavoritesManager(this);
	}

	public void notifyActivityOnPause(Activity activity) {
		// All notify methods follow the same pattern: listeners already collected are removed
		// while iterating, and the rest are called in list order.
		for (Iterator<WeakReference<ActivityStateListener>> iterator = activityStateListeners.iterator(); iterator
				.hasNext();) {
			ActivityStateListener listener = iterator.next().get();
			if (listener == null) {
				iterator.remove();
			} else {
				listener.onActivityPause(activity);
			}
		}
	}

	public void notifyActivityOnStart(Activity activity) {
		for (Iterator<WeakReference<ActivityStateListener>> iterator = activityStateListeners.iterator(); iterator
				.hasNext();) {
			ActivityStateListener listener = iterator.next().get();
			if (listener == null) {
				iterator.remove();
			} else {
				listener.onActivityStart(activity);
			}
		}
	}

	public void notifyActivityOnStop(Activity activity) {
		for (Iterator<WeakReference<ActivityStateListener>> iterator = activityStateListeners.iterator(); iterator
				.hasNext();) {
			ActivityStateListener listener = iterator.next().get();
			if (listener == null) {
				iterator.remove();
			} else {
				listener.onActivityStop(activity);
			}
		}
	}

	public void notifyKeyboardStateChanged(boolean visible, int height) {
		for (Iterator<WeakReference<KeyboardListener>> iterator = keyboardListeners.iterator(); iterator.hasNext();) {
			KeyboardListener listener = iterator.next().get();
			if (listener == null) {
				iterator.remove();
			} else {
				listener.onKeyboardStateChanged(visible, height);
			}
		}
	}

	public void notifyListeners(final EventManager eventManager, final ListTO orderEventList,
			final int orderEventCount, final ListTO currencyEventList, final int currencyEventCount,
			final long timestamp) {
		// When no listener is registered yet, delivery is tried once more after 3000 ms on a
		// Handler bound to the calling thread's looper, so listeners registered in the meantime
		// still get the events. If none has been registered by then, the events go nowhere. new
		// Handler() needs the calling thread to have a Looper.
		if (mEventListeners.isEmpty()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (Iterator<WeakReference<EventListener>> iterator = mEventListeners.iterator(); iterator.hasNext();) {
						EventListener listener = iterator.next().get();
						if (listener == null) {
							iterator.remove();
						} else {
							listener.onNewEvents(eventManager, orderEventList, orderEventCount, currencyEventList,
									currencyEventCount, timestamp);
						}
					}
				}
			}, 3000);
		} else {
			// Delivered synchronously on the calling thread.
			for (Iterator<WeakReference<EventListener>> iterator = mEventListeners.iterator(); iterator.hasNext();) {
				EventListener listener = iterator.next().get();
				if (listener == null) {
					iterator.remove();
				} else {
					listener.onNewEvents(eventManager, orderEventList, orderEventCount, currencyEventList,
							currencyEventCount, timestamp);
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first so the first-launch check reads the preferences before anything else writes
		// them.
		setFirstLaunchFlag();

		// The vendor factory must exist before the state holder and the event manager, because
		// both are built from it.
		mVendorFactory = createVendorFactory();
		mCurrentState = new AndroidApplicationStateHolder(mVendorFactory.newLoginInfo());
		mVendorFactory.initEventManager((DXMarketApplication) this);
		mEventListeners.clear();
		mTimescalesManager = new TimescalesManager(this);
		// This getRegistry call is what creates the registry during startup.
		mMultiAccountListener = new MultiAccountListener(AccountLO.getInstance(getRegistry()));
		gyroscope = new Gyroscope(super.getApplicationContext());

		// Pause and resume adjust resumedActivities. Pause, start and stop are also relayed to
		// ActivityStateListener instances; resume is not.
		registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {

			@Override
			public void onActivityPaused(Activity activity) {
				--resumedActivities;
				notifyActivityOnPause(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				++resumedActivities;

			}

			@Override
			public void onActivityStarted(Activity activity) {
				notifyActivityOnStart(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				notifyActivityOnStop(activity);
			}
		});

	}

	public void removeEventListener(EventListener listener) {
		for (Iterator<WeakReference<EventListener>> iterator = mEventListeners.iterator(); iterator.hasNext();) {
			EventListener itListener = iterator.next().get();
			// Compares by identity and prunes cleared references along the way.
			if (itListener == null || itListener == listener) {
				iterator.remove();
			}
		}
	}

	public void removeKeyboardListener(KeyboardListener listener) {
		for (Iterator<WeakReference<KeyboardListener>> iterator = keyboardListeners.iterator(); iterator.hasNext();) {
			KeyboardListener keyboardListener = iterator.next().get();
			// Calls equals on the given listener, so it must not be null; cleared references are
			// not pruned here.
			if (listener.equals(keyboardListener)) {
				iterator.remove();
			}
		}
	}

	public void setAtomicRequestListener(AtomicRequestListener atomicRequestListener) {
		this.atomicRequestListener = atomicRequestListener;
	}

	public void setIgnoreMaintenance(boolean ignoreMaintenance) {
		this.ignoreMaintenance = ignoreMaintenance;
	}

	public void setOrderEditorModel(OrderEditorModel model) {
		mOrderEditorModel = model;
	}

	public void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Puts data holder into storage using its class as a key. If there is already a holder of same class it will be
	 * overridden.
	 */
	public void addDataHolder(Class clazz, DataHolder dataHolder) {
		// The raw Class key lets a holder be stored under a class other than its own runtime
		// class.
		savedDataHolders.put(clazz, dataHolder);
	}

	/**
	 * Removes all data holders except of given class from storage
	 */
	public void clearSavedDataHolders(Class<? extends DataHolder> exceptClass) {
		// Keeps only the entry whose key equals exceptClass; passing null removes every entry.
		for (Iterator<Map.Entry<Class<? extends DataHolder>, DataHolder>> iterator = savedDataHolders.entrySet()
				.iterator(); iterator.hasNext();) {
			Map.Entry<Class<? extends DataHolder>, DataHolder> entry = iterator.next();
			if (!entry.getKey().equals(exceptClass)) {
				iterator.remove();
			}
		}
	}

	/**
	 * The first three fields are reset by destroy() and rebuilt or set again later.
	 */
	private ServerAddressDataHolder mServerPreferences;
	private FavoritesManager mFavoritesManager;
	private OrderEditorModel mOrderEditorModel;
	/**
	 * Volatile for the double-checked creation in getUISync.
	 */
	private volatile Synchronizer synchronizer;
	private boolean ignoreMaintenance = false;
	private int resumedActivities = 0;

	/**
	 * Receives the activity pause, start and stop callbacks relayed from the lifecycle callbacks
	 * registered in onCreate.
	 */
	public static interface ActivityStateListener {

		abstract void onActivityPause(Activity activity);

		abstract void onActivityStart(Activity activity);

		abstract void onActivityStop(Activity activity);
	}

	/**
	 * Receives order and currency event lists with their counts from notifyListeners.
	 */
	public static interface EventListener {

		abstract void onNewEvents(EventManager eventManager, ListTO orderEventList, int orderEventCount,
				ListTO currencyEventList, int currencyEventCount, long timestamp);
	}

	public static interface KeyboardListener {

		abstract void onKeyboardStateChanged(boolean keyboardVisible, int keyboardHeight);

	}

}
