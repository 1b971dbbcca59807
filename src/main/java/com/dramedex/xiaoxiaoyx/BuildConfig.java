package com.dramedex.xiaoxiaoyx;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
