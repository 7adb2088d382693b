/*
 * A Tapsell ad show listener whose four callbacks all have empty bodies, for callers that must
 * pass a listener.
 */
package com.lorlarex.moviejavan.utils;

import ir.tapsell.sdk.TapsellAdShowListener;

/**
 * Ignores every show event, including errors and rewards.
 */
final class SilentAdShowListener extends TapsellAdShowListener {
    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onRewarded(boolean completed) {
    }

    @Override
    public void onError(String error) {
    }
}
