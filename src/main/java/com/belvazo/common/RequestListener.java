package com.belvazo.common;

/**
 * Callback that HttpUtils.post calls once on the main looper, with the body or an error text.
 */
public interface RequestListener {

	void onRequestSuccess(String result);

	void onRequestError(String message);

}
