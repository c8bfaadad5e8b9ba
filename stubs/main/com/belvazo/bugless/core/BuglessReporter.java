package com.belvazo.bugless.core;

import android.util.Log;

/**
 * Stand-in for the maker's crash reporter, which cannot be had here: it only logs what it is
 * given.
 */
public class BuglessReporter {
	private static final BuglessReporter instance = new BuglessReporter();

	public static BuglessReporter getInstance() {
		return instance;
	}

	public void reportException(Exception exception, String name, String data, int level) {
		Log.e("bugless", name + " (level " + level + "): " + data, exception);
	}
}
