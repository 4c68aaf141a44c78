/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent for the app's own package,
 * builds it with Robolectric, and collects the text of every shown TextView. With no PIN saved, a
 * first start must land on Add_Password's form with all of its labels and buttons visible.
 */
package talrotec.photovediolocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as Android does: the manifest's launcher activity, resolved through the package
 * manager. Prints the screen that is up and its visible texts; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Walks the view tree depth first and skips any view that is not shown, together with all of
     * its children.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // EditText is a TextView, so an empty field reports its hint instead, e.g. New PIN (4
            // digits).
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void launcherShowsTheFirstStartForm() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Loads the class the manifest names and fails with ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        List<String> texts = new ArrayList<String>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + texts);

        assertEquals(Add_Password.class, activity.getClass());
        // containsAll lets the screen show other texts as well.
        assertTrue(texts.containsAll(Arrays.asList("Set a PIN", "Recovery e-mail",
                "New PIN (4 digits)", "Confirm new PIN", "Save", "Cancel")));
    }
}
