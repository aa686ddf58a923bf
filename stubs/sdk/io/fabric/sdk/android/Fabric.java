// Stand-in for Fabric (the kits' starter; Twitter sign-in is an outside service: a plain
// stand-in). The stand-in kits need no start.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
