/*
 * Holds a single fixed view resource id as a compile-time constant.
 */
package com.jaltenor.videostatus;

public final class ViewIdHolder {
  public static final int resourceId = 2131361984;
}
