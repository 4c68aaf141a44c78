/*
 * Checks LockerView under Robolectric with storage already granted. Each tile must start its own
 * screen. Back must be pressed twice within a short window to finish. An interstitial loaded on
 * another screen must be used up on coming home, which the test reads through the static
 * MediaFileHelper.interstitialAd.
 */
package talrotec.photovediolocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.zalvovio.LoadGiftApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The locker home's tiles, its ads, and Back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class LockerHomeTest {

    @Before
    public void setUp() {
        // Granted before each test, so the home screen does not stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tilesOpenTheirScreens() {
        LockerView home = Robolectric.buildActivity(LockerView.class).setup().get();
        // Tiles and screens are matched by index. Each click's intent is taken off the queue
        // before the next click.
        int[] tiles = {R.id.imageView_photolocker, R.id.imageView_videos_locker, R.id.imageView_more_app,
                R.id.imageView_setting};
        Class<?>[] screens = {PhotoLocker.class, VideoLocker.class, LoadGiftApp.class, Change_Pin.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        LockerView home = Robolectric.buildActivity(LockerView.class).setup().get();
        home.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Moves the clock two seconds past the first press, so the next press counts as a new
        // first press and only shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The third press comes right after the second, inside the window, so the home screen
        // finishes.
        assertTrue(home.isFinishing());
    }

    @Test
    public void interstitialLoadedInSettingsIsShownOnReturnHome() {
        // Opening the settings screen loads an ad into the shared field. Building the home screen
        // afterwards leaves it no longer loaded.
        Robolectric.buildActivity(Change_Pin.class).setup();
        assertTrue(MediaFileHelper.interstitialAd.isLoaded());
        Robolectric.buildActivity(LockerView.class).setup();
        assertFalse(MediaFileHelper.interstitialAd.isLoaded());
    }
}
