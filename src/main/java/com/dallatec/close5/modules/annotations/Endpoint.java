/*
 * Declares a runtime-retained injection qualifier whose string value picks one of the named
 * service constants, falling back to the core API constant.
 */
package com.dallatec.close5.modules.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Named;
import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Endpoint {
    String CORE_API_SERVICE = "api";
    String DELIVERY_SERVICE = "delivery";

    @Named String value() default CORE_API_SERVICE;
}
