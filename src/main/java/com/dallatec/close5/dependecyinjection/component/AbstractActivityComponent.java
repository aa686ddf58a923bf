/*
 * Declares an activity-scoped Dagger component that takes its bindings from DataComponents, adds
 * ActivityModule, and exposes the current Activity.
 */
package com.dallatec.close5.dependecyinjection.component;

import android.app.Activity;

import com.dallatec.close5.dependecyinjection.modules.ActivityModule;
import com.dallatec.close5.dependecyinjection.modules.annotations.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = {
        DataComponents.class
}, modules = {
        ActivityModule.class
})
public interface AbstractActivityComponent {

    Activity activity();
}
