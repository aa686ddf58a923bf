/*
 * Qualifier annotation whose string value tells apart otherwise identical bindings. A bare use
 * means EBAY_HTTP_CLIENT, and two uses match only when their values are equal.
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
public @interface CustomOkHttpClient {
    String EBAY_HTTP_CLIENT = "ebay_http_client";

    @Named
    String value() default EBAY_HTTP_CLIENT;
}
