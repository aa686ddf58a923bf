// Stand-in for Google Play services' gcm.GcmReceiver (push delivery is the Play services app's, a
// host program): the manifest receiver of a push broadcast hands it on, data as extras, to the
// app's service that declares the same action.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class GcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent.getAction()).setPackage(context.getPackageName()).putExtras(intent);
        ResolveInfo info = context.getPackageManager().resolveService(service, 0);
        if (info != null) {
            context.startService(service.setClassName(context, info.serviceInfo.name));
        }
    }
}
