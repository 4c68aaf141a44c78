/*
 * Resets the PIN when the user can give the recovery email stored during setup. On save, the email
 * must be present, well formed and equal to the "email" value from loadString. The new PIN must
 * then have at least four characters and match its confirmation before both keys are rewritten and
 * PinNumber is started. Errors are literal strings rather than resources, and Cancel performs the
 * Back action.
 */
package talrotec.photovediolocker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class Forgot_Password extends MainActivity implements View.OnClickListener,
		TextWatcher {
	EditText emailField, passwordField, confirmField;
	ImageView saveButton, cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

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
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_password:

			if (emailField.getText().toString().length() < 1) {
				emailField.setError("Please enter email address");
				return;
			}

			if (!isValidEmail(emailField.getText().toString())) {
				emailField.setError("Please enter valid email address");
				return;
			}

			// The comparison is exact and case-sensitive, so a difference in letter case alone
			// fails the check.
			if (!emailField.getText().toString()
					.equals(loadString("email"))) {
				emailField.setError("Email does not match with recovery email");
				return;
			}

			if (passwordField.getText().toString().length() < 1) {
				passwordField.setError("Please enter pin");
				return;
			}

			if (passwordField.getText().toString().length() < 4) {
				passwordField.setError("Pin should be atleast 4 character");
				return;
			}

			if (confirmField.getText().toString().length() < 1) {
				confirmField.setError("Please enter confirm pin");
				return;
			}

			// Reached only after every earlier check passes. A mismatch marks the confirmation
			// field but, unlike the other checks, falls through to the break instead of returning.
			if (passwordField.getText().toString()
					.equals(confirmField.getText().toString())) {

				saveString("password", passwordField.getText().toString());
				// This stores the same value again, since it was just shown equal to the stored
				// one.
				saveString("email", emailField.getText().toString());
				showToast("Pin Changed Successfully", "short");
				// This activity is not finished, so it stays beneath PinNumber on the back stack.
				startActivity(new Intent(Forgot_Password.this,
						PinNumber.class));
			} else {
				confirmField.setError("Pin mismatch");
			}

			break;

		case R.id.cancel:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// One watcher serves all three fields, so any edit clears the error of each field that now
		// holds text.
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
