// Stand-in for an R8-merged holder class (obfuscated s_2, placed by R8 under Firebase Storage's
// package): a box that carries the opened Play Games snapshot between the snapshot tasks.
package com.google.firebase.storage;

public final class s_2 {
    public Object a;
}
