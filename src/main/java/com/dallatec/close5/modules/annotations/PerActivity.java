/*
 * Defines a runtime-retained injection scope annotation that components can use to share instances
 * within one scope.
 */
package com.dallatec.close5.modules.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
