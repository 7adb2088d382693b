package com.onesignal.d3.j;

import com.onesignal.v1;

import java.util.List;
import java.util.Set;

/**
 * Every event parameter here is com.onesignal.d3.k.b_2; ids are exchanged as sets of strings.
 */
public interface a_2 {
    List<com.onesignal.d3.k.b_2> a();

    List<com.onesignal.c3.f.a_2> a(String name, List<com.onesignal.c3.f.a_2> items);

    void a(com.onesignal.d3.k.b_2 event);

    void a(String name, int value, com.onesignal.d3.k.b_2 event, v1 callback);

    void a(Set<String> ids);

    Set<String> b();

    void b(com.onesignal.d3.k.b_2 event);

    void c(com.onesignal.d3.k.b_2 event);
}
