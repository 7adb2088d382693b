// Stand-in for ShortcutBadger's com.onesignal.shortcutbadger.ShortcutBadgeException, as vendored in
// OneSignal 3.x: the exception the vendored badge-count interface com.onesignal.shortcutbadger.Badger declares.
package com.onesignal.shortcutbadger;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }
}
