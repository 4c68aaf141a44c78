/*
 * Replaces the stored PIN once the user proves they know the current one. The first field is bound
 * to the email_address view but holds the old PIN, which is compared with the "password" value
 * from loadString. The new PIN and its confirmation then pass the same length and match rules as
 * setup. Only then does saveString overwrite the key and PinNumber open. Cancel leads to
 * Forgot_Password instead.
 */
package talrotec.photovediolocker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class Change_Pin extends MainActivity implements View.OnClickListener,
		TextWatcher {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private EditText oldPinField, passwordField, confirmField;
	private ImageView saveButton, cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pin);

		// This view id is shared with the setup and recovery layouts, but here the field carries
		// the current PIN, not an email.
		oldPinField = (EditText) findViewById(R.id.email_address);
		passwordField = (EditText) findViewById(R.id.type_password);
		confirmField = (EditText) findViewById(R.id.retype_password);
		saveButton = (ImageView) findViewById(R.id.save_password);
		cancelButton = (ImageView) findViewById(R.id.cancel);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		passwordField.addTextChangedListener(this);
		confirmField.addTextChangedListener(this);
		oldPinField.addTextChangedListener(this);
		MediaFileHelper.initAds(Change_Pin.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_password:
			if (oldPinField.getText().toString().length() < 1) {
				oldPinField.setError(getString(R.string.oldpin));
				return;
			}

			// The typed value must equal the stored PIN exactly. An empty entry never reaches this
			// comparison because the previous check already rejected it.
			if (!oldPinField.getText().toString()
					.equals(loadString("password"))) {
				oldPinField.setError(getString(R.string.pinnotmatch));
				return;
			}

			if (passwordField.getText().toString().length() < 1) {
				passwordField.setError(getString(R.string.enterpin));
				return;
			}

			// One to three characters are rejected here, so "123" fails while "1234" moves on to
			// the confirmation checks.
			if (passwordField.getText().toString().length() < 4) {
				passwordField.setError(getString(R.string.atlleastfour));
				return;
			}

			if (confirmField.getText().toString().length() < 1) {
				confirmField.setError(getString(R.string.plsenterconform));
				return;
			}

			// Only an exact match saves. Any difference marks the confirmation field and leaves
			// the stored PIN unchanged.
			if (passwordField.getText().toString()
					.equals(confirmField.getText().toString())) {
				saveString("password", passwordField.getText().toString());
				showToast(getString(R.string.chngsuces), "short");
				startActivity(new Intent(Change_Pin.this, PinNumber.class));
				finish();
			} else {
				confirmField.setError(getString(R.string.pinmismatch));
				return;
			}
			break;

		case R.id.cancel:
			// This screen is not finished, so Back from Forgot_Password returns here.
			startActivity(new Intent(Change_Pin.this, Forgot_Password.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shared by all three fields, this clears the error on every field that has text after any
		// edit.
		if (oldPinField.getText().toString().length() > 0) {
			oldPinField.setError(null);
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
