/*
 * Runs the login off the UI thread and routes the user afterward. onPreExecute shows a spinner,
 * and doInBackground calls HttpUtil.login and stores either its result or the exception it throws
 * in fields. onPostExecute, back on the UI thread, dismisses the spinner and then shows the error,
 * opens ActWeb and closes the login screen, or reports failed credentials.
 */
package com.belvelia.limango.requests;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belvelia.limango.R;
import com.belvelia.limango.acts.ActMain;
import com.belvelia.limango.acts.ActWeb;
import com.belvelia.limango.core.AlertUtil;
import com.belvelia.limango.core.HttpUtil;
import com.belvelia.limango.exceptions.TeknikException;

public final class Login extends AsyncTask<Void, Void, Void> {

	private final Activity activity;
	private final String email;
	private final String password;
	/**
	 * Set only on failure. onPostExecute checks it first because userAuthenticated stays false
	 * whenever login throws.
	 */
	private Exception exception;
	private final ProgressDialog progress;
	private boolean userAuthenticated;

	public Login(ActMain activity, String email, String password) {
		this.activity = activity;
		this.email = email;
		this.password = password;
		progress = new ProgressDialog(activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.i("storefront", "backgWork");
		try {
			userAuthenticated = HttpUtil.login(email, password, activity);
		} catch (TeknikException tex) {
			exception = tex;
		} catch (RuntimeException rex) {
			exception = rex;
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		Log.i("storefront", "onpreExecute");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage(activity.getBaseContext().getString(R.string.please_wait));
		progress.show();

	}

	@Override
	protected void onPostExecute(Void result) {
		Log.i("storefront", "onPostExecute");
		progress.dismiss();
		if (exception != null) {
			AlertUtil.raiseError(activity, exception.getMessage()).show();
		} else if(userAuthenticated){
			// Activity'e git.
			Intent intent = new Intent(activity, ActWeb.class);
			activity.startActivity(intent);
			// Kapat
			activity.finish();
		} else {
			AlertUtil.raiseError(activity, activity.getResources().getString(R.string.error_login_failed)).show();
		}
	}
}
