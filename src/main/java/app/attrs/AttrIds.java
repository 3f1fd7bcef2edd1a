/*
 * Holds two public static integer arrays of attribute identifiers; their contents are shared by
 * all users and can be changed in place.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] attrIdsA = new int[]{
            2130969264,
            2130969706
    };

    public static final int[] attrIdsB = new int[]{
            16842931,
            2130969280,
            2130969281,
            2130969282,
            2130969331,
            2130969341,
            2130969342
    };
}
