/*
 * Builds indexed parameter names by appending a 1-based index to a fixed prefix, so a(2) gives
 * "&cd2" and b(1) gives "&pr1". An index below 1 passes a message to t.a and returns an empty
 * string instead.
 */
package com.google.android.gms.a;

public final class bc
{
  private static String a(String prefix, int index)
  {
    if (index < 1)
    {
      t.a("index out of range for " + prefix + " (" + index + ")");
      return "";
    }
    return prefix + index;
  }

  static String a(int index)
  {
    return a("&cd", index);
  }

  public static String b(int index)
  {
    return a("&pr", index);
  }

  public static String c(int index)
  {
    return a("&promo", index);
  }

  public static String d(int index)
  {
    return a("pi", index);
  }

  public static String e(int index)
  {
    return a("&il", index);
  }
}
