/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.zensavo.cookeat;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zensavo.autocuiseur.permission.C2D_MESSAGE";

    public static final String INTERNAL_BROADCAST = "com.zensavo.autocuiseur.batch.permission.INTERNAL_BROADCAST";
  }
}
