package com.fenravo.cashforyou;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fenravo.cashforyou.permission.C2D_MESSAGE";
  }
}
