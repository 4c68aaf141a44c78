/*
 * Base activity for the app's screens. It stores and reads strings in the private "personalFile"
 * preferences, checks email format and shows toasts from any thread. On create it asks for
 * external storage read and write permissions.
 */
package talrotec.photovediolocker;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends PermissionActivity
{
	public void saveString(String saveTag, String stringToSave)
	{
		String FILENAME = "personalFile";
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(saveTag, stringToSave);
		// commit writes synchronously, so a following loadString sees the value.
		editor.commit();
	}

	public boolean isValidEmail(String email)
	{
		String EMAIL_REGEX = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_REGEX);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public String loadString(String saveTag)
	{
		String FILENAME = "personalFile";
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				FILENAME, MODE_PRIVATE);
		// Returns "" when the tag was never saved.
		return sharedPreferences.getString(saveTag, "");
	}

	public void showToast(final String message, final String duration)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				// Any duration other than "short" or "long" shows nothing; a null duration throws
				// when the task runs on the UI thread.
				if (duration.equals("short"))
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
				else if (duration.equals("long"))
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});


	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Both callbacks are empty, so the result changes nothing in this class.
		checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
			@Override
			public void onPermissionsGranted() {

			}

			@Override
			public void onPermissionsDenied() {

			}
		});


	}
}
