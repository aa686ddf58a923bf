/*
 * Per-activity Dagger component that extends the Activity-exposing base with member injection for
 * four activity types, using the same DataComponents dependency and ActivityModule.
 */
package com.dallatec.close5.component;

import com.dallatec.close5.activity.DollyPromoActivity;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.annotations.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = DataComponents.class,
        modules = ActivityModule.class
)

public interface BaseActivityComponent extends AbstractActivityComponent {

    void inject(MainActivity mainActivity);

    /**
     * Overloads resolve by the argument's static type, so an object typed as BaseActivity gets
     * only the base members.
     */
    void inject(BaseActivity baseActivity);

    void inject(DrillDownSettingActivity drillDownSettingActivity);

    void inject(DollyPromoActivity dollyPromoActivity);
}
