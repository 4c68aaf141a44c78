package talrotec.photovediolocker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The gallery's grid: a thumbnail a file, with a tick mark on the ticked ones.
 */
public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Starts empty, so getCount is 0 before setItems. After setItems it is the caller's own list,
	 * not a copy, so ticks are written into that list.
	 */
	private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
	/**
	 * Off by default, so no tick shows until setShowCheckbox(true). Changing it does not redraw
	 * cells that are already shown.
	 */
	private boolean showCheckbox;

	public GalleryAdapter(Context context, ImageLoader imageLoader) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
	}

	/**
	 * isImages tells photos from videos; the image loader makes a video's thumbnail from the file
	 * itself, so both take the same path.
	 */
	public void setItems(ArrayList<GalleryItem> items, boolean isImages) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	public ArrayList<GalleryItem> getSelectedItems() {
		ArrayList<GalleryItem> selected = new ArrayList<GalleryItem>();
		for (GalleryItem item : items) {
			if (item.isSelected) {
				selected.add(item);
			}
		}
		return selected;
	}

	/**
	 * Flips the flag and redraws only the given cell, so view must be the cell now showing this
	 * position. Other cells pick up the change on their next getView.
	 */
	public void toggleSelection(View view, int position) {
		items.get(position).isSelected = !items.get(position).isSelected;
		showTick(view, items.get(position));
	}

	private void showTick(View cell, GalleryItem item) {
		cell.findViewById(R.id.imgTick).setVisibility(
				showCheckbox && item.isSelected ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GalleryItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid passes one in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item, parent, false);
		}
		imageLoader.displayImage("file://" + items.get(position).path,
				(ImageView) convertView.findViewById(R.id.imgThumb));
		// The tick is set on every call, because a reused cell may still show the previous item's
		// tick.
		showTick(convertView, items.get(position));
		return convertView;
	}
}
