/*
 * Static helpers for typed get and set calls on one private preferences file, timestamp
 * formatting, the app locale, the first non-loopback address and the soft keyboard.
 */
package rentano.auioponhefce.ctrl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Preference, locale, network and keyboard helpers. All preferences live in one file.
 */
public final class AppUtils {

	/**
	 * Every helper goes through this one file, so keys are shared across the whole app.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static boolean getBooleanPref(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	/**
	 * value must not be null, because putBoolean takes a primitive and unboxing null throws
	 * NullPointerException.
	 */
	public static void setBooleanPrefObject(Context context, String key, Boolean value) {
		// commit writes synchronously on the calling thread before returning, unlike apply.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntPref(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setIntPref(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getStringPref(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void setStringPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String formatTimestamp(long millis) {
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. For
		// example, 0 ms in a UTC zone formats as 1970-01-01 00:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * A null locale keeps the system's language.
	 */
	public static void setAppLocale(Context context, Locale locale) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		// The configuration object is changed in place and then pushed back. Only the resources of
		// this context change, and existing views keep their text until they reload it.
		config.locale = locale != null ? locale : Resources.getSystem().getConfiguration().locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**
	 * The address of the first network interface other than loopback, or "" when there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and addresses are read in the order the system returns them, so the
			// result may be an IPv6 address.
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (!address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached when every address is loopback or the lookup threw.
		return "";
	}

	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view supplies the window token, so it must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showViewDelayed(final View view) {
		// Waits 300 ms on the view's own queue before asking the input method to show the keyboard
		// for it.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, 0);
			}
		}, 300);
	}
}
