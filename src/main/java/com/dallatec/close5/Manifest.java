/*
 * Holds the custom C2D_MESSAGE permission name as a nested string constant.
 */
package com.dallatec.close5;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dallatec.close5.permission.C2D_MESSAGE";
  }
}
