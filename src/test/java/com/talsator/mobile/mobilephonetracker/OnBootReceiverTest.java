/*
 * Robolectric tests for OnBootReceiver: each starts with four stored numbers and an owner SIM
 * serial that differs from the phone's, sends a boot-completed broadcast through the application,
 * and reads the last text the shadow SmsManager recorded. A null result means no text was sent.
 */
package com.talsator.mobile.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class OnBootReceiverTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putString("no1", "111")
				.putString("no2", "222").putString("no3", "333")
				.putString("no4", "444").putString("simno", "SIM-OWNER").commit();
		ShadowTelephonyManager phone = shadowOf(
				(TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimSerialNumber("SIM-THIEF");
		// The device ID and operator name set here must appear verbatim in the text.
		phone.setDeviceId("356938035643809");
		phone.setSimOperatorName("Other Telecom");
	}

	private ShadowSmsManager.TextSmsParams boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// shadow is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void anotherSimTextsTheStoredNumbersTheImeiAndOperator() {
		ShadowSmsManager.TextSmsParams sms = boot();
		// The receiver texts no1 to no4 in order, so the last recorded text goes to 444.
		assertEquals("444", sms.getDestinationAddress());
		assertEquals("*Mobile Tracker* New SIM inserted. IMEI: 356938035643809, Service provider: Other Telecom",
				sms.getText());
	}

	@Test
	public void sameSimTurnedOffOrNoSerialStoredSendsNothing() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimSerialNumber("SIM-OWNER");
		assertNull(boot());

		// A differing serial is ignored when onoff is off in any case; once simno is removed the
		// stored serial reads as empty and nothing is sent.
		app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putString("simno", "SIM-OLD").putString("onoff", "off").commit();
		assertNull(boot());

		app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().remove("simno").remove("onoff").commit();
		assertNull(boot());
	}
}
