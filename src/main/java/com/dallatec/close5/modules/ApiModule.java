/*
 * Empty Dagger-free class with no members or behaviour.
 */
package com.dallatec.close5.modules;

public class ApiModule {
}
