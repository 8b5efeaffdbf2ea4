/*
 * Resolves the launcher activity that the app's own package declares and drives it to a resumed,
 * visible state with setup(). It then walks the window's view tree depth-first from the decor view
 * and prints one line per visible leaf. Device.prepare() runs first, so the activity's lifecycle
 * sees the prepared device.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric: the launcher that the manifest names for MAIN/LAUNCHER, on a
 * device with mounted storage and a network, and prints what its first screen shows.
 * Run through the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Device.prepare();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match; a manifest with no MAIN/LAUNCHER activity gives an empty
		// list and an IndexOutOfBoundsException here.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, main).setup().get();
		System.out.println("== " + launcher.activityInfo.name);
		print(activity.getWindow().getDecorView());
	}

	/**
	 * A view that is INVISIBLE or GONE is skipped along with its whole subtree; a TextView with
	 * empty text prints nothing.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		// CheckBox extends TextView, so this test has to come before the TextView branch; a
		// checked box labelled "Agree" prints "[x] Agree".
		if (view instanceof CheckBox) {
			System.out.println("[" + (((CheckBox) view).isChecked() ? "x" : " ") + "] " + ((CheckBox) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageButton) {
			// The id name appears only here, for example "(name: disabled)"; a button without an
			// id prints "(: enabled)".
			System.out.println("(" + name + ": " + (view.isEnabled() ? "enabled" : "disabled") + ")");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
