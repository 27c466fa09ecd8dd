// Stand-in for an obfuscated Facebook SDK holder: one shared instance made with an int; nothing reads it.
package com.facebook;

public class n {
    public static n c;
    public final int a;

    public n(int a) {
        this.a = a;
    }
}
