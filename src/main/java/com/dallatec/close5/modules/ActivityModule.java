/*
 * Hands the Activity given at construction to Dagger, which provides it within the per-activity
 * scope.
 */
package com.dallatec.close5.modules;

import android.app.Activity;

import com.dallatec.close5.modules.annotations.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that abstracts an activity.
 */
@Module
public class ActivityModule {

    private final Activity instance;

    public ActivityModule(Activity instance) {
        this.instance = instance;
    }

    @PerActivity
    @Provides
    Activity provideActivity() {
        return instance;
    }
}
