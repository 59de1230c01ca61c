/*
 * Runs the whole interface of a phone-loss tracking app from one activity by swapping layouts with
 * setContentView instead of starting new activities. onCreate shows a privacy dialog until it is
 * accepted, then opens a password signup or login screen. Login leads to a home screen where four
 * contact numbers are picked and saved, and from there to an options screen for password change,
 * the on/off switch, device-admin uninstall protection, help and rating. All state lives in the
 * private SharedPreferences file "file" under keys such as pass1, no1 to no4, simno, onoff,
 * rateapp and positive. The indexlist field records which screen is showing so that onBackPressed
 * can choose where Back goes, and many handlers also call startAppAd.showAd().
 */
package com.talsator.mobile.mobilephonetracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.splash.SplashConfig.Theme;

public class MobileTrackerActivity extends Activity {
	/**
	 * Names Darclass as the device-admin receiver. It is set in onCreate and passed to every
	 * DevicePolicyManager call here, so those calls only work after onCreate has run.
	 */
	ComponentName adminComponent;
	/**
	 * Screen code read by onBackPressed: 5 login, 6 password recovery, 7 home, 8 options, 9
	 * activation, 10 any sub-screen of options. signup never sets it, so on that screen the
	 * initial 0 sends Back to the exit branch.
	 */
	public int indexlist = 0;
	DevicePolicyManager devicePolicyManager;
	/**
	 * Menu ids. onOptionsItemSelected tests only EXIT_MENU_ITEM, so any other id, RATE_MENU_ITEM
	 * included, opens the store page.
	 */
	private static final int RATE_MENU_ITEM = Menu.FIRST;
	private static final int EXIT_MENU_ITEM = Menu.FIRST + 1;

	/**
	 * Removes this app as an active device admin, which ends uninstall protection. uninstall_menu
	 * updates its own label and buttons after calling this.
	 */
	@SuppressLint("NewApi")
	private void disable_device_admin() {
		devicePolicyManager.removeActiveAdmin(adminComponent);
		startAppAd.showAd();
	}

	/**
	 * Shows the password-change screen and sets indexlist to 10, so Back returns to options. The
	 * set button needs all three fields filled; each outcome clears them again.
	 */
	private void change() {
		setContentView(R.layout.main2);
		indexlist = 10;
		Button set = (Button) findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				EditText new1 = (EditText) findViewById(R.id.new1);
				EditText new2 = (EditText) findViewById(R.id.new2);
				EditText new3 = (EditText) findViewById(R.id.new3);
				if (new1.getText().length() == 0 || new2.getText().length() == 0
						|| new3.getText().length() == 0) {

					Toast.makeText(MobileTrackerActivity.this,
							"Please enter the fields to change password",
							Toast.LENGTH_LONG).show();
				} else {

					SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);

					String currentpass = new1.getText().toString();
					String pass1 = pref.getString("pass1", "");
					String newpass = new2.getText().toString();
					String newpass1 = new3.getText().toString();

					SharedPreferences.Editor editor = getSharedPreferences(
							"file", Context.MODE_PRIVATE).edit();
					// Both tests are evaluated because & does not short-circuit; the result is the
					// same as with &&. Example: stored "abc" with input "abc", "xy", "xy" saves
					// "xy" as pass1; input "abc", "xy", "xz" shows "Password not changed".
					if (currentpass.equals(pass1) & newpass.equals(newpass1)) {
						editor.putString("pass1", new2.getText().toString());
						editor.commit();

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MobileTrackerActivity.this);

						builder.setMessage("Password changed Successfully")
								.setTitle("Notification")
								.setNeutralButton("Ok", null).show();

						new1.setText("");
						new2.setText("");
						new3.setText("");

					} else {
						new1.setText("");
						new2.setText("");
						new3.setText("");

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MobileTrackerActivity.this);

						builder.setMessage("Password not changed")
								.setTitle("Password wrong")
								.setNeutralButton("Ok", null).show();

						startAppAd.showAd();
					}
				}
			}
		});
		
		startAppAd.showAd();
	}

	/**
	 * Opens the system prompt that asks the user to grant device-admin rights to adminComponent,
	 * with the explanation string. Request code 0 matches no case in onActivityResult, so the
	 * result is ignored here.
	 */
	private void enable_device_admin() {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				getResources().getString(
						R.string.device_admin_activation_message));
		startActivityForResult(intent, 0);
		startAppAd.showAd();
	}

	/**
	 * Asks the DevicePolicyManager each time instead of caching the state. uninstall_menu and
	 * activate_fun both read it to decide which controls to offer.
	 */
	@SuppressLint("NewApi")
	private boolean get_device_admin_status() {
		return devicePolicyManager.isAdminActive(adminComponent);
	}

	/**
	 * Shows the home screen with number1 to number4 filled from no1 to no4, left blank when a key
	 * is unset. indexlist 7 makes Back run the rate-or-exit logic.
	 */
	private void home() {
		setContentView(R.layout.main);
		indexlist = 7;
		SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);

		EditText et1 = (EditText) findViewById(R.id.number1);
		EditText et2 = (EditText) findViewById(R.id.number2);
		EditText et3 = (EditText) findViewById(R.id.number3);
		EditText et4 = (EditText) findViewById(R.id.number4);
		et1.setText(pref.getString("no1", ""));
		et2.setText(pref.getString("no2", ""));
		et3.setText(pref.getString("no3", ""));
		et4.setText(pref.getString("no4", ""));

		Button con1 = (Button) findViewById(R.id.con1);
		Button con2 = (Button) findViewById(R.id.con2);
		Button con3 = (Button) findViewById(R.id.con3);
		Button con4 = (Button) findViewById(R.id.con4);

		// onoff holds the radio-button label saved by turn, so this warning appears only while
		// that label reads OFF in any letter case. An unset value is empty and shows no warning.
		String val = pref.getString("onoff", "");
		if (val.equalsIgnoreCase("OFF")){
			TextView off = (TextView) findViewById(R.id.of);
			off.setText("App is Turned off. Please Turn ON in options for your protection.");
			startAppAd.showAd();
		}

		// Each contact button starts a phone-number picker with its own request code from 1 to 4.
		// onActivityResult uses that code to choose which field receives the picked number.
		OnClickListener oclistener1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, 1);
				startAppAd.showAd();
			}
		};
		con1.setOnClickListener(oclistener1);

		OnClickListener oclistener2 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, 2);
				startAppAd.showAd();
			}
		};
		con2.setOnClickListener(oclistener2);

		OnClickListener oclistener3 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, 3);
				startAppAd.showAd();
			}
		};
		con3.setOnClickListener(oclistener3);

		OnClickListener oclistener4 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, 4);
				startAppAd.showAd();
			}
		};
		con4.setOnClickListener(oclistener4);

		Button b = (Button) findViewById(R.id.save);

		// Save needs all four fields non-empty. It then writes the numbers and the SIM serial
		// under simno in one commit, so the numbers and the serial are stored together.
		OnClickListener oclistener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

				EditText et1 = (EditText) findViewById(R.id.number1);
				EditText et2 = (EditText) findViewById(R.id.number2);
				EditText et3 = (EditText) findViewById(R.id.number3);
				EditText et4 = (EditText) findViewById(R.id.number4);
				// The serial is read before validation, so it is fetched even when the save is
				// rejected. TelephonyManager returns null here when the serial is unavailable.
				String simno = manager.getSimSerialNumber();

				startAppAd.showAd();

				if (et1.getText().length() == 0 || et2.getText().length() == 0
						|| et3.getText().length() == 0
						|| et4.getText().length() == 0) {
					Toast.makeText(MobileTrackerActivity.this,
							"Please enter the values for all fields",
							Toast.LENGTH_LONG).show();
				} else {

					SharedPreferences.Editor editor = getSharedPreferences(
							"file", Context.MODE_PRIVATE).edit();
					editor.putString("no1", et1.getText().toString());
					editor.putString("no2", et2.getText().toString());
					editor.putString("no3", et3.getText().toString());
					editor.putString("no4", et4.getText().toString());
					editor.putString("simno", simno);

					editor.commit();

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MobileTrackerActivity.this);

					builder.setMessage(
							"Saved Successfully.\nActivate Uninstall Security in options for more protection.\n\nNote: This Application read the contacts and save in it to send SMS at the time of SIM change. Application won\ufffdt use the contacts for any other purposes.")
							.setTitle("Notification")
							.setNeutralButton("Ok", null).show();

					startAppAd.showAd();
				}
			}
		};
		b.setOnClickListener(oclistener);

		Button opt = (Button) findViewById(R.id.opt);

		OnClickListener opt1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				opt();
			}
		};
		opt.setOnClickListener(opt1);

	}

	/**
	 * Shows the login screen. A matching password moves to home; a wrong one only clears the field
	 * and shows no message. Recover opens recovery only when no1 is stored.
	 */
	private void log() {
		setContentView(R.layout.main1);
		indexlist = 5;
		startAppAd.showAd();
		SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
		String val = pref.getString("onoff", "");

		if (val.equalsIgnoreCase("OFF")){
			TextView off = (TextView) findViewById(R.id.of);
			off.setText("App is Turned off. Please Turn ON in options for your protection.");
		}
		
		Button login = (Button) findViewById(R.id.login);
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText pass = (EditText) findViewById(R.id.passwd);

				if (pass.getText().length() == 0) {
					startAppAd.showAd();
					Toast.makeText(MobileTrackerActivity.this,
							"Please enter the password", Toast.LENGTH_LONG)
							.show();

				} else {
					SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
					String pas = pass.getText().toString();

					// The comparison is exact and case-sensitive. Empty input is rejected above,
					// so a missing pass1, which reads as empty, never matches.
					if (pref.getString("pass1", "").equals(pas)) {
						startAppAd.showAd();
						Toast.makeText(MobileTrackerActivity.this,
								"Login Success", Toast.LENGTH_LONG).show();
						home();
					}
					pass.setText("");
				}
			}
		});

		Button recover = (Button) findViewById(R.id.recover);
		recover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
				String val = pref.getString("no1", "");
				if (val.equals("")) {
					startAppAd.showAd();
					Toast.makeText(
							MobileTrackerActivity.this,
							"Mobile numbers not stored inside the app. Cannot send password!",
							Toast.LENGTH_LONG).show();

				} else {
					recovery();
					startAppAd.showAd();
				}
			}
		});
	}

	/**
	 * Shows the options screen. Each sub-screen it opens sets indexlist to 10, so Back comes back
	 * here, and this screen's own 8 sends Back to home.
	 */
	private void opt() {
		setContentView(R.layout.mainopt);
		indexlist = 8;
		Button uninstall = (Button) findViewById(R.id.uninstall);
		uninstall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uninstall_menu();
				startAppAd.showAd();
			}
		});

		Button chan = (Button) findViewById(R.id.chan);
		chan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				change();
				startAppAd.showAd();
			}
		});

		Button rate = (Button) findViewById(R.id.rate);
		rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the app's store page through the market: scheme, the same target used by
				// the rate dialog and the options menu.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ "com.talsator.mobile.mobilephonetracker"));
				startActivity(intent);
				startAppAd.showAd();
			}
		});

		Button help = (Button) findViewById(R.id.help);
		help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				help();
				startAppAd.showAd();
			}
		});

		Button onoff = (Button) findViewById(R.id.onoff);
		onoff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				turn();
			}
		});

	}

	// SMS Sending Calling......
	@SuppressLint("NewApi")
	static void sendSMS(String text1, String message, Context context) {
		// Sends one plain SMS to text1 through the default SmsManager, with no delivery-report
		// intent. The method is static and needs only a Context; recovery passes getBaseContext().
		Intent intent = new Intent(context, OnBootReceiver.class);
		PendingIntent sentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(text1, null, message, sentIntent, null);
	}

	/**
	 * The four overloads differ only in the type of the unused third parameter, and that type
	 * picks the field: none fills number1, int number2, float number3, double number4. type is
	 * unused as well, and onActivityResult passes 1, 0.0f or 0.0 only to choose an overload.
	 */
	private void showSelectedNumber(int type, String number) {
		EditText et = (EditText) findViewById(R.id.number1);
		et.setText(number);
	}

	private void showSelectedNumber(int type, String number, double i) {
		EditText et = (EditText) findViewById(R.id.number4);
		et.setText(number);
	}

	private void showSelectedNumber(int type, String number, float i) {
		EditText et = (EditText) findViewById(R.id.number3);
		et.setText(number);
	}

	private void showSelectedNumber(int type, String number, int i) {
		EditText et = (EditText) findViewById(R.id.number2);
		et.setText(number);
	}

	/**
	 * Shows the signup screen. It accepts a password only when both entries are non-empty and
	 * equal, stores it as pass1 and goes straight to home. Any mismatch clears both entries.
	 */
	private void signup() {
		setContentView(R.layout.signup);
		Button signset = (Button) findViewById(R.id.signset);

		signset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				EditText pass1 = (EditText) findViewById(R.id.pass1);
				EditText pass2 = (EditText) findViewById(R.id.pass2);
				String pas1 = pass1.getText().toString();
				String pas2 = pass2.getText().toString();

				if (pas1.equals(pas2) & pas1.length() != 0 & pas2.length() != 0) {

					SharedPreferences.Editor editor = getSharedPreferences(
							"file", Context.MODE_PRIVATE).edit();
					editor.putString("pass1", pass1.getText().toString());

					editor.commit();

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MobileTrackerActivity.this);

					builder.setMessage("Login Success")
							.setTitle("Welcome User")
							.setNeutralButton("Ok", null).show();
					startAppAd.showAd();
					home();
				} else {
					Toast.makeText(MobileTrackerActivity.this,
							"Enter same password for Both", Toast.LENGTH_LONG)
							.show();
					pass1.setText("");
					pass2.setText("");
					startAppAd.showAd();
				}
			}
		});

		// Exit ends the whole process at once, the same way Decline and Later do elsewhere.
		Button exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.exit(0);
				startAppAd.showAd();
			}
		});
	}

	/**
	 * Shows the on/off screen and pre-checks the radio button that matches the stored onoff;
	 * neither is checked when the value is unset. The pre-check happens before the listener is
	 * attached, so it is neither saved nor announced.
	 */
	private void turn() {
		setContentView(R.layout.onoff);
		indexlist = 10;
		TextView alert = (TextView) findViewById(R.id.alert1);
		alert.setText("* Turn On/Off the app (When you use to change your SIM in the device for any purpose).\n\n* This can be done only if you know the password to enter into this app.\n\n* Please turn On once you done.\n");

		RadioButton radio1, radio2;
		SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
		radio1 = (RadioButton) findViewById(R.id.radioon);
		radio2 = (RadioButton) findViewById(R.id.radiooff);

		String val = pref.getString("onoff", "");

		if (val.equalsIgnoreCase("ON")){

			radio1.setChecked(true);
		}
		if (val.equalsIgnoreCase("OFF")){

			radio2.setChecked(true);
		}
		RadioGroup rd1 = (RadioGroup) findViewById(R.id.radGrp);
		rd1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				startAppAd.showAd();
				RadioButton onOffSwitch = (RadioButton) findViewById(checkedId);
				SharedPreferences.Editor editor = getSharedPreferences("file",
						Context.MODE_PRIVATE).edit();
				// The label text is saved, not a fixed constant, so the "OFF" tests in home and
				// log depend on the layout's wording.
				editor.putString("onoff", onOffSwitch.getText().toString());
				editor.commit();
				Toast.makeText(MobileTrackerActivity.this,
						"App Turned " + onOffSwitch.getText(), 2000).show();
			}
		});
	}

	/**
	 * Shows the uninstall-protection screen. When admin is inactive the buttons keep the enabled
	 * states from the layout; when active it shows Active and enables only the deactivate button.
	 * Activate leads to a confirmation screen instead of prompting at once.
	 */
	private void uninstall_menu() {
		setContentView(R.layout.uninstall);
		indexlist = 10;
		startAppAd.showAd();
		final TextView alert = (TextView) findViewById(R.id.alert);
		final Button activate_btn = (Button) findViewById(R.id.activate);
		final Button disable_btn = (Button) findViewById(R.id.deactivate);

		if (get_device_admin_status()) {
			startAppAd.showAd();
			alert.setText("Uninstall Protection-Active!");
			disable_btn.setEnabled(true);
			activate_btn.setEnabled(false);
		}

		activate_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activate_fun();
				startAppAd.showAd();
			}
		});

		disable_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disable_device_admin();
				Toast.makeText(getApplicationContext(), "Deactivated!!",
						Toast.LENGTH_SHORT).show();
				alert.setText("Uninstall Protection-Not Active!");
				disable_btn.setEnabled(false);
				activate_btn.setEnabled(true);
				startAppAd.showAd();
			}
		});
	}

	/**
	 * indexlist 9 makes Back return to uninstall_menu. Proceed checks the admin status again at
	 * click time and prompts only if admin is not yet active.
	 */
	private void activate_fun() {
		setContentView(R.layout.activate);
		indexlist = 9;
		Button activate = (Button) findViewById(R.id.proceed_activation);
		activate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (get_device_admin_status()) {
					Toast.makeText(MobileTrackerActivity.this,
							"Already Activated",
							Toast.LENGTH_SHORT).show();
				} else
					enable_device_admin();
			}
		});
	}

	/**
	 * Shows fixed help text. indexlist is set to 10 after the text, so Back returns to options.
	 */
	public void help() {
		setContentView(R.layout.help);
		startAppAd.showAd();

		TextView tv = (TextView) findViewById(R.id.tv);
		tv.setText("About Mobile Tracker:\n* Android Mobile can be Tracked after it get lost.\n* When the Android phone get stolen/lost and When the new SIM card is inserted in the mobile, this app begins and automatically sends SMS from the SIM which is inserted.\n* You have to store your family/friends mobile numbers in the app and the SMS can be sent to those mobile numbers.\n* The SMS contains the IMEI number of the mobile and service provider details of the SIM.\n* The security enhanced by prompting password to open the application and uninstall protection of the app included.\n\n How it works?\n* After mobile phone get stolen/lost, and when the new SIM card is inserted in the mobile, this app begins and automatically sends SMS from the SIM card which is inserted. Once the SMS is received, you can make a complaint on that number you received SMS from and track your mobile.\n\nPlease Note:\n* This Application read the contacts and save into the private SharedPreferences, Which makes the user to pick the individual contact to store in the application and to find the contact numbers(Which is visible) when user get in to this app. This Application won\ufffdt use the contacts for any other purposes.\n* This Application uses permission to send SMS from the application automatically when SIM change and for password recovery. SMS send by the application when SIM change and password recovery, will cost you money as per SIM card network plan.\n");
		indexlist = 10;
	}

	/**
	 * Request codes 1 to 4 come from the home-screen pickers and fill number1 to number4 on screen
	 * only; nothing is stored until Save is tapped. resultCode is not checked, and a result with
	 * no data or no URI is skipped. Code 0 from enable_device_admin and any other code match no
	 * case.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case (1):
			if (data != null) {
				Uri uri1 = data.getData();
				if (uri1 != null) {
					Cursor c1 = null;
					try {
						String[] projection1 = new String[] {
								ContactsContract.CommonDataKinds.Phone.NUMBER,
								ContactsContract.CommonDataKinds.Phone.TYPE, };

						// The projection lists NUMBER and then TYPE, so column 0 is the number and
						// column 1 its type. Only the first row is read.
						c1 = getContentResolver().query(uri1, projection1,
								null, null, null);

						if (c1 != null) {
							if (c1.moveToFirst()) {

								String number1 = c1.getString(0);
								int type1 = c1.getInt(1);
								showSelectedNumber(type1, number1);
							}
						}
					} catch (Throwable e) {
						// the picked contact could not be read
					} finally {
						// Closing in finally releases the cursor whether the read worked or threw.
						// Any Throwable from the query or read is swallowed above and the field
						// stays as it was.
						if (c1 != null)
							c1.close();
					}
				}
				startAppAd.showAd();
			}
			break;
		case (2):
			if (data != null) {
				Uri uri2 = data.getData();
				if (uri2 != null) {
					Cursor c2 = null;
					try {
						String[] projection2 = new String[] {
								ContactsContract.CommonDataKinds.Phone.NUMBER,
								ContactsContract.CommonDataKinds.Phone.TYPE, };

						c2 = getContentResolver().query(uri2, projection2,
								null, null, null);

						if (c2 != null) {
							if (c2.moveToFirst()) {

								String number2 = c2.getString(0);
								int type2 = c2.getInt(1);
								showSelectedNumber(type2, number2, 1);
							}
						}
					} catch (Throwable e) {
						// the picked contact could not be read
					} finally {

						if (c2 != null)
							c2.close();
					}

				}
				startAppAd.showAd();
			}
			break;
		case (3):
			if (data != null) {
				startAppAd.showAd();
				Uri uri3 = data.getData();
				if (uri3 != null) {
					Cursor c3 = null;
					try {
						String[] projection3 = new String[] {
								ContactsContract.CommonDataKinds.Phone.NUMBER,
								ContactsContract.CommonDataKinds.Phone.TYPE, };

						c3 = getContentResolver().query(uri3, projection3,
								null, null, null);

						if (c3 != null) {
							if (c3.moveToFirst()) {

								String number3 = c3.getString(0);
								int type3 = c3.getInt(1);

								showSelectedNumber(type3, number3, 0.0f);
							}
						}
					} catch (Throwable e) {
						// the picked contact could not be read
					} finally {
						if (c3 != null)
							c3.close();
					}
				}
			}
			break;
		case (4):
			if (data != null) {
				startAppAd.showAd();
				Uri uri4 = data.getData();
				if (uri4 != null) {
					Cursor c4 = null;
					try {
						String[] projection4 = new String[] {
								ContactsContract.CommonDataKinds.Phone.NUMBER,
								ContactsContract.CommonDataKinds.Phone.TYPE, };

						c4 = getContentResolver().query(uri4, projection4,
								null, null, null);

						if (c4 != null) {
							if (c4.moveToFirst()) {

								String number4 = c4.getString(0);
								int type4 = c4.getInt(1);

								showSelectedNumber(type4, number4, 0.0);
							}
						}
					} catch (Throwable e) {
						// the picked contact could not be read
					} finally {
						if (c4 != null)
							c4.close();
					}

				}
			}
		}

	}

	/**
	 * Maps indexlist to the previous screen: 10 to options, 9 to the uninstall screen, 8 to home,
	 * 6 to login. Code 5 and any unmapped value, 0 included, end the process.
	 */
	@Override
	public void onBackPressed() {
		if (indexlist == 10) {
			opt();
			startAppAd.onBackPressed();
		}
		else if (indexlist == 9) {

			uninstall_menu();
			startAppAd.onBackPressed();
		}
		else if (indexlist == 8) {

			home();
			startAppAd.onBackPressed();
		}
		else if (indexlist == 7) {
			SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
			String val = pref.getString("rateapp", "");
			if (val.equals("clicked")) {
				startAppAd.onBackPressed();
				System.exit(0);
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage("Please Rate Our App");
				alert.setTitle("Rate It");
				alert.setPositiveButton("Rate App",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SharedPreferences.Editor editor = getSharedPreferences(
										"file", Context.MODE_PRIVATE).edit();
								editor.putString("rateapp", "clicked");

								editor.commit();
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.talsator.mobile.mobilephonetracker"));
								startActivity(intent);
								startAppAd.onBackPressed();

							}
						});
				alert.setNegativeButton("Later",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								System.exit(0);
							}
						});
				alert.show();
			}
		}
		else if (indexlist == 6) {
			startAppAd.onBackPressed();
			log();
		}
		 else if (indexlist == 5) {
			System.exit(0);
			startAppAd.onBackPressed();
		} 
		 else {
			System.exit(0);
			startAppAd.onBackPressed();
		}

	}
	/**
	 * Built at field initialisation with this activity as context, so it exists before onCreate.
	 * Every handler in the class shares this one instance.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	/**
	 * Each received native ad triggers getNativeAds; failures are ignored.
	 */
	private AdEventListener nativeAdListener = new AdEventListener() {
		@Override
		public void onReceiveAd(Ad ad) {
			startAppNativeAd.getNativeAds();
		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {
		}
	};
	
	/**
	 * Starts the ad SDK and splash first, then sets up the admin component and policy manager that
	 * the uninstall screens need. The first screen depends on prefs: until positive is accept, a
	 * privacy dialog is shown, where Decline exits. After acceptance it opens signup if no pass1
	 * is stored, otherwise login.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState,
    	        new SplashConfig()
    	                .setTheme(Theme.GLOOMY )
    	                .setAppName("mobile Tracker")
    	                .setLogo(R.drawable.icon)                                       
    	);
		 adminComponent = new ComponentName(this, Darclass.class);
			
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		
		SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
		String val = pref.getString("positive", "");
		if (val.equals("accept")) {
			
			if (pref.getString("pass1", "").length() == 0) {
				signup();
				
			} else {
				log();
				
			}

		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("This Application reads the contact and save into the private SharedPreferences, Which makes the user to pick the individual contact to store in the application and displays contact numbers when user get in to this app.This Application won\ufffdt use the contacts for any other purposes.\n\nThis Application uses permission to send SMS automatically when SIM change and for password recovery. SMS send by the application when SIM change and at password recovery, will cost you money as per SIM card network plan.");
			alert.setTitle("Privacy Policy");
			alert.setPositiveButton("I Accept",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor editor = getSharedPreferences(
									"file", Context.MODE_PRIVATE).edit();
							editor.putString("positive", "accept");
							editor.commit();
							// The prefs are read again after the commit, so the branch sees the
							// current pass1.
							if (getSharedPreferences("file", Context.MODE_PRIVATE).getString("pass1", "").length() == 0) {
								signup();
								
							} else {
								log();
								
							}

						}
					});
			alert.setNegativeButton("Decline",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					});
			alert.show();

		}

	}

	/* Creates the menu items */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds Rate App and Exit to the options menu, both in group 0 with order 0.
		menu.add(0, RATE_MENU_ITEM, 0, "Rate App");
		menu.add(0, EXIT_MENU_ITEM, 0, "Exit");
		return super.onCreateOptionsMenu(menu);
	}

	/* Handles item selections: Rate App opens the store page, Exit exits */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Exit ends the process at once. Any other item, Rate App included, falls through to
		// opening the store page.
		if (item.getItemId() == EXIT_MENU_ITEM)
			System.exit(0);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id="
						+ "com.talsator.mobile.mobilephonetracker")));
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the recovery screen with a masked no1 and a Send button that texts the stored pass1 in
	 * plain text to no1. indexlist 6 makes Back return to login.
	 */
	public void recovery() {
		setContentView(R.layout.pass_recover);
		indexlist = 6;
		String mobno1, mobnoX;
		TextView alert = (TextView) findViewById(R.id.alert);
		SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
		mobno1 = pref.getString("no1", "");
		// the first five digits are masked in the note below
		mobnoX = mobno1.length() >= 5 ? mobno1.substring(5) : "";
		if (mobno1.equals("")) {
			alert.setText("Mobile numbers not stored inside the app. Cannot send password!");
		}

		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// no1 and pass1 are read again at click time, not taken from when the screen was
				// built, so a later change is still sent.
				SharedPreferences pref = getSharedPreferences("file", Context.MODE_PRIVATE);
				String passmsg = pref.getString("pass1", "");
				String mobno1 = pref.getString("no1", "");
				if (mobno1.equalsIgnoreCase("")) {
					Toast.makeText(
							getApplicationContext(),
							"Cannot Send password!! Mobile number not stored inside the app.",
							Toast.LENGTH_SHORT).show();
					
					
				} else {
					sendSMS(mobno1, "*Mobile Tracker* Your password is: "
							+ passmsg, getBaseContext());
					Toast.makeText(getApplicationContext(),
							"Password Sent! You will receive SMS in few minutes.",
							Toast.LENGTH_SHORT).show();
					
					
				}

			}
		});
		alert.setText("Note:Password will send to XXXXX" + mobnoX
				+ ". SMS send by the application for password recovery, will cost you money as per SIM card network plan.");
		
		
	}

}
