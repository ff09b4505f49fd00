/*
 * Holds one fixed integer identifier as a public static constant.
 */
package app.resources;

public final class ResourceIds {
   public static final int ID = 2131296256;
}
