/*
 * Extends the activity-scoped component with field injection for three activities, and repeats the
 * parent's DataComponents dependency and ActivityModule so its implementation gets the same
 * inputs.
 */
package com.dallatec.close5.dependecyinjection.component;

import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.dependecyinjection.modules.ActivityModule;
import com.dallatec.close5.dependecyinjection.modules.annotations.PerActivity;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.main.MainActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = {
        DataComponents.class
}, modules = {
        ActivityModule.class
})
public interface BaseActivityComponent extends AbstractActivityComponent{

    // The overload is chosen by the argument's static type, so call the one that matches the
    // activity's own class.
    void inject(MainActivity activity);
    void inject(BaseActivity activity);
    void inject(DrillDownSettingActivity activity);

}
