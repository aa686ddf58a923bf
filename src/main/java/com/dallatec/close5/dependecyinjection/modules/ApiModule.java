/*
 * Declares an empty class with no bindings, fields or methods.
 */
package com.dallatec.close5.dependecyinjection.modules;

public class ApiModule {}
