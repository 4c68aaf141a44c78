/*
 * Shows the names of the files in a hidden folder on external storage and opens the multi-pick
 * gallery to add more. Subclasses change the folder, the gallery extra and the button text by
 * setting the three protected fields in their constructor. The constructor runs before onCreate
 * reads them.
 */
package talrotec.photovediolocker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;

/**
 * Lists the locked photos and opens the gallery to lock more. VideoLocker is the same screen over
 * the videos.
 */
public class PhotoLocker extends MainActivity implements View.OnClickListener {
	/** The hidden folder on external storage, as CustomGallery_Activity writes it. */
	protected String lockerFolder = "/.Photos Locker";
	/** CustomGallery_Activity lists videos for "videos" and photos for anything else. */
	protected String galleryExtra = "photos";
	/**
	 * String resource id for the button, read once in onCreate.
	 */
	protected int lockButtonText = R.string.lock_photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locker);
		Button lockButton = (Button) findViewById(R.id.lock_more);
		lockButton.setText(lockButtonText);
		lockButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so files locked in the gallery show when the user comes back.
		// list() gives null when the folder is missing, and that is shown as an empty list.
		String[] names = new File(Environment.getExternalStorageDirectory() + lockerFolder).list();
		((ListView) findViewById(R.id.locked_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names == null ? new String[0] : names));
	}

	@Override
	public void onClick(View view) {
		startActivity(new Intent(this, CustomGallery_Activity.class)
				.setAction("photolocker.ACTION_MULTIPLE_PICK")
				.putExtra("videolocker", galleryExtra));
	}
}
