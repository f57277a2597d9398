/*
 * launch is shared with other tests that need the real first screen. start checks that the first
 * screen is LoginActivity and prints the outline that describe builds by walking the view tree
 * depth first.
 */
package com.lanvelin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelin.activity.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: opens the activity that the manifest names as the launcher, as Android's
 * launcher does, and prints what its first screen shows.
 */
public class AppStart extends AppTest {

	/** Starts the launcher activity found through the manifest. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Takes the first match; if the package has no launcher entry, get(0) throws and the test
		// fails.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, so its views exist and sit
		// in a visible window before anything inspects them.
		return Robolectric.buildActivity(launcher, main).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		assertEquals(LoginActivity.class, screen.getClass());
		System.out.println(describe(screen.getWindow().getDecorView()).toString().trim());
	}

	private static StringBuilder describe(View view) {
		StringBuilder out = new StringBuilder();
		// An invisible view is skipped together with its whole subtree, so hidden panes add
		// nothing to the outline.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		// EditText is tested first because it is also a TextView. A field shows its hint in
		// brackets, not its typed text, and TextViews without text are left out.
		if (view instanceof EditText) {
			out.append("[ ").append(((EditText) view).getHint()).append(" ]\n");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(describe(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
