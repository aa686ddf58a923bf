/*
 * Qualifier annotation that tags bindings with one of the service-name constants below. Uses with
 * different values are separate bindings, and a bare @Endpoint means CORE_API_SERVICE.
 */
package com.dallatec.close5.dependecyinjection.modules.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Named;
import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Endpoint {

    /**
     * Values are plain strings, so a misspelled literal used instead of a constant makes a binding
     * that nothing else matches.
     */
    String CORE_API_SERVICE = "api";
    String DELIVERY_SERVICE = "delivery";
    String SESSIONS_SERVICE = "sessions";
    String EBAY_API_SERVICE = "ebay_api";
    String EBAY_CLOSEBAY_EPN_SERVICE = "ebay_epn_service";
    String IMAGES_SERVICE = "images-service";

    @Named
    String value() default CORE_API_SERVICE;
}
