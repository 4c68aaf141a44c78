/*
 * A file path plus the tick flag that the gallery grid flips on a tap.
 */
package talrotec.photovediolocker;

/**
 * One media file in the gallery.
 */
public class GalleryItem {
	public String path;
	public boolean isSelected;
}
