/*
 * Declares a per-activity Dagger component built on DataComponents and ActivityModule that exposes
 * only the current Activity.
 */
package com.dallatec.close5.component;

import android.app.Activity;

import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.annotations.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = DataComponents.class,
        modules = ActivityModule.class
)
public interface AbstractActivityComponent {

    Activity activity();

}
