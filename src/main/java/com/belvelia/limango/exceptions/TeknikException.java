/*
 * Checked exception whose message is either the localized technical-error string or the wrapped
 * throwable's class name and message.
 */
package com.belvelia.limango.exceptions;

import android.app.Activity;

import com.belvelia.limango.R;

public class TeknikException extends Exception {
	
	public TeknikException(Activity activity){
		super(activity.getResources().getString(R.string.error_teknik_hata));
	}

	public TeknikException(Throwable e) {
		super(e.getClass().getName() + ", " + e.getMessage());
	}
	
}
