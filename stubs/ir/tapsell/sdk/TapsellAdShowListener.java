// Stand-in for Tapsell's ir.tapsell.sdk.TapsellAdShowListener: the ad show callbacks, empty by
// default.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onRewarded(boolean completed) {
    }

    public void onError(String error) {
    }
}
