/*
 * Declares a runtime-retained injection qualifier whose string value selects one of the ad
 * contexts named by the constants, with the gallery constant as default.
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
public @interface AdSource {
    String VIP_GALLERY = "gallery";
    String DISCOVER = "discover";
    String SEARCH = "search";

    @Named String value() default VIP_GALLERY;
}
