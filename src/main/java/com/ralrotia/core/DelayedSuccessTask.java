package com.ralrotia.core;

/**
 * Deferred dismissal for DelayedSuccessCallBack, posted on the main looper.
 */
class DelayedSuccessTask implements Runnable {
    final DelayedSuccessCallBack parent;
    final String message;

    DelayedSuccessTask(DelayedSuccessCallBack parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    public void run() {
        parent.owner.progressDialog.dismiss();
        // A cancel that arrived during the delay still stops the response from being handled.
        if (!parent.owner.cancelled) {
            LoginProgressManager.handleResponse(parent.owner, message, parent.listener);
        }
    }
}
