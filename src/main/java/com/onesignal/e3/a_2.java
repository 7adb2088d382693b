package com.onesignal.e3;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface a_2 {
    List<String> a();

    /**
     * May throw b_2 from this package; callers should be ready for it.
     */
    void a(Context context, ComponentName componentName, int value) throws b_2;
}
