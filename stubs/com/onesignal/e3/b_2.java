// Stand-in for OneSignal 3.x's com.onesignal.e3.b_2: the exception the vendored badge-count
// interface com.onesignal.e3.a_2 declares.
package com.onesignal.e3;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
