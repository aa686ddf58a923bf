/*
 * Custom Dagger scope: bindings and a component marked with it share one instance within that
 * component.
 */
package com.dallatec.close5.dependecyinjection.modules.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
