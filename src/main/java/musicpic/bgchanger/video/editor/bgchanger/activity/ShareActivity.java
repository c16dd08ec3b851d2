/*
 * Plays back a finished video and shares it to other apps. onCreate reads the video path from the
 * launching intent's EXTRA_TEXT, makes this activity the click and seek listener for the controls,
 * and loads a banner and an interstitial ad. progressRunnable draws playback progress: it reposts
 * itself on handler every 100 ms until paused is set. startProgressUpdates restarts it, and seek
 * touches and onDestroy cancel it. Sharing builds an ACTION_SEND intent carrying a content URI for
 * videoFile, or a file URI below API 23. The intent is either limited to one app's package or open
 * to any app through a chooser.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;
import musicpic.bgchanger.video.editor.bgchanger.view.MyVideoView;

import unnamed.AdErrorListener;
import unnamed.AdClickedListener;
import unnamed.AdClosedListener;
import unnamed.AdLoadedListener;
import unnamed.AdOpenedListener;
import unnamed.AutoShowRunnable;
import unnamed.BaseActivity;
import unnamed.VideoCompletionListener;
import unnamed.VideoPreparedListener;

public class ShareActivity extends BaseActivity implements MyVideoView.OnPlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    /**
     * File for videoPath, built once in onCreate; both share paths turn it into shareUri.
     */
    public File videoFile;
    public ImageView doneButton;
    public Handler handler = new Handler();
    public ImageView playPauseButton;

    /**
     * Progress loop: each tick copies the playback position into currentPosition and the seek bar,
     * redraws both time labels and reposts itself 100 ms later. When paused is true the tick
     * returns without reposting, so the loop ends until startProgressUpdates posts it again.
     */
    public Runnable progressRunnable = new Runnable() {
        public void run() {
            if (!paused) {
                currentPosition = videoView.getCurrentPosition();
                // Advanced by 100 per tick, matching the repost delay.
                ShareActivity.this.elapsed += 100;
                currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
                durationText.setText(formatTime(videoView.getDuration()));
                seekBar.setProgress(currentPosition);
                handler.postDelayed(this, 100);
            }
        }
    };
    public Interstitial interstitialAd;
    public MyVideoView videoView;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public String videoPath;
    /**
     * Playback position in milliseconds, refreshed by each progress tick and by a seek release.
     */
    public int currentPosition;
    /**
     * While true, a progress tick neither updates nor reposts; onClick clears it when playback
     * starts.
     */
    public boolean paused;
    public Long elapsed = 0L;
    public Uri shareUri;

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once the value reaches an hour; anything below
     * one second gives 00:00. Example: 3725000 ms is 3725 s, which is 1 hour with 125 s left, so 2
     * minutes and 5 seconds, giving 01:02:05; 65000 ms gives 01:05. Minutes and seconds are
     * remainders and never exceed 59.
     */
    @SuppressLint({"DefaultLocale"})
    public static String formatTime(long millis) {
        int hasHours = 0;
        if (millis < 1000) {
            return String.format("%02d:%02d", 0, 0);
        }
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        seconds %= 3600;
        long minutes = seconds / 60;
        seconds -= minutes * 60;
        if (hours != 0) {
            hasHours = 1;
        }
        if (hasHours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_share);

        // my Ads
        FrameLayout adContainer = findViewById(R.id.banner_AdView);
        // The banner is requested only when the shared config has loaded and bannerEnabled is 1;
        // otherwise no banner is requested here.
        if (StartActivity.appConfig != null) {
            if (StartActivity.appConfig.bannerEnabled == 1) {
                MyApplication.showAdmobBanner(this, adContainer, StartActivity.appConfig.bannerId);
            }
        }

        // Appnext Ads

        interstitialAd = new Interstitial(this, MyApplication.appnextPlacementId);
        // Callbacks are attached before loadAd so they receive the load result; onBackPressed
        // later checks isAdLoaded before showing.
        interstitialAd.setOnAdLoadedCallback(new AdLoadedListener(this));
        interstitialAd.setOnAdOpenedCallback(new AdOpenedListener(this));
        interstitialAd.setOnAdClickedCallback(new AdClickedListener(this));
        interstitialAd.setOnAdClosedCallback(new AdClosedListener(this));
        interstitialAd.setOnAdErrorCallback(new AdErrorListener(this));
        interstitialAd.loadAd();

        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoView = findViewById(R.id.videoView);
        currentTimeText = findViewById(R.id.tvDuration1);
        durationText = findViewById(R.id.tvDuration);
        playPauseButton = findViewById(R.id.ivPlayPause);
        seekBar = findViewById(R.id.sbVideo);
        doneButton = findViewById(R.id.icDone);
        this.doneButton.setOnClickListener(this);

        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A missing EXTRA_TEXT leaves videoPath null, and the File constructor then throws
        // NullPointerException, so the launching intent must carry the path.
        this.videoFile = new File(this.videoPath);
        // AutoShowRunnable runs with this activity half a second after creation.
        new Handler().postDelayed(new AutoShowRunnable(this), 500);
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));

        // Every control routes to onClick, which dispatches on the view id.
        this.findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        this.findViewById(R.id.ivFacebook).setOnClickListener(ShareActivity.this);
        this.findViewById(R.id.ivWhatsapp).setOnClickListener(this);
        this.findViewById(R.id.ivInsta).setOnClickListener(this);
        this.findViewById(R.id.ivMore).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    public View onCreateView( String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    public View onCreateView( View parent, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(parent, name, context, attributeSet);
    }

    /**
     * Stops playback and removes any pending tick, so the loop no longer touches the views after
     * the activity is gone.
     */
    public void onDestroy() {
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressRunnable);
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Dragging does not seek live; the seek happens once, on release, in onStopTrackingTouch.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Stops the loop so ticks do not move the thumb while the user drags it.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
    }

    /**
     * Seeks to the released progress value and sets currentPosition through toSeekPosition. Ticks
     * resume only if the video is still playing, so after a seek while paused the labels stay
     * unchanged until play is pressed.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
        this.currentPosition = toSeekPosition(seekBar.getProgress(), this.videoView.getDuration());
        this.videoView.seekTo(seekBar.getProgress());
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * Treats percent as a share of the duration in milliseconds, rounded down to whole seconds.
     * Example: percent 50 with duration 125500 gives 125500 / 1000 = 125 s by integer division;
     * 0.5 * 125 = 62.5 truncates to 62, so the result is 62000 ms.
     */
    public int toSeekPosition(int percent, int duration) {
        return ((int) (percent / 100.0d * (duration / 1000))) * 1000;
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.icDone:
                // Done behaves like back, so the interstitial can show before the screen finishes.
                onBackPressed();
                break;
            case R.id.ivFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.ivInsta:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.ivMore:
                // Generic share: no package is set, so the chooser lists every app that accepts
                // video/mp4, and EXTRA_TEXT adds the app name and store link.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                // From API 23 the file goes through FileProvider under the authority
                // packageName.provider, which must match the provider the app declares;
                // getUriForFile throws IllegalArgumentException for a file outside its configured
                // paths. Older versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.shareUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.videoFile);
                } else {
                    this.shareUri = Uri.fromFile(this.videoFile);
                }
                intent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getResources().getString(R.string.app_name));
                stringBuilder.append(" Create By : https://play.google.com/store/apps/details?id=");
                stringBuilder.append(getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                // Toggles playback; on start, clearing paused and posting a tick restart the
                // progress loop, which the end of the video or a seek while paused has stopped.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    return;
                }
                videoView.start();
                this.paused = false;
                startProgressUpdates();
                break;
            case R.id.ivWhatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            default:
                return;
        }
    }

    public void onBackPressed() {
        // The ad is shown only if it has finished loading; the screen finishes either way with
        // RESULT_OK.
        if (this.interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shares the video to the app with package name packageName; if that app is not installed, a
     * toast names it by appName instead.
     */
    public void shareToApp(String packageName, String appName) {
        // Builds the same stream intent as the generic share, then checks that the target app is
        // installed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.shareUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.videoFile);
        } else {
            this.shareUri = Uri.fromFile(this.videoFile);
        }
        intent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
        intent.setType("video/mp4");
        // 1 when the target app is installed, 0 otherwise
        int installed;
        try {
            // getPackageInfo throws NameNotFoundException when no package with this name is
            // installed, which leads to the toast branch.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = 1;
        } catch (PackageManager.NameNotFoundException unused) {
            installed = 0;
        }
        if (installed != 0) {
            // setPackage limits the chooser to activities of that app that accept video/mp4.
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Video"));
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Please Install ");
        stringBuilder.append(appName);
        Toast.makeText(getApplicationContext(), stringBuilder.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes any pending tick before posting a new one. Repeated calls therefore keep a single
     * loop instead of stacking several that would each advance elapsed and redraw.
     */
    public void startProgressUpdates() {
        try {
            this.handler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressRunnable, 100);
    }
}
