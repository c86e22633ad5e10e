// The app's binding variable ids, as Android's binding compiler generates them.
package com.jaltenor.videostatus;

public class BR {
  public static final int _all = 0;

  /** fragment_recycleview: true while the next page loads. */
  public static final int loading = 1;
}
