/*
 * Keeps a connection to the Custom Tabs service of the Chrome package for one activity. bind
 * starts an asynchronous binding, and its callback stores the client and warms it up. getSession
 * creates a session from that client once and then reuses it. unbind releases the connection and
 * clears the cached client and session. Until the connection callback has run, getSession returns
 * null, so callers must tolerate a missing session.
 */
package com.dallatec.close5.ui.infrastucture;

import android.app.Activity;
import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

import com.dallatec.close5.ui.search.SearchItemResultsFragment;

public class ChromeCustomTabsHelper {

	private CustomTabsClient customTabsClient;

	private CustomTabsSession session;

	private Activity activity;

	private CustomTabsServiceConnection connection;

	public ChromeCustomTabsHelper(Activity activity) {
		this.activity = activity;
	}

	public CustomTabsSession getSession(SearchItemResultsFragment.CL5CustomTabsCallback customTabsCallback){
		// When no client is connected, the cached session is cleared, so a session from a
		// disconnected client is never handed out.
		if (customTabsClient == null) {
			session = null;
		} else if (session == null){
			session = customTabsClient.newSession(customTabsCallback);
		}

		return session;
	}

	public void bind(){
		if (connection == null) {
			// Binding is skipped while a connection is bound, so repeated calls do not open a
			// second connection.
			connection = new CustomTabsServiceConnection() {
				@Override
				public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
					customTabsClient = client;
					customTabsClient.warmup(0);
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					customTabsClient = null;
				}
			};
			boolean ok = CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", connection);
			// Resetting connection on failure lets a later bind() call try again instead of being
			// skipped as already bound.
			if (!ok) {
				connection = null;
			}
		}
	}

	public void unbind(){
		if (connection != null) {
			// Clearing all three fields means the next bind() builds a fresh connection and the
			// next getSession() builds a fresh session.
			activity.unbindService(connection);
			customTabsClient = null;
			session = null;
			connection = null;
		}
	}
}
