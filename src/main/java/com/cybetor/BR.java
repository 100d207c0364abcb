/*
 * Integer ids for data binding variables: 0 stands for all variables and 1 for handler.
 */
package com.cybetor;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;
}
