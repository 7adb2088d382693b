package com.onesignal.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    List<String> getSupportLaunchers();

    /**
     * May throw ShortcutBadgeException from this package; callers should be ready for it.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
}
