/*
 * Lists every image or video in the device media store in a grid and moves the chosen ones into a
 * hidden locker folder on external storage. The "videolocker" extra chooses videos when it equals
 * "videos" and photos otherwise, everywhere it is read. The intent action chooses between
 * multi-pick with checkboxes and a single pick that returns one path. onCreate configures the
 * shared ImageLoader before setupViews builds and fills the grid. The OK button gathers the
 * selection, and LockFilesTask moves each file off the UI thread, then reports the locker contents
 * and reopens the matching locker screen.
 */
package talrotec.photovediolocker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class CustomGallery_Activity extends MainActivity {

	/**
	 * Snapshot of the selection taken when OK is pressed. LockFilesTask iterates over it in the
	 * background.
	 */
	private ArrayList<GalleryItem> items;

	private GalleryAdapter adapter;
	private ImageLoader imageLoader;
	private TextView pickButton, totalLabel;
	private String action;
	private GridView gridView;
	private ImageView noMediaView, okButton;
	private Handler handler;
	/**
	 * Locker folder chosen at OK time and listed again in onPostExecute.
	 */
	private String lockDirPath;
	/**
	 * Set by createDirectory and read right after by copyFile as the destination, so the two calls
	 * must stay paired within one loop pass.
	 */
	private File targetDir;

	AdapterView.OnItemClickListener multiPickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Multi-pick mode only. The adapter keeps the checked state, which is read back
			// through getSelectedItems.
			adapter.toggleSelection(v, position);
		}
	};

	AdapterView.OnItemClickListener singlePickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Single-pick mode returns the tapped item's path to the caller under "single_path"
			// and closes the screen.
			setResult(RESULT_OK,
					new Intent().putExtra("single_path",
							adapter.getItem(position).path));
			finish();
		}
	};
	private TextView countLabel;
	View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			items = adapter.getSelectedItems();

			// The launching intent must carry extras with a "videolocker" string. A missing bundle
			// or key would throw a NullPointerException here and at every other read of it.
			if (getIntent().getExtras().getString("videolocker")
					.equals("videos")) {
				lockDirPath = Environment.getExternalStorageDirectory()
						.toString() + "/.Videos Locker";
			} else {
				lockDirPath = Environment.getExternalStorageDirectory()
						.toString() + "/.Photos Locker";
			}

			// An empty selection shows a toast and starts no task.
			if (items.size() > 0) {
				new LockFilesTask().execute();
			} else {
				showToast(getString(R.string.nothing), "short");
			}
		}
	};
	private void showNoticeDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.notice);
		alert.setMessage(getString(R.string.descr));
		TextView tv = new TextView(this);
		alert.setView(tv);
		alert.setPositiveButton(R.string.oks, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.show();
	}
	private void updateNoMediaVisibility() {
		// The placeholder is shown only when the adapter holds no items, for example when the
		// store has no media of the chosen kind.
		noMediaView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private ArrayList<GalleryItem> loadImages() {
		ArrayList<GalleryItem> temp = new ArrayList<GalleryItem>();

		try {
			String[] projection = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			// Rows come back sorted by _ID ascending. The reverse at the end turns this into
			// highest _ID first.
			Cursor cursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Images.Media._ID);

			// The count label is updated only when the query returns rows. Any exception is only
			// logged, and the items gathered so far are still returned.
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					GalleryItem item = new GalleryItem();
					item.path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));

					temp.add(item);
				}
				countLabel.setText(String.valueOf(temp.size()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Collections.reverse(temp);
		return temp;
	}

	private ArrayList<GalleryItem> loadVideos() {
		ArrayList<GalleryItem> temp = new ArrayList<GalleryItem>();

		try {
			String[] projection = { MediaStore.Video.Media.DATA,
					MediaStore.Video.Media._ID };
			Cursor cursor = managedQuery(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Video.Media._ID);

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					GalleryItem item = new GalleryItem();
					item.path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Video.Media.DATA));

					temp.add(item);
				}
				countLabel.setText(String.valueOf(temp.size()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Collections.reverse(temp);
		return temp;
	}

	private void setupViews() {

		// The dialog opens first, over the grid being built beneath it.
		showNoticeDialog();
		// Created on the UI thread, so runnables posted to it run there.
		handler = new Handler();
		gridView = (GridView) findViewById(R.id.gridGallery);
		countLabel = (TextView) findViewById(R.id.textView_total_photos);
		totalLabel = (TextView) findViewById(R.id.textView_textTotal);

		pickButton = (TextView) findViewById(R.id.btnGalleryPick);

		if (getIntent().getExtras().getString("videolocker").equals("videos")) {
			totalLabel.setText(R.string.vediotstaotal);
			pickButton.setText(R.string.totalaudio);
		} else {
			totalLabel.setText(R.string.totoalphots);
			pickButton.setText(R.string.lockphotos);
		}

		pickButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (getIntent().getExtras().getString("videolocker")
						.equals("videos")) {
					Log.e("inside click", "Video");
					intent = new Intent(CustomGallery_Activity.this,
							VideoLocker.class);
				} else {
					Log.e("inside click", "Photos");
					intent = new Intent(CustomGallery_Activity.this,
							PhotoLocker.class);
				}
				// CLEAR_TOP removes activities above an existing instance of the locker screen
				// instead of stacking a new one, and this gallery finishes as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		});

		gridView.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(this, imageLoader);
		// Image loading pauses while the grid scrolls or flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

		// Any other action string leaves the item click listener unset and the checkbox setting at
		// the adapter's default.
		if (action.equalsIgnoreCase("photolocker.ACTION_MULTIPLE_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiPickListener);
			adapter.setShowCheckbox(true);
		} else if (action.equalsIgnoreCase("photolocker.ACTION_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridView.setOnItemClickListener(singlePickListener);
			adapter.setShowCheckbox(false);
		}

		gridView.setAdapter(adapter);
		noMediaView = (ImageView) findViewById(R.id.imgNoMedia);
		okButton = (ImageView) findViewById(R.id.btnGalleryOk);
		okButton.setOnClickListener(saveClickListener);

		// The worker thread only posts to handler, so loadImages or loadVideos and the adapter
		// update run on the UI thread. The boolean passed to setItems is true for images and false
		// for videos.
		Thread thread = new Thread() {

			@Override
			public void run() {

				Looper.prepare();
				handler.post(new Runnable() {

					@Override
					public void run() {
						Log.e("INSIDE LOcK", "HERE");
						if (getIntent().getExtras().getString("videolocker")
								.equals("videos")) {
							adapter.setItems(loadVideos(), false);
						} else {
							adapter.setItems(loadImages(), true);
						}

						updateNoMediaVisibility();
					}
				});
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		thread.start();
	}

	private void initImageLoader() {
		try {
			// A hidden cache folder is created on external storage before the loader is
			// configured. Any exception in this method is swallowed, in which case imageLoader may
			// be left unset.
			String CACHE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();

			StorageUtils.getOwnCacheDirectory(getBaseContext(),
					CACHE_DIR);

			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					getBaseContext());
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
			// These options enable disk caching and exact scaling to the view size. RGB_565 uses
			// two bytes per pixel instead of the four of ARGB_8888. The weak memory cache lets the
			// garbage collector drop bitmaps under memory pressure.
			options.cacheOnDisk(true);
			options.imageScaleType(ImageScaleType.EXACTLY);
			options.bitmapConfig(Bitmap.Config.RGB_565);
			config.defaultDisplayImageOptions(options.build());
			config.memoryCache(new WeakMemoryCache());
			ImageLoaderConfiguration configuration = config.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(configuration);
		} catch (Exception e) {

		}
	}

	public void createDirectory(String path) {

		// mkdirs on the full destination path also creates the locker folder as its parent. The
		// last segment becomes an empty directory named after the source file, which copyFile
		// deletes before writing.
		targetDir = new File(path);

		if (!targetDir.exists())
			targetDir.mkdirs();

	}

	/**
	 * Moves source to target. Bytes are copied in 1 KB chunks, then the source is deleted, and a
	 * media scan broadcast for the old path lets the media store update its entry. A missing
	 * source is only logged and throws nothing.
	 */
	void copyFile(File source, File target) throws IOException {

		if (source.exists()) {

			InputStream in = null;
			OutputStream out = null;

			try {

				in = new FileInputStream(source);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				throw e1;
			}

			try {

				// Removes whatever sits at target, here the empty directory made by
				// createDirectory or an earlier file of the same name, so the stream can create a
				// regular file.
				target.delete();
				out = new FileOutputStream(target);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The input stream opened above is closed before the exception is rethrown.
				in.close();
				throw e;
			}
			int bytesRead;
			byte[] buf = new byte[1024];

			// Both streams are closed even if a read or write fails. The source is deleted only
			// when the copy completed without an exception.
			try {
				while ((bytesRead = in.read(buf)) > 0) {
					out.write(buf, 0, bytesRead);

				}
			} finally {
				in.close();
				out.close();
			}
			source.delete();
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(source));
			sendBroadcast(intent);

			Log.e("Success", "Copy file successful.");
			return;

		} else {

			Log.e("not success", "Copy file failed. Source file missing.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		action = getIntent().getAction();
		// A launch without an action closes the screen before any loader or view setup.
		if (action == null) {
			finish();
			return;
		}
		// The loader must be initialised before setupViews passes it to the adapter and the scroll
		// listener.
		initImageLoader();
		setupViews();
	}

	/**
	 * Shows a non-cancellable progress dialog while doInBackground moves the selected files. It
	 * dismisses the dialog and navigates in onPostExecute.
	 */
	class LockFilesTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(CustomGallery_Activity.this);
			progressDialog.setMessage(getString(R.string.wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg) {
			// Files are processed one at a time into <locker folder>/<source file name>. A failing
			// copy is logged and the loop continues with the next item.
			for (int i = 0; i < items.size(); i++) {

				final File sourceFile = new File(items.get(i).path);

				if (getIntent().getExtras().getString("videolocker")
						.equals("videos")) {
					createDirectory(Environment.getExternalStorageDirectory()
							+ "/.Videos Locker/"
							+ sourceFile.getName());
				} else {
					createDirectory(Environment.getExternalStorageDirectory()
							+ "/.Photos Locker/"
							+ sourceFile.getName());
				}

				try {
					copyFile(sourceFile, targetDir);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();

			}

			// The locker folder is listed after the moves. When it holds any files, all their
			// paths go back to the caller as "all_path" and this screen finishes.
			File file = new File(lockDirPath);
			if (!file.exists()) {

				file.mkdir(); // If directory doesn't exist, create it...
			}
			File[] filePaths = file.listFiles(); // get files if directory exist.
			if (filePaths != null && filePaths.length > 0) {
				String[] allPath = new String[filePaths.length];
				for (int i = 0; i < filePaths.length; i++) {

					allPath[i] = String.valueOf(filePaths[i]);
				}
				setResult(RESULT_OK,
						new Intent().putExtra("all_path", allPath));
				finish();
			}

			// The matching locker screen is then opened in every case. The success toast uses the
			// application context because this activity is finishing.
			if (getIntent().getExtras().getString("videolocker")
					.equals("videos")) {
				Intent i = new Intent(CustomGallery_Activity.this,
						VideoLocker.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				Toast.makeText(getApplicationContext(),
						R.string.suces,
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(CustomGallery_Activity.this,
						PhotoLocker.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				Toast.makeText(getApplicationContext(),
						R.string.photosuces,
						Toast.LENGTH_LONG).show();
			}

		}

	}
}
