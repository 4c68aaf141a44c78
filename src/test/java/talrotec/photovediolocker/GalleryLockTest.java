/*
 * Drives PhotoLocker, VideoLocker and CustomGallery_Activity under Robolectric with real files.
 * setUp writes three photos and one video under DCIM on the emulated external storage, and
 * registers a content provider that lists them as the media store. Each test opens the gallery
 * with the action and videolocker extra a locker sends, and waits for the grid to fill. It then
 * taps cells through the adapter, presses OK, and checks the files on disk, the toast and the
 * locker that opens next.
 */
package talrotec.photovediolocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The photo and video lockers, and the gallery that locks media into them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryLockTest {
    /**
     * Paths of the photos setUp wrote, in writing order: a.jpg, b.jpg, c.jpg.
     */
    private final List<String> photos = new ArrayList<String>();
    private final List<String> videos = new ArrayList<String>();
    /**
     * Robolectric's external storage directory; the lockers' hidden folders are made under it.
     */
    private File storage;

    /** Plays the device's media store: one row a file the test wrote. */
    private class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the path and id columns are offered.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID});
            // The video URI gets the video list; every other URI, including the image one, gets
            // the photos.
            List<String> paths = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : photos;
            for (int i = 0; i < paths.size(); i++) {
                // Ids start at 1 and follow list order.
                cursor.addRow(new Object[] {paths.get(i), i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Granted up front, so screens that check storage permissions carry on without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the media store authority, so MediaStore queries from the app reach
        // MediaStoreProvider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        storage = Environment.getExternalStorageDirectory();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "clip.mp4"}) {
            File file = new File(storage, "DCIM/" + name);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Each file holds its own name as content, which lets a test check that a moved file
            // kept its bytes.
            out.write(name.getBytes("UTF-8"));
            out.close();
            (name.endsWith(".mp4") ? videos : photos).add(file.getPath());
        }
    }

    /** Idles the main looper until the condition holds, for five seconds at the most. */
    private interface Condition {
        boolean holds();
    }

    private static void await(Condition condition) throws InterruptedException {
        // Returns as soon as the condition holds. After 500 rounds of 10 ms it asserts, so a slow
        // load fails here rather than later.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }

    /**
     * Builds the gallery from an intent like a locker's and waits until the grid shows count
     * cells. count must match the files of that kind, 3 photos or 1 video, or await fails.
     */
    private static CustomGallery_Activity openGallery(String action, String kind, final int count) throws Exception {
        Intent intent = new Intent(action).putExtra("videolocker", kind);
        final CustomGallery_Activity gallery =
                Robolectric.buildActivity(CustomGallery_Activity.class, intent).setup().get();
        await(new Condition() {
            public boolean holds() {
                return grid(gallery).getAdapter().getCount() == count;
            }
        });
        return gallery;
    }

    private static GridView grid(Activity gallery) {
        return (GridView) gallery.findViewById(R.id.gridGallery);
    }

    /** Taps the cell whose file has this path, as a user taps it. */
    private static View tap(Activity gallery, String path) {
        GridView grid = grid(gallery);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GalleryItem) grid.getAdapter().getItem(i)).path.equals(path)) {
                // A fresh cell from getView is passed to performItemClick. The tick set by the
                // click therefore lands on the returned cell, which the first test reads.
                View cell = grid.getAdapter().getView(i, null, grid);
                grid.performItemClick(cell, i, i);
                return cell;
            }
        }
        throw new AssertionError("no cell for " + path);
    }

    /**
     * Presses OK, waits for the gallery to finish, and returns the intent it started, which is the
     * locker to show next.
     */
    private static Intent lockTicked(final Activity gallery) throws Exception {
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        await(new Condition() {
            public boolean holds() {
                return gallery.isFinishing();
            }
        });
        return shadowOf(gallery).getNextStartedActivity();
    }

    /**
     * The names shown in the locker's list, read through its adapter.
     */
    private static List<String> listed(Activity locker) {
        ListView list = (ListView) locker.findViewById(R.id.locked_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void tickedPhotosMoveIntoThePhotoLockerWhichListsThem() throws Exception {
        PhotoLocker empty = Robolectric.buildActivity(PhotoLocker.class).setup().get();
        assertTrue(listed(empty).isEmpty());
        empty.findViewById(R.id.lock_more).performClick();
        Intent open = shadowOf(empty).getNextStartedActivity();
        assertEquals("photolocker.ACTION_MULTIPLE_PICK", open.getAction());
        assertEquals("photos", open.getStringExtra("videolocker"));

        CustomGallery_Activity gallery = openGallery(open.getAction(), "photos", 3);
        View cell = tap(gallery, photos.get(0));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imgTick).getVisibility());
        tap(gallery, photos.get(2));
        // Tapping b twice leaves it unticked, so only a and c get locked.
        tap(gallery, photos.get(1));
        tap(gallery, photos.get(1));
        Intent next = lockTicked(gallery);
        assertEquals(PhotoLocker.class.getName(), next.getComponent().getClassName());
        assertEquals("Photos locked", ShadowToast.getTextOfLatestToast());

        // Locked files land in the hidden folder under their own names.
        File locker = new File(storage, ".Photos Locker");
        assertEquals(new HashSet<String>(Arrays.asList("a.jpg", "c.jpg")),
                new HashSet<String>(Arrays.asList(locker.list())));
        // a.jpg was written with its own name as content, so this checks that the bytes moved
        // intact.
        assertEquals("a.jpg", new String(java.nio.file.Files.readAllBytes(new File(locker, "a.jpg").toPath()), "UTF-8"));
        // Moved, not copied: the ticked source is gone and the unticked b stays.
        assertFalse(new File(photos.get(0)).exists());
        assertTrue(new File(photos.get(1)).exists());

        // Built from the intent the gallery started; its onResume lists the folder.
        PhotoLocker photoLocker = Robolectric.buildActivity(PhotoLocker.class, next).setup().get();
        assertEquals(new HashSet<String>(Arrays.asList("a.jpg", "c.jpg")), new HashSet<String>(listed(photoLocker)));
    }

    @Test
    public void tickedVideosMoveIntoTheVideoLocker() throws Exception {
        VideoLocker empty = Robolectric.buildActivity(VideoLocker.class).setup().get();
        empty.findViewById(R.id.lock_more).performClick();
        assertEquals("videos", shadowOf(empty).getNextStartedActivity().getStringExtra("videolocker"));

        // One video, so the wait is for one cell.
        CustomGallery_Activity gallery = openGallery("photolocker.ACTION_MULTIPLE_PICK", "videos", 1);
        tap(gallery, videos.get(0));
        Intent next = lockTicked(gallery);
        assertEquals(VideoLocker.class.getName(), next.getComponent().getClassName());
        assertEquals("Videos locked", ShadowToast.getTextOfLatestToast());
        VideoLocker videoLocker = Robolectric.buildActivity(VideoLocker.class, next).setup().get();
        assertEquals(Arrays.asList("clip.mp4"), listed(videoLocker));
        assertFalse(new File(videos.get(0)).exists());
    }

    @Test
    public void okWithNothingTickedSaysSoAndStays() throws Exception {
        CustomGallery_Activity gallery = openGallery("photolocker.ACTION_MULTIPLE_PICK", "photos", 3);
        tap(gallery, photos.get(0));
        tap(gallery, photos.get(0));
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals("Please tick at least one file", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
        // The hidden folder is not even created.
        assertFalse(new File(storage, ".Photos Locker").exists());
    }

    @Test
    public void singlePickReturnsTheTappedPath() throws Exception {
        // ACTION_PICK is single pick: the bottom bar is hidden and one tap ends the screen.
        CustomGallery_Activity gallery = openGallery("photolocker.ACTION_PICK", "photos", 3);
        assertEquals(View.GONE, gallery.findViewById(R.id.llBottomContainer).getVisibility());
        tap(gallery, photos.get(1));
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result carries the tapped path under single_path.
        assertEquals(photos.get(1), shadowOf(gallery).getResultIntent().getStringExtra("single_path"));
    }

    @Test
    public void aFileThatCannotBeCopiedFailsTheCopyAndStaysInPlace() throws Exception {
        CustomGallery_Activity gallery = openGallery("photolocker.ACTION_MULTIPLE_PICK", "photos", 3);
        File photo = new File(photos.get(0));
        // A source that can't be opened for reading, then a target that can't be created.
        File[][] cases = {{photo.getParentFile(), new File(storage, "copy")}, {photo, new File(photo, "copy")}};
        // The first source is the DCIM directory itself; the second target lies under a plain
        // file. Both must throw IOException, and each source must still exist afterwards.
        for (File[] sourceAndTarget : cases) {
            try {
                gallery.copyFile(sourceAndTarget[0], sourceAndTarget[1]);
                fail();
            } catch (IOException expected) {
            }
            assertTrue(sourceAndTarget[0].exists());
        }
    }
}
