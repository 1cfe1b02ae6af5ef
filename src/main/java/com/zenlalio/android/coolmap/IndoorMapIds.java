/*
 * Holds one int constant whose high half, 0x7f05, differs from Layout's.
 */
package com.zenlalio.android.coolmap;

public final class IndoorMapIds {


  public static final int indoormap = 0x7f050000;

}
