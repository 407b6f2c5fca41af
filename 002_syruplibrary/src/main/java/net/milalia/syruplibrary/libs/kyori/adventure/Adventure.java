/*
 * Holds the library's namespace string; the private constructor prevents instances.
 */
package net.milalia.syruplibrary.libs.kyori.adventure;

public final class Adventure {
  public static final String NAMESPACE = "adventure";

  private Adventure() {
  }
}
