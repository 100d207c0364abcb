/*
 * Integer constants naming data-binding variables: _all is 0, handler is 1.
 */
package com.fenvarix;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;
}
