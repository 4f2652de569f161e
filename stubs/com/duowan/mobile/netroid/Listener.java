// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

/** Request callbacks; RequestQueue delivers them on the Android main thread. */
public abstract class Listener<T> {
    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }
}
