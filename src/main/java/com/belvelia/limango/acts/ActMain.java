/*
 * Runs the sign-in screen: onCreate binds the three input views, refills them from the activity's
 * own preferences when an email was saved, and wires the login button. Each press first saves or
 * clears the typed values according to the checkbox. It then validates them and either shows an
 * AlertUtil error dialog or starts a Login request with this activity and the credentials.
 */
package com.belvelia.limango.acts;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvelia.limango.R;
import com.belvelia.limango.core.AlertUtil;
import com.belvelia.limango.requests.Login;

/**
 * The login screen: checks the input, remembers it when asked, and starts the Login request.
 */
public class ActMain extends Activity {

	private static final String PREF_EMAIL = "email";
	private static final String PREF_PASSWORD = "password";

	private EditText email;
	private EditText password;
	private CheckBox cBoxRememberMe;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        cBoxRememberMe = findViewById(R.id.cBoxRememberMe);

        final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // The email key alone decides whether values were saved, since the button writes both keys
        // together; the password is read with the same empty default.
        if (prefs.contains(PREF_EMAIL)) {
            email.setText(prefs.getString(PREF_EMAIL, ""));
            password.setText(prefs.getString(PREF_PASSWORD, ""));
            cBoxRememberMe.setChecked(true);
        }

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mail = email.getText().toString();
				String pass = password.getText().toString();
				// Saving or clearing happens before validation, so empty or malformed input is
				// still remembered when the box is ticked.
				if (cBoxRememberMe.isChecked()) {
					prefs.edit().putString(PREF_EMAIL, mail).putString(PREF_PASSWORD, pass).apply();
				} else {
					prefs.edit().clear().apply();
				}
				// Empty fields are checked before the address format, so an empty email with a
				// password gets the missing-input message rather than the format one.
				if (mail.length() == 0 || pass.length() == 0) {
					AlertUtil.raiseError(ActMain.this, getString(R.string.error_input_missing)).show();
				} else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
					AlertUtil.raiseError(ActMain.this, getString(R.string.error_email_input)).show();
				} else {
					new Login(ActMain.this, mail, pass).execute();
				}
			}
		});
    }
}
