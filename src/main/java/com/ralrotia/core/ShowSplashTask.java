/*
 * Runnable wrapper so BelvaZo.showSplash can be posted with its URL and run later.
 */
package com.ralrotia.core;

class ShowSplashTask implements Runnable {
    final BelvaZo belvazo;
    final String url;

    ShowSplashTask(BelvaZo belvazo, String url) {
        this.belvazo = belvazo;
        this.url = url;
    }

    public void run() {
        this.belvazo.showSplash(url);
    }
}
