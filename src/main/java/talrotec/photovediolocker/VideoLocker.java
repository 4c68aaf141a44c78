/*
 * Points PhotoLocker at the video folder and the gallery's video mode by overriding its fields in
 * the constructor.
 */
package talrotec.photovediolocker;

/**
 * PhotoLocker over the locked videos.
 */
public class VideoLocker extends PhotoLocker {
	public VideoLocker() {
		lockerFolder = "/.Videos Locker";
		galleryExtra = "videos";
		lockButtonText = R.string.lock_videos;
	}
}
