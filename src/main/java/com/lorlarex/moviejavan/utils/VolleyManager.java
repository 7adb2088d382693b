/*
 * Builds one Volley RequestQueue lazily and keeps it in a static field, so every VolleyManager
 * instance hands requests to the same queue. Creation and lookup run under a lock on the class, so
 * concurrent first calls get one queue.
 */
package com.lorlarex.moviejavan.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Hands Volley requests to the one request queue of the app.
 */
public class VolleyManager {

    private static RequestQueue requestQueue;

    private final Context context;

    public VolleyManager(Context context) {
        // The shared queue is built from the application context rather than from whichever
        // activity calls first.
        this.context = context.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        synchronized (VolleyManager.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            return requestQueue;
        }
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
