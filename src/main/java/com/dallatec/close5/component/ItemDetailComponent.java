/*
 * Declares the activity-scoped graph for ItemDetailActivity and DeliveryViewModel, combining the
 * activity and delivery modules with DataComponents.
 */
package com.dallatec.close5.component;

import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.DeliveryModule;
import com.dallatec.close5.modules.PerActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.viewmodel.DeliveryViewModel;

import dagger.Component;

@PerActivity
@Component(
    modules = {ActivityModule.class, DeliveryModule.class},
    dependencies = DataComponents.class
)
public interface ItemDetailComponent extends AbstractActivityComponent {
    // Fills the screen's injected members.
    void inject(ItemDetailActivity itemDetailActivity);

    void inject(DeliveryViewModel deliveryViewModel);
}
