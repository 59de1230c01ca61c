/*
 * Handles a received broadcast (the tests send the boot-completed one) by reading the saved SIM
 * serial and the four number keys from the "file" preferences and, when the phone's current SIM
 * serial differs, texting each number the device ID and operator name through
 * MobileTrackerActivity.sendSMS.
 */
package com.talsator.mobile.mobilephonetracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/* At boot, texts the stored numbers when another SIM than the saved one is inserted */
public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences pref = context.getSharedPreferences("file", Context.MODE_PRIVATE);
		String simno = pref.getString("simno", "");
		// Turned off matches "off" in any case; an empty stored serial means none was saved yet,
		// so there is nothing to compare and no text goes out.
		if (pref.getString("onoff", "").equalsIgnoreCase("OFF")
				|| simno.length() == 0) {
			return;
		}

		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// simno is non-empty here, so a null serial from the phone also counts as a different SIM
		// and sends the texts.
		if (!simno.equals(manager.getSimSerialNumber())) {
			String message = "*Mobile Tracker* New SIM inserted. IMEI: "
					+ manager.getDeviceId() + ", Service provider: "
					+ manager.getSimOperatorName();
			for (String no : new String[] { "no1", "no2", "no3", "no4" }) {
				MobileTrackerActivity.sendSMS(pref.getString(no, ""), message,
						context);
			}
		}
	}
}
