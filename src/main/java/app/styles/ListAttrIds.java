/*
 * Holds one public static array of integer attribute identifiers, shared by every user of the
 * class and mutable in place.
 */
package app.styles;

public final class ListAttrIds {
    public static final int[] attrIds = new int[]{
            16842948,
            16842987,
            16842993,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969279,
            2130969606,
            2130969676,
            2130969687
    };
}
