/*
 * Lets subclasses ask for runtime permissions and get one answer back. checkPermissions requests
 * only the permissions not yet granted. onRequestPermissionsResult then rechecks the whole set it
 * remembered and calls granted or denied.
 */
package talrotec.photovediolocker;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Base of every screen: asks for the permissions that are not granted yet.
 */
public class PermissionActivity extends AppCompatActivity {
	/**
	 * Request code that ties the system's answer back to checkPermissions. Answers with any other
	 * code are ignored.
	 */
	private static final int PERMISSION_REQUEST = 1;
	private String[] requestedPermissions;
	private PermissionCallback permissionCallback;

	private String[] missingPermissions(String[] permissions) {
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		return missing.toArray(new String[0]);
	}

	/**
	 * Answers onPermissionsGranted at once when all are held, else asks for the missing ones and
	 * answers when the user has.
	 */
	public void checkPermissions(String[] permissions, PermissionCallback callback) {
		String[] missing = missingPermissions(permissions);
		if (missing.length == 0) {
			callback.onPermissionsGranted();
			return;
		}
		// Keeps the full list, not just the missing ones, so the answer is judged on the current
		// state of every permission asked for. A later call replaces both fields.
		requestedPermissions = permissions;
		permissionCallback = callback;
		ActivityCompat.requestPermissions(this, missing, PERMISSION_REQUEST);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
			return;
		}
		// Re-reads the grants instead of trusting grantResults. A permission granted in between
		// therefore counts as granted even if grantResults says denied.
		if (missingPermissions(requestedPermissions).length == 0) {
			permissionCallback.onPermissionsGranted();
		} else {
			permissionCallback.onPermissionsDenied();
		}
	}
}
