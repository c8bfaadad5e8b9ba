/*
 * Runs on the main looper after the remaining minimum display time. It closes the progress dialog
 * and forwards the result only if the owner has not been cancelled meanwhile.
 */
package com.ralrotia.core;

class DelayedSuccessTask implements Runnable {
    final DelayedSuccessCallBack parent;
    final String result;

    DelayedSuccessTask(DelayedSuccessCallBack parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    public void run() {
        parent.owner.progressDialog.dismiss();
        if (!parent.owner.cancelled) {
            LoginProgressManager.handleResponse(parent.owner, result, parent.listener);
        }
    }
}
