// Stand-in for play-services' Api (obfuscated name a_2): a named client API.
package com.google.android.gms.common.api;

public final class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
