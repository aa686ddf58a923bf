/*
 * Contract for a source of the advertising id; the shown implementations return either null or a
 * fixed placeholder.
 */
package com.dallatec.close5.provider.interfaces;

public interface AdvertisingProvider {

    String provideAdvertisingId();

}
