package com.ralrotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.belvazo.SdkTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;
import java.time.Duration;

public class SmsSenderTest extends SdkTestBase {
	private final Heard heard = new Heard();

	static class Heard implements SmsSender.SmsCallback {
		String sent;
		String received;
		Integer failed;

		public void onSent(String vsign) {
			sent = vsign;
		}

		public void onReceived(String vsign) {
			received = vsign;
		}

		public void onSendFailed(int code) {
			failed = code;
		}
	}

	@Before
	public void initWithSim() throws Exception {
		Recorder init = new Recorder();
		new BelvaZo(activity).init(init);
		await(init::heard);
		simState(TelephonyManager.SIM_STATE_READY);
		// the device's SMS service, which SmsManager asks for its subscription
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
				(proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
						: method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null);
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
	}

	private void simState(int state) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
	}

	private ShadowSmsManager.TextSmsParams send() {
		new SmsSender(activity).sendSms(heard);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void signedSmsIsSentAndDelivered() throws Exception {
		ShadowSmsManager.TextSmsParams sms = send();
		assertEquals("10690001", sms.getDestinationAddress());
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sms.getText().contains(heard.sent));
		assertEquals(32, heard.sent.length());
		sms.getDeliveryIntent().send();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(heard.sent, heard.received);
		assertNull(heard.failed);

		// a second message's broadcasts reach only its own callback
		heard.sent = heard.received = null;
		Heard second = new Heard();
		new SmsSender(activity).sendSms(second);
		sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		sms.getDeliveryIntent().send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(second.received);
		assertNull(heard.sent);
		assertNull(heard.received);
	}

	@Test
	public void sendFailureReportsTheResultCode() throws Exception {
		send().getSentIntent().send(activity, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SmsManager.RESULT_ERROR_NO_SERVICE, (int) heard.failed);
		assertNull(heard.sent);
	}

	@Test
	public void noSentBroadcastTimesOut() {
		send();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(-2, (int) heard.failed);
	}

	@Test
	public void noSimCardFailsAtOnce() {
		simState(TelephonyManager.SIM_STATE_ABSENT);
		send();
		assertEquals(-1, (int) heard.failed);
	}
}
