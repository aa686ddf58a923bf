/*
 * Separate Dagger graph whose single method injects StackGenerator; as its own @Singleton
 * component, its DataModule singletons are distinct from DataComponents'.
 */
package com.dallatec.close5.dependecyinjection.component;

import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.utils.StackGenerator;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {DataModule.class,ChatModule.class})
@Singleton
public interface UtilityComponent {
    void inject(StackGenerator stackGenerator);
}
