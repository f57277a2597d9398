package com.lanvelin;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts that replace each other: showing one cancels the one shown before.
 */
public class Boast {
	private static Toast lastToast = null;

	public static void showText(Context context, String message) {
		if (lastToast != null) {
			lastToast.cancel();
		}
		lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		lastToast.show();
	}
}
