/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.pelnotra.galaxys8plus.edgestyles8.permission.C2D_MESSAGE";
  }
}
