/*
 * Robolectric tests drive MobileTrackerActivity through its screens by clicking view IDs, typing
 * into fields and pressing back, then check toasts, dialogs, started intents, sent SMS and the
 * "file" shared preferences. Most tests seed those preferences through startSignedUp so the
 * activity skips the privacy dialog and sign-up and opens on the login screen; login and
 * startAtOptions then walk further in. A local content provider answers contact-picker results,
 * and the exits helper turns a System.exit call into an exception the test can observe.
 */
package com.talsator.mobile.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileTrackerActivityTest {
	/**
	 * The market URI that every rate path must open, compared with the data string of the next
	 * started activity.
	 */
	private static final String STORE = "market://details?id=com.talsator.mobile.mobilephonetracker";

	/**
	 * Set by start; every helper that finds views or reads activity shadows uses the most recently
	 * built activity.
	 */
	private Activity activity;

	/* Answers the picker's uri with the number that the uri names */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Builds a one-row cursor over whatever columns the caller requests, putting the uri's
		 * last path segment first and the value 2 second, so a picked uri ending in 555001 reads
		 * back as number 555001; MatrixCursor rejects the row if the projection does not have
		 * exactly two columns.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { uri.getLastPathSegment(), 2 });
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * The preferences file where the tests seed and inspect the values the activity saves, reached
	 * through the Robolectric application.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("file", Context.MODE_PRIVATE);
	}

	private void start() {
		// setup() runs create, start, resume and visible, so any dialog or layout chosen during
		// creation exists when this returns.
		activity = Robolectric.buildActivity(MobileTrackerActivity.class).setup().get();
	}

	/**
	 * Takes key/value pairs in alternating order, so ("onoff", "OFF") stores onoff=OFF; consent
	 * and the password secret are written first, so a later pair can override them.
	 */
	private void startSignedUp(String... pairs) {
		SharedPreferences.Editor e = prefs().edit().putString("positive", "accept").putString("pass1", "secret");
		for (int i = 0; i < pairs.length; i += 2) e.putString(pairs[i], pairs[i + 1]);
		// commit finishes before start, so the activity sees every seeded value when it is
		// created.
		e.commit();
		start();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Clicks may post work or show dialogs; idling the main looper runs that work before the
		// test asserts.
		ShadowLooper.idleMainLooper();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void login() {
		type(R.id.passwd, "secret");
		click(R.id.login);
	}

	/**
	 * Signs in with the seeded password and opens the options screen holding change password,
	 * on/off, uninstall protection, help and rate.
	 */
	private void startAtOptions() {
		startSignedUp();
		login();
		click(R.id.opt);
	}

	private static AlertDialog dialog() {
		// Returns the latest dialog shown anywhere in the run until ShadowAlertDialog.reset clears
		// it.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	private String nextStarted() {
		// Pops the next started activity; if nothing was started the result is null and
		// getDataString throws, so each call also checks that an intent went out.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/* True when the action calls System.exit, which is stopped short of ending the test's JVM */
	@SuppressWarnings("removal")
	private static boolean exits(Runnable action) {
		// A SecurityManager whose checkExit throws stops System.exit before the JVM halts, while
		// the empty checkPermission lets everything else the action does proceed; finally restores
		// the old manager whether or not the action exits.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(java.security.Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit"); }
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void consentOpensSignUpAndLaterStartsGoToLogin() {
		start();
		assertEquals("Privacy Policy", dialogTitle());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("accept", prefs().getString("positive", ""));
		assertNotNull(activity.findViewById(R.id.signset));

		// Resetting the dialog shadow before restarting makes the null check prove that the second
		// start, with a password now stored, showed no dialog.
		prefs().edit().putString("pass1", "secret").commit();
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNotNull(activity.findViewById(R.id.login));
	}

	@Test
	public void signUpNeedsTwoEqualPasswords() {
		prefs().edit().putString("positive", "accept").commit();
		start();
		// abc and abd differ, so a toast appears, both fields are cleared and no password is
		// stored; equal entries store it and open the main screen with the welcome dialog.
		type(R.id.pass1, "abc");
		type(R.id.pass2, "abd");
		click(R.id.signset);
		assertEquals("Enter same password for Both", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.pass1) + text(R.id.pass2));
		assertEquals("", prefs().getString("pass1", ""));

		type(R.id.pass1, "abc");
		type(R.id.pass2, "abc");
		click(R.id.signset);
		assertEquals("abc", prefs().getString("pass1", ""));
		assertEquals("Welcome User", dialogTitle());
		assertNotNull(activity.findViewById(R.id.save));
	}

	@Test
	public void loginChecksThePassword() {
		startSignedUp();
		// An empty field gets its own toast; a wrong password clears the field and leaves the
		// screen with save unopened.
		click(R.id.login);
		assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());

		type(R.id.passwd, "wrong");
		click(R.id.login);
		assertEquals("", text(R.id.passwd));
		assertNull(activity.findViewById(R.id.save));

		login();
		assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.findViewById(R.id.save));
	}

	@Test
	public void recoveryTextsThePasswordToTheFirstNumber() {
		startSignedUp();
		// Recovery is refused until no1 is stored; after that the notice masks all but the last
		// five digits, so 9876543210 shows as XXXXX43210, and send texts the stored password to
		// no1.
		click(R.id.recover);
		assertEquals("Mobile numbers not stored inside the app. Cannot send password!",
				ShadowToast.getTextOfLatestToast());
		assertNull(activity.findViewById(R.id.send));

		prefs().edit().putString("no1", "9876543210").commit();
		click(R.id.recover);
		assertTrue(text(R.id.alert).startsWith("Note:Password will send to XXXXX43210."));
		click(R.id.send);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("9876543210", sms.getDestinationAddress());
		assertEquals("*Mobile Tracker* Your password is: secret", sms.getText());
	}

	@Test
	public void pickedContactsLandInTheirFieldsAndSaveStoresThemWithTheSim() {
		// Registering Contacts under the contacts authority lets the activity resolve each picked
		// Data uri into the number at its end; SIM-1 is the serial that save must store as simno.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("SIM-1");
		startSignedUp();
		login();
		int[] buttons = { R.id.con1, R.id.con2, R.id.con3, R.id.con4 };
		int[] fields = { R.id.number1, R.id.number2, R.id.number3, R.id.number4 };
		// Each of the four buttons must start a phone-item picker, and a result uri ending in
		// 555001 through 555004 fills the matching field.
		for (int i = 0; i < 4; i++) {
			click(buttons[i]);
			Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
			assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, picker.getType());
			shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
					Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "55500" + (i + 1))));
		}
		for (int i = 0; i < 4; i++) assertEquals("55500" + (i + 1), text(fields[i]));

		// A single empty field blocks the whole save, shown by no1 still being empty; after
		// refilling, all four numbers and the serial are stored together.
		type(R.id.number4, "");
		click(R.id.save);
		assertEquals("Please enter the values for all fields", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("no1", ""));

		type(R.id.number4, "555009");
		click(R.id.save);
		assertEquals("555001 555002 555003 555009 SIM-1", prefs().getString("no1", "") + " "
				+ prefs().getString("no2", "") + " " + prefs().getString("no3", "") + " "
				+ prefs().getString("no4", "") + " " + prefs().getString("simno", ""));
	}

	@Test
	public void changePasswordNeedsTheCurrentOne() {
		startAtOptions();
		click(R.id.chan);
		// The first field is the current password: a wrong one keeps secret in place even though
		// the two new entries match.
		type(R.id.new1, "wrong");
		type(R.id.new2, "next");
		type(R.id.new3, "next");
		click(R.id.set);
		assertEquals("Password not changed", shadowOf(dialog()).getMessage().toString());
		assertEquals("secret", prefs().getString("pass1", ""));

		type(R.id.new1, "secret");
		type(R.id.new2, "next");
		type(R.id.new3, "next");
		click(R.id.set);
		assertEquals("Password changed Successfully", shadowOf(dialog()).getMessage().toString());
		assertEquals("next", prefs().getString("pass1", ""));
	}

	@Test
	public void turnedOffShowsOnEveryScreenAndOnOffStoresTheChosenState() {
		// onoff=OFF shows the turned-off notice on both the login and the main screen, and the
		// on/off screen preselects the off radio. The latest toast is still the login one, so
		// opening that screen shows no toast of its own.
		startSignedUp("onoff", "OFF");
		assertTrue(text(R.id.of).startsWith("App is Turned off."));
		login();
		assertTrue(text(R.id.of).startsWith("App is Turned off."));
		click(R.id.opt);
		click(R.id.onoff);
		assertTrue(((RadioButton) activity.findViewById(R.id.radiooff)).isChecked());
		assertEquals("Login Success", ShadowToast.getTextOfLatestToast());

		// Picking the on radio stores ON at once, without a save button.
		click(R.id.radioon);
		assertEquals("ON", prefs().getString("onoff", ""));
		assertEquals("App Turned ON", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uninstallProtectionAddsAndRemovesDarclass() throws Exception {
		ComponentName admin = new ComponentName(RuntimeEnvironment.getApplication(), Darclass.class);
		// The manifest must guard Darclass with BIND_DEVICE_ADMIN, which the package manager
		// reports before any screen opens.
		assertEquals("android.permission.BIND_DEVICE_ADMIN", RuntimeEnvironment.getApplication()
				.getPackageManager().getReceiverInfo(admin, 0).permission);
		startAtOptions();
		click(R.id.uninstall);
		// With no admin active only activate is usable, and proceeding starts the system add-admin
		// request naming Darclass with the app's explanation string.
		assertEquals("Uninstall Protection-Not Active!", text(R.id.alert));
		assertFalse(activity.findViewById(R.id.deactivate).isEnabled());
		click(R.id.activate);
		click(R.id.proceed_activation);
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, add.getAction());
		assertEquals(admin, add.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertEquals(activity.getString(R.string.device_admin_activation_message),
				add.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));

		DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Marking the admin active makes a second proceed report already activated; going back
		// refreshes the status, and deactivate removes the admin and flips both buttons.
		shadowOf(dpm).setActiveAdmin(admin);
		click(R.id.proceed_activation);
		assertEquals("Already Activated", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertEquals("Uninstall Protection-Active!", text(R.id.alert));
		assertFalse(activity.findViewById(R.id.activate).isEnabled());
		click(R.id.deactivate);
		assertFalse(dpm.isAdminActive(admin));
		assertEquals("Uninstall Protection-Not Active!", text(R.id.alert));
		assertTrue(activity.findViewById(R.id.activate).isEnabled());
		assertFalse(activity.findViewById(R.id.deactivate).isEnabled());
	}

	@Test
	public void helpShowsTheAboutText() {
		startAtOptions();
		click(R.id.help);
		assertTrue(text(R.id.tv).startsWith("About Mobile Tracker:"));
	}

	@Test
	public void rateOpensTheStorePage() {
		startSignedUp();
		login();
		// Menu.FIRST opens the store page directly; back from the main screen asks to rate, and
		// accepting stores rateapp=clicked before opening the store. The options screen has its
		// own rate button, and Menu.FIRST + 1 must call System.exit and start nothing.
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		assertEquals(STORE, nextStarted());

		activity.onBackPressed();
		assertEquals("Rate It", dialogTitle());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("clicked", prefs().getString("rateapp", ""));
		assertEquals(STORE, nextStarted());

		click(R.id.opt);
		click(R.id.rate);
		assertEquals(STORE, nextStarted());

		assertTrue(exits(() -> shadowOf(activity).clickMenuItem(Menu.FIRST + 1)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backGoesBackScreenByScreen() {
		// no1 is seeded so recover opens its screen instead of only showing a toast; back then
		// steps from recover to login, and from help to options to the main screen.
		startSignedUp("no1", "9876543210");
		click(R.id.recover);
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.login));
		login();
		click(R.id.opt);
		click(R.id.help);
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.chan));
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.save));
	}
}
