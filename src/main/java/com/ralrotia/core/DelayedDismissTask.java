/*
 * Deferred half of DelayedResultCallBack that runs on the main looper once the minimum display
 * time is over. It closes the owner's progress dialog, then hands the stored result and message to
 * LoginProgressManager only if the owner was not cancelled while waiting.
 */
package com.ralrotia.core;

class DelayedDismissTask implements Runnable {
    final DelayedResultCallBack parent;
    final String result;

    DelayedDismissTask(DelayedResultCallBack parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    public void run() {
        parent.owner.progressDialog.dismiss();
        if (!parent.owner.cancelled) {
            LoginProgressManager.handleResponseWithMessage(parent.owner, result, parent.listener, parent.message);
        }
    }
}
