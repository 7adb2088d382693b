// Stand-in for ExoPlayer's assertions helper (com.google.android.exoplayer2.util.Assertions,
// obfuscated k1.e_2): a(x) is checkNotNull.
package com.google.android.exoplayer2.k1;

public final class e_2 {
    private e_2() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
