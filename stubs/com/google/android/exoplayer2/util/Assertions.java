// Stand-in for ExoPlayer's assertions helper com.google.android.exoplayer2.util.Assertions: only
// checkNotNull.
package com.google.android.exoplayer2.util;

public final class Assertions {
    private Assertions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
