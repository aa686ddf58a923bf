/*
 * Binds the Activity passed to the constructor into a Dagger graph under the PerActivity scope, so
 * injected classes receive that same instance.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.app.Activity;

import com.dallatec.close5.dependecyinjection.modules.annotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity instance;

    public ActivityModule(Activity activity){
        instance = activity;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        return instance;
    }
}
