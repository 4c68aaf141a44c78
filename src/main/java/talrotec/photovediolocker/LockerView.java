/*
 * Main menu shown after a correct PIN. One click handler routes four tappable layouts to the
 * photo, video, gift-app and PIN-change screens. A banner ad loads on create, and the shared
 * interstitial in MediaFileHelper is shown on every resume once it has loaded. Leaving takes two
 * back presses within two seconds, tracked by a flag that a delayed task clears.
 */
package talrotec.photovediolocker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvovio.LoadGiftApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LockerView extends MainActivity implements View.OnClickListener {
    /**
     * Set by the first back press and cleared 2000 ms later; while it is true, the next back press
     * exits.
     */
    boolean exiting = false;
    private LinearLayout photosButton, videosButton, mMoreApp, mSetting;
    private AdView adView;
    private AdRequest adRequest;
    @Override
    public void onBackPressed() {
        if (exiting)
            super.onBackPressed();
        else {
            exiting = true;
            Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
            // Handler() binds to the calling thread's looper, here the UI thread, so the reset
            // runs there; a second press inside the window reaches super.onBackPressed first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exiting = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imageView_photolocker:
                intent = new Intent(this, PhotoLocker.class);
                startActivity(intent);
                break;
            case R.id.imageView_videos_locker:
                intent = new Intent(this, VideoLocker.class);
                startActivity(intent);
                break;
            case R.id.imageView_more_app:
                // Only this launch is guarded, so a failure to start LoadGiftApp is just printed
                // and the menu stays open.
                try {
                    startActivity(new Intent(this, LoadGiftApp.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imageView_setting:
                intent = new Intent(this, Change_Pin.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MainActivity.onCreate runs first, setting its own layout and asking for storage
        // permissions; the next call replaces that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_locker);
        photosButton = (LinearLayout) findViewById(R.id.imageView_photolocker);
        videosButton = (LinearLayout) findViewById(R.id.imageView_videos_locker);
        mMoreApp = (LinearLayout) findViewById(R.id.imageView_more_app);
        mSetting = (LinearLayout) findViewById(R.id.imageView_setting);
        photosButton.setOnClickListener(this);
        videosButton.setOnClickListener(this);
        mMoreApp.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
		// Marks the listed device as a test device for this request.
		builder.addTestDevice("1B4B61FB4898CEE0EB2A33CE723E32F3");
        adRequest = builder.build();
        adView.loadAd(adRequest);

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a loaded interstitial shows each time; any
        // exception is only printed and super.onResume still runs.
        try {
            if (MediaFileHelper.interstitialAd.isLoaded()) {
                MediaFileHelper.interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
