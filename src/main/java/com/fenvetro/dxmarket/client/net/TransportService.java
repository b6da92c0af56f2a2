/*
 * Runs an Android service that owns one network session to the server and gives clients a binder
 * to control it. A client calls connect with a server descriptor and type. Fixed addresses start a
 * session at once. Balancer addresses are looked up over HTTPS on a background thread, cached in
 * shared preferences, and handed back to the main thread through a Handler. Restart, pause and
 * stop share the service's monitor, and the params field records whether a connection is set up.
 * Connection-state listeners hear session events; once only internal listeners remain for 30
 * seconds, the service stops itself, and while alive it runs in the foreground with a
 * notification.
 */
package com.fenvetro.dxmarket.client.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;

import androidx.core.app.NotificationCompat;

import app.resources.DrawableRes;
import app.resources.StringIds;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.net.address.BalancerAddress;
import com.fenvetro.dxmarket.client.net.address.ServerAddress;
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor;
import com.fenvetro.dxmarket.client.net.impl.JBSynchronizer;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.UnsupportedMarshallerParamsException;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.net.SessionListener;
import com.fenvetro.mobtr.net.SessionParamProvider;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.SessionTransportComposite;
import com.fenvetro.mobtr.net.TransportException;
import com.fenvetro.mobtr.util.List;

import com.google.android.gms.security.ProviderInstaller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * This service takes care of network initialization.
 */
public class TransportService extends Service implements SynchronizerErrorListener {

	private static final String RSA_KEY =
"-----BEGIN PUBLIC KEY-----\n" +
"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuQwgUQLN9T0vfmq5St/b\n" +
"QZ4PIQxwrSh2d/XmCBIi6JEQrG3zxHV0alaJq5nGY9VwhL+els7rAmhWvpSM3pXd\n" +
"AyQtgUr7whFvcaSeqYObzHIde9XYh9xmZeldHFPaaIFjRPlERgEgJIvyp5TMWs1g\n" +
"FbU2cZ0Jmh/zp+BihTw03VhxS64VzXG2iPQZPJaMgSENgj/9EFNXBFyXLKoSPdqx\n" +
"sVdKdbi0XcWZ02HH1U4r3s+sXOqJ/IqK00ZDSdzPB4J/w7RElb1+/kDMx3KMdgR8\n" +
"J7pRoy+ZdaxJWJA9MFrB30lIgOmJOzIvA5y96Q2DGRFrlwz+5jYmsaiQY9fgzFT+\n" +
"1wIDAQAB\n" +
"-----END PUBLIC KEY-----";

	private static final String TLS_1_2 = "TLSv1.2";

	/**
	 * 30 000 ms; once the countdown starts, the service stops itself after this long unless a
	 * listener is added first.
	 */
	private static final long TIMEOUT = 1000*30;
	/**
	 * These message codes are handled only on the handler's thread, so listener additions,
	 * removals and the self-stop are applied one at a time, in message order.
	 */
	private static final int STOP_BY_TIMEOUT = 48;
	private static final int ADD_CONNECTION_STATE_LISTENER = 16;
	private static final int REMOVE_CONNECTION_STATE_LISTENER = 32;

	private AuthManager authManager;
	private DxmktDefaultSession session;
	private SessionParamProvider params;

	private final TransportServiceBinder binder = new TransportServiceBinder();
	/**
	 * These hold the last connection request made through the binder. connect compares against all
	 * three to choose between resuming and reconnecting.
	 */
	private String currentType;
	private ServerDescriptor currentServer;
	private String currentApiVersion;
	/**
	 * Non-null while a balancer lookup is pending. startNetworkWithParams acts only while it is
	 * set, so a result that arrives after pauseNetwork cleared it is dropped.
	 */
	private Future<?> urlResolvingTask;
	/**
	 * Created with the service on the main thread, so its messages and every post from the
	 * resolver thread run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case STOP_BY_TIMEOUT: {
					stopSelf();
					break;
				}
				case ADD_CONNECTION_STATE_LISTENER: {
					connectionStateListeners.add((ConnectionStateListener) msg.obj);
					handler.removeMessages(STOP_BY_TIMEOUT);
					break;
				}
				case REMOVE_CONNECTION_STATE_LISTENER: {
					connectionStateListeners.remove(msg.obj);
					// Only listeners the service registered itself are left, so the idle countdown
					// starts again.
					if (connectionStateListeners.size() == innerStateListenersAmount) {
						startTimeoutTask();
					}
					break;
				}
				default:
					break;
			}
		}
	};
	/**
	 * One thread runs balancer lookups one at a time, off the main thread.
	 */
	private final ExecutorService urlResolverExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Counts listeners registered by the service itself; REMOVE compares the set size against it
	 * to tell when no outside listener remains.
	 */
	private int innerStateListenersAmount = 0;

	static {
		// Runs once when the class loads. It turns off per-response storing and replaces any
		// loaded RSA key with RSA_KEY before any marshaller is built.
		LiveObject.setStoreEachResponse(false);
		AsymmetricCipherFactory.dropRSAKey();
		AsymmetricCipherFactory.loadRSAKey(RSA_KEY);
	}

	private Set<ConnectionStateListener> connectionStateListeners = new HashSet<>();

	/**
	 * Forwards session state changes to every registered listener and, after repeated
	 * establishment failures, starts the connection over.
	 */
	private class SessionListenerImpl implements SessionListener {
		private static final int MAX_CONSECUTIVE_FAILURES = 3;
		private int failureCounter = 0;

		@Override
		public void negotiationStarted(List enabledNotifications) {
		}

		@Override
		public void negotiationComplete(List enabledNotifications) {
		}

		@Override
		public void establismentFailed(TransportException reason) {
			Log.e("DXM-MOBTR", "Session establishment failed", reason);
			for (ConnectionStateListener l : connectionStateListeners) {
				l.onSessionInactive();
			}

			// Example: failures one and two only notify listeners. The third resets the session's
			// reconnection delay, zeroes the count and re-runs forceConnect for the current server
			// and type with forceConnect false.
			if (++failureCounter == MAX_CONSECUTIVE_FAILURES) {
				Log.i("DXM-TRANSPORT", "Detected " + MAX_CONSECUTIVE_FAILURES + " consecutive failures on connection, re-asking the balancer (in case there is one)");
				session.resetReconnectionDelay();
				failureCounter = 0;
				binder.forceConnect(currentServer, currentType, false);
			}
		}
		@Override
		public int getDelay() {
			return 3000;
		}

		@Override
		public void establismentSucceded() {
			// A success ends the streak, so only consecutive failures count toward the limit.
			failureCounter = 0;
			for (ConnectionStateListener l : connectionStateListeners) {
				l.onSessionActive();
			}
		}

		@Override
		public void sessionReset(TransportException reason) {
			for (ConnectionStateListener l : connectionStateListeners) {
				l.onSessionReset();
			}
		}

		@Override
		public void setSessionNotResponding(boolean challenging) {

		}

		@Override
		public void unrecoverableError(RuntimeException exception) {
			// Wraps and rethrows, so an unrecoverable session error propagates on whatever thread
			// delivered it.
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Immutable connection parameters. Null-safe value equality over all three fields lets
	 * startNetworkIfNecessary skip a restart when nothing changed.
	 */
	private static class SessionParamProviderImpl implements SessionParamProvider {
		private final String serverSocket;
		private final String serverUrl;
		private final String apiVersion;

		public SessionParamProviderImpl(String serverSocket, String serverUrl, String apiVersion) {
			this.serverSocket = serverSocket;
			this.serverUrl = serverUrl;
			this.apiVersion = apiVersion;
		}

		@Override
		public Marshaller getMarshaller() {
			// Each call builds a new marshaller with RSA/AES256 encryption and CUSTOM
			// serialization for this API version with JZLIB; an unsupported combination is
			// rethrown as a RuntimeException.
			MarshallerParams marshParams = new MarshallerParams();
			marshParams.setEncryption("RSA/AES256");
			marshParams.setSerialization("CUSTOM", apiVersion, "JZLIB");
			try {
				return MarshallerFactory.getInstance().createMarshaller(marshParams);
			} catch (UnsupportedMarshallerParamsException e) {
				Log.e("DXM-MOBTR", "UnsupportedMarshallerParamsException", e);
				throw new RuntimeException(e);
			}
		}

		@Override
		public String getServerURL() {
			return serverUrl;
		}

		@Override
		public String getSocketAddress() {
			return serverSocket;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			SessionParamProviderImpl that = (SessionParamProviderImpl) o;

			if (apiVersion != null ? !apiVersion.equals(that.apiVersion) : that.apiVersion != null) return false;
			if (serverSocket != null ? !serverSocket.equals(that.serverSocket) : that.serverSocket != null) return false;
			if (serverUrl != null ? !serverUrl.equals(that.serverUrl) : that.serverUrl != null) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = serverSocket != null ? serverSocket.hashCode() : 0;
			result = 31 * result + (serverUrl != null ? serverUrl.hashCode() : 0);
			result = 31 * result + (apiVersion != null ? apiVersion.hashCode() : 0);
			return result;
		}
	}

	/**
	 * Returned by onBind. Its public methods drive the connection, and as the descriptor's visitor
	 * its visitBalanced and visitFixedLayout start the session for each kind of address.
	 */
	public class TransportServiceBinder extends Binder implements ServerDescriptor.DescriptorVisitor {

		/**
		 * The balancer's last accepted answer for a platform is stored under this prefix plus the
		 * platform name.
		 */
		private static final String CACHE_URL_PREFIX = "cache.url.";

		/**
		 * Reuses the current session through resumeNetwork only when server, type and vendor API
		 * version all match the last request. Otherwise, or when forced, it reconnects through the
		 * descriptor.
		 */
		public void connect(ServerDescriptor descriptor, String type, boolean forceConnect) {
			if (forceConnect) {
				forceConnect(descriptor, type, true);
				return;
			}
			if (descriptor.equals(currentServer) && type.equals(currentType) && getApp().getVendorFactory().getApiVersion().equals(currentApiVersion)) {
				resumeNetwork();
			} else {
				forceConnect(descriptor, type, false);
			}
		}

		/**
		 * Records the request before visiting, because the failure counter in SessionListenerImpl
		 * later re-runs it with these stored values.
		 */
		private void forceConnect(ServerDescriptor descriptor, String type, boolean forceConnect) {
			currentServer = descriptor;
			currentType = type;
			currentApiVersion = getApp().getVendorFactory().getApiVersion();
			descriptor.visitWithType(type, this, forceConnect);
		}

		/**
		 * Stops network and sets new params if needed.
		 * @param params new params
		 */
		private void startNetworkIfNecessary(SessionParamProvider params, boolean forceConnect) {
			// Locks the service itself, the same monitor as the synchronized pause, stop and
			// resume methods, so a restart cannot interleave with them.
			synchronized (TransportService.this) {
				if (!params.equals(TransportService.this.params) || forceConnect) {
					// stopNetwork clears params and app state, so the new params must be set after
					// it and before startNetwork reads them.
					stopNetwork();
					TransportService.this.params = params;
					startNetwork();
				}
			}
		}

		public void disconnect() {
			// Pauses rather than stops: the session and params stay, so a later connect with the
			// same request can resume them.
			if (TransportService.this.params != null) {
				pauseNetwork();
			}
		}

		public AuthManager getAuthManager() {
			return authManager;
		}

		@Override
		public void visitBalanced(final BalancerAddress address, final boolean forceConnect) {
			// Keeps the Future so pauseNetwork can cancel it and startNetworkWithParams can tell
			// the lookup is still wanted.
			urlResolvingTask = urlResolverExecutor.submit(new Runnable() {
				@Override
				public void run() {
					HttpsURLConnection con = null;

					try {
						// Updates the security provider through Google Play services before HTTPS
						// is opened; if this throws, the fallback below runs.
						ProviderInstaller.installIfNeeded(getApplicationContext());
						con = (HttpsURLConnection) (new URL(address.toUrl())).openConnection();
						// Before Lollipop, TLS 1.2 is not enabled by default, so the connection is
						// given a TLSv1.2 socket factory.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
							SSLContext sc = SSLContext.getInstance(TLS_1_2);
							sc.init(null, null, new SecureRandom());
							con.setSSLSocketFactory(sc.getSocketFactory());
						}

						con.setReadTimeout(60000);
						con.setConnectTimeout(60000);
						InputStream is = con.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						String line;

						// The response is read as key=value lines. For platform X, the line
						// "X=host:443" yields "host:443". A matching line without "=" throws and
						// takes the fallback, and if no line matches, nothing is posted.
						while ((line = reader.readLine()) != null) {
							String[] configLine = line.split("=");
							if (address.getPlatformName().equals(configLine[0])) {
								final String socketAddress = configLine[1];

								if (!validateSocketAddress(socketAddress)) throw new IllegalArgumentException();

								// Caches the validated address so a later failed lookup can reuse
								// it.
								getApp().getDefaultSharedPreferences()
										.edit()
										.putString(CACHE_URL_PREFIX + address.getPlatformName(), socketAddress)
										.apply();

								// Hands the result to the main thread. If several lines match,
								// only the first post finds urlResolvingTask set and starts the
								// network.
								handler.post(() -> startNetworkWithParams(
										new SessionParamProviderImpl(socketAddress, null, getApp().getVendorFactory().getApiVersion()),
										forceConnect
								));
							}
						}
					} catch (Exception e) {
						// Any failure, including validation, uses the cached address, or the
						// built-in default if none was cached: the platform's own setting where it
						// names an address, as each environment (demo, live) has its own.
						Log.w("DXM-TRANSPORT", "Failed to resolve address from balancer, use cached value", e);
						String socketAddress = getApp().getDefaultSharedPreferences().getString(
								CACHE_URL_PREFIX + address.getPlatformName(),
								validateSocketAddress(address.getPlatformName()) ? address.getPlatformName() : "127.0.0.1:64000"
						);
						// If even the chosen fallback fails validation, nothing is posted and no
						// session starts.
						if (validateSocketAddress(socketAddress)) {
							final Map<String, Object> params = new LinkedHashMap<>();
							params.put("Address", socketAddress);
							String[] stackTrace = Log.getStackTraceString(e).split("\n");
							for (int i = 0; i < stackTrace.length; i++) {
								params.put("Error_" + i, stackTrace[i]);
							}

							handler.post(() -> startNetworkWithParams(
									new SessionParamProviderImpl(socketAddress, null, getApp().getVendorFactory().getApiVersion()), forceConnect
							));
						}
					} finally {
						// Releases the connection whether or not the lookup succeeded.
						if (con instanceof HttpURLConnection) {
							con.disconnect();
						} else if (con instanceof HttpsURLConnection) {
							con.disconnect();
						}
					}
				}
			});
		}

		/**
		 * Validate socket address. It should contain ":" separator between host and port.
		 */
		private boolean validateSocketAddress(String socketAddress) {
			// Requires a ":" at index 2 or later: "ab:1" passes, while "a:1" and "host" (no colon)
			// fail. The port itself is not checked.
			return socketAddress.indexOf(":") > 1;
		}

		private void startNetworkWithParams(SessionParamProvider params, boolean forceConnect) {
			// Runs on the main thread. It clears the token before starting, so later posts from
			// the same lookup are ignored.
			if (urlResolvingTask != null) {
				urlResolvingTask = null;
				binder.startNetworkIfNecessary(params, forceConnect);
			}
		}

		@Override
		public void visitFixedLayout(ServerAddress address, boolean forceConnect) {
			// Fixed addresses need no lookup, so parameters with both a socket and an HTTP address
			// start at once on the calling thread.
			startNetworkIfNecessary(new SessionParamProviderImpl(address.getSocket(), address.getHttp(), getApp().getVendorFactory().getApiVersion()), forceConnect);
		}
	}

	private DXMarketApplication getApp() {
		return (DXMarketApplication) getApplicationContext();
	}

	/**
	 * Requires params to be set. It builds the socket transport, plus an HTTP transport when a
	 * server URL exists; balancer results carry none. If building throws IOException, it falls
	 * back to the socket transport alone.
	 */
	private void startNetwork() {
		SessionTransport composite;
		try {
			composite = new SessionTransportComposite(params.getServerURL() != null ? new SessionTransport[] {
					new DxmktSocketTransport(params),
					new HttpTransport(params)
			} : new SessionTransport[] {
					new DxmktSocketTransport(params),
			});
		} catch (IOException e) {
			composite = new SessionTransportComposite(new SessionTransport[]{
					new DxmktSocketTransport(params),
			});
		}
		session = new DxmktDefaultSession(getApp().getRegistry(), composite, true);
		// Choreographer.getInstance needs a thread with a Looper, so this must run on such a
		// thread, such as the main thread.
		session.setUISynchronizer(new JBSynchronizer(this, Choreographer.getInstance()));
		session.setListener(new SessionListenerImpl());
		session.start();
	}

	private synchronized void pauseNetwork() {
		// cancel(true) interrupts the resolver thread, and clearing the token makes any result it
		// has already posted be ignored.
		if (urlResolvingTask != null) {
			urlResolvingTask.cancel(true);
			urlResolvingTask = null;
		}
		// Listeners are told the session is inactive only if a connection had been set up.
		if (params != null) {
			for (ConnectionStateListener l : connectionStateListeners) {
				l.onSessionInactive();
			}
		}
		if (session != null) {
			session.stop();
		}
	}

	private synchronized void stopNetwork() {
		pauseNetwork();
		// App state is cleared once per configured connection; a repeated stop finds params null
		// and skips this.
		if (params != null) {
			params = null;
			getApp().clear();
		}
		if (session != null) {
			session.setListener(null);
			session.setUISynchronizer(null);
			session = null;
		}
	}

	private synchronized void resumeNetwork() {
		// Restarts the paused session with its old params; does nothing if there is no session.
		if (session != null) {
			session.start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means later binds get onBind again rather than onRebind.
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The service registers the auth manager itself and counts it as internal, so REMOVE does
		// not treat it as an outside client.
		addConnectionStateListener(authManager = getApp().getVendorFactory().getAuthManager());
		innerStateListenersAmount++;
		startTimeoutTask();
		// While it runs, the service keeps the connection in the foreground, under its notification.
		initNotificationService();
	}

	private void startTimeoutTask() {
		handler.sendEmptyMessageDelayed(STOP_BY_TIMEOUT, TIMEOUT);
	}

	@Override
	public void onDestroy() {
		// Order: cancel the pending self-stop, tear down the network, interrupt any lookup, queue
		// removal of every listener, then release app and auth manager state.
		handler.removeMessages(STOP_BY_TIMEOUT);
		stopNetwork();
		urlResolverExecutor.shutdownNow();
		for (ConnectionStateListener l : connectionStateListeners) {
			// Removals go through the handler, so the set is not changed while this loop iterates
			// over it.
			removeConnectionStateListener(l);
		}
		getApp().destroy();
		authManager.destroy();
	}

	@Override
	public void onError() {
		// Called on synchronizer errors; drops the session, params and app state.
		stopNetwork();
	}

	private void initNotificationService() {
		// The package name serves as the channel id. From Android O a channel must exist before
		// the notification is shown.
		String channelId = getPackageName();
		String notificationTitle = getString(StringIds.notificationTitle, getApplicationInfo()
				.loadLabel(getPackageManager()).toString());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, notificationTitle, NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(channel);
		}
		Intent notificationIntent = new Intent(this, NotificationBroadcastReceiver.class);
		// Tapping the notification sends a broadcast to NotificationBroadcastReceiver through an
		// immutable PendingIntent with request code 1.
		PendingIntent contentIntent = PendingIntent.getBroadcast(this, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new NotificationCompat.Builder(this, channelId)
				.setAutoCancel(true).setContentTitle(notificationTitle)
				.setContentText(getString(StringIds.notificationText, notificationTitle))
				.setStyle(new NotificationCompat.BigTextStyle())
				.setSmallIcon(DrawableRes.notificationIcon)
				.setContentIntent(contentIntent).build();
		startForeground(1, notification);
	}

	private void addConnectionStateListener(ConnectionStateListener l) {
		// Listener changes go through the handler, so they take effect on its thread in the order
		// sent.
		handler.sendMessage(handler.obtainMessage(ADD_CONNECTION_STATE_LISTENER, l));
	}

	private void removeConnectionStateListener(ConnectionStateListener l) {
		handler.sendMessage(handler.obtainMessage(REMOVE_CONNECTION_STATE_LISTENER, l));
	}
}
