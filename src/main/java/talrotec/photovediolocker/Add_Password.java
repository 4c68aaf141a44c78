/*
 * Lets a first-time user set the lock PIN and a recovery email, and sends the user straight to
 * PinNumber when a PIN is already stored under the "password" key. On save, input is checked in a
 * fixed order. The first failure marks its field and stops. Only a full pass writes both values
 * through saveString and hands off to PinNumber. One TextWatcher serves all three fields and
 * clears stale errors as the user types.
 */
package talrotec.photovediolocker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class Add_Password extends MainActivity implements View.OnClickListener,
		TextWatcher {
	private EditText emailField, passwordField, confirmField;
	private ImageView saveButton, cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_pin);
		// A non-empty stored "password" means setup has already run, so the user is sent to
		// PinNumber instead of this form.
		if (!loadString("password").equals("")) {
			startActivity(new Intent(Add_Password.this, PinNumber.class));
			finish();
		}

		emailField = (EditText) findViewById(R.id.email_address);
		passwordField = (EditText) findViewById(R.id.type_password);
		confirmField = (EditText) findViewById(R.id.retype_password);
		saveButton = (ImageView) findViewById(R.id.save_password);
		cancelButton = (ImageView) findViewById(R.id.cancel);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		passwordField.addTextChangedListener(this);
		confirmField.addTextChangedListener(this);
		emailField.addTextChangedListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_password:

			// Checks run in this order: PIN present, PIN of at least four characters, confirmation
			// present, confirmation equal, email present, email well formed. For example, a PIN of
			// "12" passes the first check and stops at the second with the four-character error.
			if (passwordField.getText().toString().length() < 1) {
				passwordField.setError(getString(R.string.enter));
				return;
			}

			if (passwordField.getText().toString().length() < 4) {
				passwordField.setError(getString(R.string.fourchar));
				return;
			}

			if (confirmField.getText().toString().length() < 1) {
				confirmField.setError(getString(R.string.confor));
				return;
			}

			if (!passwordField.getText().toString()
					.equals(confirmField.getText().toString())) {
				confirmField.setError(getString(R.string.mismatch));
				return;
			}

			if (emailField.getText().toString().length() < 1) {
				emailField.setError(getString(R.string.emial));
				return;
			}

			if (!isValidEmail(emailField.getText().toString())) {
				emailField.setError(getString(R.string.validaddress));
				return;
			}

			// Change_Pin and Forgot_Password read these same "password" and "email" keys back.
			saveString("password", passwordField.getText().toString());
			saveString("email", emailField.getText().toString());
			showToast(getString(R.string.addespin), "short");
			startActivity(new Intent(Add_Password.this, PinNumber.class));
			finish();
			break;

		case R.id.cancel:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// This watcher is shared by all three fields, so every field is checked on each edit.
		// Typing anywhere clears the error of any field that now holds text.
		if (emailField.getText().toString().length() > 0) {
			emailField.setError(null);
		}
		if (passwordField.getText().toString().length() > 0) {
			passwordField.setError(null);
		}

		if (confirmField.getText().toString().length() > 0) {
			confirmField.setError(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
