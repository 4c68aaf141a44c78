/*
 * Tests the PIN screens under Robolectric through their own fields and buttons: the first-start
 * form, the keypad, the forgot-PIN and change-PIN forms, and PermissionActivity's request flow.
 * The PIN and recovery e-mail live in the personalFile shared preferences under the keys password
 * and email, so a test saves them first to act as a returning user. Form tests fill all three
 * fields, press save, and check which field shows which error.
 */
package talrotec.photovediolocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** First start, unlock, forgot PIN, change PIN, and the permission request. */
@RunWith(RobolectricTestRunner.class)
public class PinScreensTest {
    /**
     * Both storage permissions, in the order the screens request them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The same preferences file the screens use. savePin therefore acts as a stored PIN, and
        // assertions read what the screens wrote.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("personalFile", Context.MODE_PRIVATE);
    }

    private void savePin(String pin, String email) {
        // commit writes at once, so a screen built next sees the values.
        prefs.edit().putString("password", pin).putString("email", email).commit();
    }

    /**
     * The three forms share these field ids even where the first field means something else: on
     * change-PIN, email_address holds the old PIN.
     */
    private static void fill(Activity activity, String first, String pin, String confirm) {
        ((EditText) activity.findViewById(R.id.email_address)).setText(first);
        ((EditText) activity.findViewById(R.id.type_password)).setText(pin);
        ((EditText) activity.findViewById(R.id.retype_password)).setText(confirm);
        activity.findViewById(R.id.save_password).performClick();
    }

    /** Each row: first field, PIN, confirmation, the field that must show the error, the error. */
    private static void assertErrors(Activity activity, Object[][] cases) {
        for (Object[] row : cases) {
            fill(activity, (String) row[0], (String) row[1], (String) row[2]);
            // row[3] names the field expected to carry the error. The text is compared, with null
            // when the field has none.
            CharSequence error = ((EditText) activity.findViewById((Integer) row[3])).getError();
            assertEquals(row[4], error == null ? null : error.toString());
            // Every row is invalid, so the screen must stay open.
            assertFalse(activity.isFinishing());
        }
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call sees the next start. It
     * fails with a NullPointerException when none is queued.
     */
    private static Class<?> nextStarted(Activity activity) throws Exception {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks each view id in order, like taps on the keypad or buttons.
     */
    private static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void firstStartSavesThePinAndOpensThePad() throws Exception {
        Add_Password activity = Robolectric.buildActivity(Add_Password.class).setup().get();
        fill(activity, "me@example.com", "1234", "1234");
        assertEquals("1234", prefs.getString("password", ""));
        assertEquals("me@example.com", prefs.getString("email", ""));
        assertEquals("PIN saved", ShadowToast.getTextOfLatestToast());
        assertEquals(PinNumber.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartFormShowsEachErrorAndCancelCloses() {
        Add_Password activity = Robolectric.buildActivity(Add_Password.class).setup().get();
        // Each row is valid up to the one fault it checks, so the rows follow the form's order of
        // checks: PIN, its length, confirmation, match, then e-mail.
        assertErrors(activity, new Object[][] {
                {"me@example.com", "", "", R.id.type_password, "Please enter a PIN"},
                {"me@example.com", "12", "", R.id.type_password, "The PIN must have 4 digits"},
                {"me@example.com", "1234", "", R.id.retype_password, "Please confirm the PIN"},
                {"me@example.com", "1234", "4321", R.id.retype_password, "The PINs do not match"},
                {"", "1234", "1234", R.id.email_address, "Please enter a recovery e-mail"},
                {"me@example", "1234", "1234", R.id.email_address, "Please enter a valid e-mail address"},
        });
        // No failed save touched the stored PIN.
        assertEquals("", prefs.getString("password", ""));
        press(activity, R.id.cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserGoesStraightToThePad() throws Exception {
        savePin("1234", "me@example.com");
        Add_Password activity = Robolectric.buildActivity(Add_Password.class).setup().get();
        // With a PIN saved, Add_Password skips its form and hands over to the keypad at once.
        assertEquals(PinNumber.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPinOpensTheLockerHome() throws Exception {
        savePin("1234", "me@example.com");
        PinNumber activity = Robolectric.buildActivity(PinNumber.class).setup().get();
        TextView display = (TextView) activity.findViewById(R.id.type_pin_code);
        // Types 1235. The 9 is dropped once four digits are shown, delete removes the 5, and 4
        // then makes 1234, the saved PIN.
        press(activity, R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView5);
        assertEquals("****", display.getText().toString());
        press(activity, R.id.imageView9);
        assertEquals("****", display.getText().toString());
        press(activity, R.id.image_delete_char);
        assertEquals("***", display.getText().toString());
        press(activity, R.id.imageView4, R.id.imageView_enter);
        assertEquals(LockerView.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrShortPinToastsAndStays() throws Exception {
        savePin("1234", "me@example.com");
        PinNumber activity = Robolectric.buildActivity(PinNumber.class).setup().get();
        // The short try keeps 1 and 2 on the display, so the two 3s make 1233, a full but wrong
        // PIN.
        press(activity, R.id.imageView1, R.id.imageView2, R.id.imageView_enter);
        assertEquals("Please enter your 4-digit PIN", ShadowToast.getTextOfLatestToast());
        press(activity, R.id.imageView3, R.id.imageView3, R.id.imageView_enter);
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A wrong PIN starts nothing; only the forgot key opens a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(activity, R.id.imageView_forgot_password);
        assertEquals(Forgot_Password.class, nextStarted(activity));
    }

    @Test
    public void forgotPinSetsANewPinWithTheRecoveryEmail() throws Exception {
        savePin("1234", "me@example.com");
        Forgot_Password activity = Robolectric.buildActivity(Forgot_Password.class).setup().get();
        // The checks run from e-mail presence and format, to a match with the stored recovery
        // e-mail, then the PIN, its length, confirmation and match.
        assertErrors(activity, new Object[][] {
                {"", "5678", "5678", R.id.email_address, "Please enter email address"},
                {"me@", "5678", "5678", R.id.email_address, "Please enter valid email address"},
                {"you@example.com", "5678", "5678", R.id.email_address, "Email does not match with recovery email"},
                {"me@example.com", "", "", R.id.type_password, "Please enter pin"},
                {"me@example.com", "56", "", R.id.type_password, "Pin should be atleast 4 character"},
                {"me@example.com", "5678", "", R.id.retype_password, "Please enter confirm pin"},
                {"me@example.com", "5678", "8765", R.id.retype_password, "Pin mismatch"},
        });
        // Failed rows leave the old PIN in place.
        assertEquals("1234", prefs.getString("password", ""));
        fill(activity, "me@example.com", "5678", "5678");
        assertEquals("5678", prefs.getString("password", ""));
        assertEquals(PinNumber.class, nextStarted(activity));
    }

    @Test
    public void changePinNeedsTheOldPin() throws Exception {
        savePin("1234", "me@example.com");
        Change_Pin activity = Robolectric.buildActivity(Change_Pin.class).setup().get();
        assertErrors(activity, new Object[][] {
                {"", "5678", "5678", R.id.email_address, "Please enter your old PIN"},
                {"4321", "5678", "5678", R.id.email_address, "The old PIN is wrong"},
                {"1234", "", "", R.id.type_password, "Please enter a new PIN"},
                {"1234", "56", "", R.id.type_password, "The PIN must have 4 digits"},
                {"1234", "5678", "", R.id.retype_password, "Please confirm the new PIN"},
                {"1234", "5678", "8765", R.id.retype_password, "The PINs do not match"},
        });
        // Cancel on this screen opens Forgot_Password.
        press(activity, R.id.cancel);
        assertEquals(Forgot_Password.class, nextStarted(activity));
        // The same activity stays usable after cancel: a valid fill saves and opens the keypad.
        fill(activity, "1234", "5678", "5678");
        assertEquals("5678", prefs.getString("password", ""));
        assertEquals("PIN changed", ShadowToast.getTextOfLatestToast());
        assertEquals(PinNumber.class, nextStarted(activity));
    }

    @Test
    public void screensAskForMissingStoragePermissionsAndAnswerTheCallback() {
        // With storage denied, the keypad asks for both permissions as soon as it is built.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        PinNumber asking = Robolectric.buildActivity(PinNumber.class).setup().get();
        assertArrayEquals(STORAGE, shadowOf(asking).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        PinNumber activity = Robolectric.buildActivity(PinNumber.class).setup().get();
        // With both granted, no request is made at build time.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        final List<String> answers = new ArrayList<String>();
        PermissionCallback callback = new PermissionCallback() {
            public void onPermissionsGranted() {
                answers.add("granted");
            }

            public void onPermissionsDenied() {
                answers.add("denied");
            }
        };
        // All are held, so the callback answers at once without a request.
        activity.checkPermissions(STORAGE, callback);
        assertEquals(Arrays.asList("granted"), answers);

        String[] write = {STORAGE[1]};
        // Only write is denied, so only write is requested.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(write);
        activity.checkPermissions(STORAGE, callback);
        assertArrayEquals(write, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Each result is judged on the current grants, not on grantResults: first still denied,
        // then granted, adding denied and then granted.
        activity.onRequestPermissionsResult(1, write, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        activity.onRequestPermissionsResult(1, write, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("granted", "denied", "granted"), answers);
    }
}
