/*
 * Receives the outcome of a permission check: granted when every permission is held, else denied.
 */
package talrotec.photovediolocker;

/**
 * The answer to PermissionActivity.checkPermissions.
 */
public interface PermissionCallback {
	void onPermissionsGranted();

	void onPermissionsDenied();
}
