/*
 * Dagger component, scoped per activity, that combines ActivityModule and AdModule with the
 * bindings exported by DataComponents to inject ad repositories into the two list adapters.
 * ItemListAdapter builds one for its own activity in its constructor.
 */
package com.dallatec.close5.ads;

import com.dallatec.close5.adapter.DiscoverListAdapter;
import com.dallatec.close5.adapter.ItemListAdapter;
import com.dallatec.close5.component.AbstractActivityComponent;
import com.dallatec.close5.component.DataComponents;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.annotations.PerActivity;

import dagger.Component;

@Component(modules = {ActivityModule.class, AdModule.class}, dependencies = {DataComponents.class})
@PerActivity
public interface AdComponent extends AbstractActivityComponent {

    void inject(DiscoverListAdapter adapter);

    void inject(ItemListAdapter adapter);

}
