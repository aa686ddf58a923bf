/*
 * Hands each received broadcast to two tracker receivers in turn, with a fresh instance of each
 * per call and the same context and intent passed unchanged. The analytics campaign receiver runs
 * before the Adjust one, and no action is checked here.
 */
package com.dallatec.close5.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallInferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("InstallInferrerReceiver", "Install Inferrer Received");

        // Forward the install referrer to each tracker's own receiver

        CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
        campaignTrackingReceiver.onReceive(context, intent);

        AdjustReferrerReceiver adjustReferrerReceiver = new AdjustReferrerReceiver();
        adjustReferrerReceiver.onReceive(context, intent);
    }

}
