/*
 * Declares an empty class with no fields or methods.
 */
package com.dallatec.close5.utils;

public class Placeholder {
}
