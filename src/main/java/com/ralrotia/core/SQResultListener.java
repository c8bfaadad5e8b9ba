package com.ralrotia.core;

import android.os.Bundle;

/**
 * Core-layer result callback: a Bundle on success, or a code and message on failure.
 */
public interface SQResultListener {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
