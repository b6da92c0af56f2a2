/*
 * Shows a splash layout and, once the screen has stayed resumed for one second, opens the vendor
 * factory's tablet or smartphone activity. onResume schedules the open with a handler message and
 * onPause cancels it, so leaving before the delay opens nothing. Subclasses can add intent extras
 * or schedule the open themselves.
 */
package com.fenvetro.dxmarket.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.fenvetro.dxmarket.client.customization.VendorFactory;
import com.fenvetro.dxmarket.client.util.Utils;

import app.resources.ResourceIds;

public class SplashscreenActivity extends Activity {
	/** Duration of wait **/
	private static final long DELAY = 1000L;
	private static final int OPEN_ACTIVITY = 1;
	protected boolean isActive;
	private boolean isHoneycomb;
	private boolean isLargeScreen;
	/**
	 * Turns the delayed OPEN_ACTIVITY message into a call to openActivity on the thread that built
	 * the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == OPEN_ACTIVITY) {
				openActivity();
			}
		}
	};

	protected Class<? extends Activity> getActivityClass() {
		VendorFactory vendorFactory = getApp().getVendorFactory();

		// Uses the tablet activity only when both checks made in onCreate hold; otherwise it uses
		// the smartphone one.
		return (isHoneycomb && isLargeScreen) ? vendorFactory.getTabletActivity()
				: vendorFactory.getSmartphoneActivity();
	}

	protected DXMarketApplication getApp() {
		return (DXMarketApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.activity_splashscreen);

		isHoneycomb = Utils.isHoneycomb();
		isLargeScreen = Utils.isLargeScreen(getResources());
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
		// Cancels any pending open so a paused splash does not launch the next screen.
		mHandler.removeMessages(OPEN_ACTIVITY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		sendOpenActivityMessage();
	}

	protected void openActivity() {
		Class<? extends Activity> mainActivityClass = getActivityClass();
		// A null class from the vendor factory starts nothing.
		if (mainActivityClass != null) {
			/** Create an Intent that will start the main activity. */
			Intent mainIntent = new Intent(SplashscreenActivity.this, mainActivityClass);
			insertExtras(mainIntent);
			SplashscreenActivity.this.startActivity(mainIntent);
		}
	}

	protected void sendOpenActivityMessage() {
		if (isActive) {
			// One pending open at a time: onResume's and a subclass's call (its model ready at once) must not start two screens.
			mHandler.removeMessages(OPEN_ACTIVITY);
			mHandler.sendEmptyMessageDelayed(OPEN_ACTIVITY, DELAY);
		}
	}

	/**
	 * Hook for subclasses to add extras before the intent is started; it is empty by default.
	 */
	protected void insertExtras(Intent mainIntent) {
	}
}
