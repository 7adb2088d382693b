// Stand-in for OneSignal 3.x's com.onesignal.c3.f.a_2 (an influence entry listed by the vendored
// com.onesignal.d3.j.a_2 repository interface). Nothing reads its members.
package com.onesignal.c3.f;

public class a_2 {
}
