/*
 * Singleton-scoped Dagger component built from DataModule and ChatModule whose only job is filling
 * the injected fields of a StackGenerator.
 */
package com.dallatec.close5.component;

import com.dallatec.close5.modules.ChatModule;
import com.dallatec.close5.modules.DataModule;
import com.dallatec.close5.utils.StackGenerator;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = { DataModule.class , ChatModule.class })
@Singleton
public interface UtilityComponent {
    void inject(StackGenerator object);
}
