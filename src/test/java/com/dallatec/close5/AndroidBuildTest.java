/*
 * Boots the app under Robolectric and checks that the manifest's package name and the app_name
 * string resolve, which fails if the built manifest or resources did not reach the test.
 */
package com.dallatec.close5;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's manifest and resources reach Robolectric as aapt built them. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBuildTest {

    @Test
    public void manifestAndResourcesAreLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.dallatec.close5", context.getPackageName());
        assertEquals("Close5", context.getString(R.string.app_name));
    }
}
