package com.belvelia.limango.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.belvelia.limango.R;

/**
 * Builds the error dialogs of the app; the callers show them.
 */
public final class AlertUtil {

	public static AlertDialog raiseError(Activity activity, String message) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.hata)
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.create();
	}
}
