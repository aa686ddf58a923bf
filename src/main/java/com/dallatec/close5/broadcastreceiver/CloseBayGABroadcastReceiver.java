package com.dallatec.close5.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;

import javax.inject.Inject;

/**
 * Logs an analytics event for a Chrome tab action, then starts the intent carried in
 * EXTRA_CHROME_PENDING_INTENT if it passes the checks below.
 */
public class CloseBayGABroadcastReceiver extends BroadcastReceiver{

	public static final String CHROME_TAB_INTENT = "com.dallatec.close5.intent.CLOSEBAY_INTENT";
	public static final String EXTRA_CHROME_TYPE = "EXTRA_CHROME_TYPE";
	public static final String EXTRA_CHROME_PENDING_INTENT = "EXTRA_CHROME_PENDING_INTENT";

	public static final String TYPE_OPEN_EBAY = "TYPE_OPEN_EBAY";
	public static final String TYPE_SHARE_EBAY = "TYPE_SHARE_EBAY";

	@Inject EventCourier courier;

	/**
	 * The system creates receivers through this no-argument constructor, so the courier must be
	 * injected here, before onReceive runs.
	 */
	public CloseBayGABroadcastReceiver() {
		Close5Application.getApp().getDataComponents().inject(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null) {
			final String action = intent.getAction();

			if (CHROME_TAB_INTENT.equals(action)) {
				handleCloseBayAction(context, intent);
			}
		}
	}

	private void handleCloseBayAction(Context context, Intent intent) {
		String type = intent.getStringExtra(EXTRA_CHROME_TYPE);

		// Tracking runs before the launch checks, so the event is recorded even when nothing is
		// started.
		trackEvent(type);

		Intent pendingIntent = intent.getParcelableExtra(EXTRA_CHROME_PENDING_INTENT);
		if (pendingIntent == null || !isLaunchable(context, pendingIntent)) {
			return;
		}
		// Clear every URI grant flag so the started activity receives no URI permissions through
		// this intent.
		pendingIntent.setFlags(pendingIntent.getFlags()
				& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
				| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
		// Required because a receiver's context has no task of its own to start an activity in.
		pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(pendingIntent);
	}

	/**
	 * Checks that the intent resolves to an activity that is open to other apps.
	 *
	 * @param context The context used to resolve the intent
	 * @param target The intent to resolve
	 * @return true if the resolved activity is exported
	 */
	private boolean isLaunchable(Context context, Intent target) {
		ActivityInfo info = target.resolveActivityInfo(context.getPackageManager(), 0);
		// info is null when no activity resolves, and an unexported activity is refused too.
		return info != null && info.exported;
	}

	/**
	 * Track the event type
	 *
	 * @param type The type of event
	 */
	private void trackEvent(String type) {
		// type must be non-null, because a String switch on null throws NullPointerException.
		// Unknown types are ignored.
		switch (type) {
			case TYPE_OPEN_EBAY:
				trackOpenByEbay();
				break;
			case TYPE_SHARE_EBAY:
				trackShareEbay();
				break;
			default:
				break;
		}
	}

	/**
	 * Tracks a click on the eBay share button.
	 */
	private void trackShareEbay() {
		DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("eBayItemShareClick")
				.addCategory("pVIP");

		courier.dispatchEvent(builder.build());
	}

	/**
	 * Tracks opening the item in eBay.
	 */
	private void trackOpenByEbay() {
		DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2SExternalBegin")
				.addCategory("pVIP")
				.appendDimension(122, "eBayApp");

		courier.dispatchEvent(builder.build());
	}
}
