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

/**
 * Plays the video named in the launching intent, keeps the time labels and seek bar in step with
 * playback, and shares the file to a chosen app.
 */
public class ShareActivity extends BaseActivity implements MyVideoView.OnPlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    public File videoFile;
    public ImageView doneButton;
    public Handler handler = new Handler();
    public ImageView playPauseButton;

    /**
     * Ticks every 100 ms and reposts itself only while paused is false, so setting paused ends the
     * loop on the next tick. elapsed grows by 100 per tick.
     */
    public Runnable progressRunnable = new Runnable() {
        public void run() {
            if (!paused) {
                currentPosition = videoView.getCurrentPosition();
                ShareActivity.this.elapsed += 100;
                currentTimeText.setText(formatTime((long) videoView.getCurrentPosition()));
                durationText.setText(formatTime((long) videoView.getDuration()));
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
    public int currentPosition;
    public boolean paused;
    public Long elapsed = Long.valueOf(0);
    public Uri shareUri;

    /**
     * Formats milliseconds as mm:ss, adding an hours field only from one hour up; anything under
     * one second is "00:00". Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so
     * "01:02:05"; 65000 ms gives "01:05".
     */
    @SuppressLint({"DefaultLocale"})
    public static String formatTime(long j) {
        int i = 0;
        if (j < 1000) {
            return String.format("%02d:%02d", new Object[]{Integer.valueOf(0), Integer.valueOf(0)});
        }
        long j2 = j / 1000;
        long j3 = j2 / 3600;
        j2 %= 3600;
        long j4 = j2 / 60;
        j2 -= j4 * 60;
        if (j3 != 0) {
            i = 1;
        }
        if (i != 0) {
            return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(j3), Long.valueOf(j4), Long.valueOf(j2)});
        }
        return String.format("%02d:%02d", new Object[]{Long.valueOf(j4), Long.valueOf(j2)});
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);

        setContentView(R.layout.activity_share);

        // my Ads
        FrameLayout adContainer = findViewById(R.id.banner_AdView);
        // The banner shows only once the remote config is loaded and has it switched on.
        if (StartActivity.appConfig != null) {
            if (StartActivity.appConfig.bannerEnabled == 1) {
                MyApplication.showAdmobBanner(this, adContainer, StartActivity.appConfig.bannerId);
            }
        }

        // Appnext Ads
        String my_placementid = MyApplication.appnextPlacementId;

        interstitialAd = new Interstitial(this, my_placementid);
        interstitialAd.setOnAdLoadedCallback(new AdLoadedListener(this));
        interstitialAd.setOnAdOpenedCallback(new AdOpenedListener(this));
        interstitialAd.setOnAdClickedCallback(new AdClickedListener(this));
        interstitialAd.setOnAdClosedCallback(new AdClosedListener(this));
        interstitialAd.setOnAdErrorCallback(new AdErrorListener(this));
        interstitialAd.loadAd();

        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoView = (MyVideoView) findViewById(R.id.videoView);
        currentTimeText = (TextView) findViewById(R.id.tvDuration1);
        durationText = (TextView) findViewById(R.id.tvDuration);
        playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);
        doneButton = (ImageView) findViewById(R.id.icDone);
        this.doneButton.setOnClickListener(this);

        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // The intent must carry the video path in EXTRA_TEXT; without that extra, this File
        // constructor throws.
        this.videoFile = new File(this.videoPath);
        new Handler().postDelayed(new AutoShowRunnable(this), 500);
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));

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

    public View onCreateView( String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    public View onCreateView( View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    /**
     * Stops playback and drops the queued tick before teardown, so the progress loop never touches
     * views after destroy.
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

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    /**
     * Halts the progress loop so it does not move the thumb while the user drags it.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
        this.currentPosition = toSeekPosition(seekBar.getProgress(), this.videoView.getDuration());
        this.videoView.seekTo(seekBar.getProgress());
        // Updates resume only while the video is playing; a paused video keeps its loop stopped.
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * Maps a 0-100 percentage onto the duration in ms, cut to whole seconds. Example: 50 with
     * 125400 ms uses 125 s; 62.5 truncates to 62, giving 62000.
     */
    public int toSeekPosition(int i, int i2) {
        return (((int) (((double) i) / 100.0d * ((double) (i2 / 1000)))) * 1000);
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.icDone:
                onBackPressed();
                break;
            case R.id.ivFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.ivInsta:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.ivMore:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("video/mp4");
                // From API 23 the file is exposed through a FileProvider. Its authority, package
                // name plus ".provider", must match a provider declared in the manifest, or
                // getUriForFile throws.
                if (Build.VERSION.SDK_INT >= 23) {
                    this.shareUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.videoFile);
                } else {
                    this.shareUri = Uri.fromFile(this.videoFile);
                }
                intent.putExtra("android.intent.extra.STREAM", this.shareUri);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getResources().getString(R.string.app_name));
                stringBuilder.append(" Create By : https://play.google.com/store/apps/details?id=");
                stringBuilder.append(getPackageName());
                intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                // Toggles playback; on start, clearing paused and posting a tick restart the
                // progress loop, which the end of the video or a seek while paused has stopped.
                MyVideoView myVideoView = this.videoView;
                if (myVideoView.isPlaying()) {
                    myVideoView.pause();
                    return;
                }
                myVideoView.start();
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
        // RESULT_OK (-1).
        if (this.interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
        }
        setResult(-1);
        finish();
    }

    /**
     * Shares the video to the app with package name str; if that app is not installed, a toast
     * names it by str2 instead.
     */
    public void shareToApp(String str, String str2) {
        Intent intent = new Intent("android.intent.action.SEND");
        if (Build.VERSION.SDK_INT >= 23) {
            this.shareUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.videoFile);
        } else {
            this.shareUri = Uri.fromFile(this.videoFile);
        }
        intent.putExtra("android.intent.extra.STREAM", this.shareUri);
        intent.setType("video/mp4");
        // 1 when the target app is installed, 0 otherwise
        int installed;
        try {
            // Only the NameNotFoundException matters here; the returned info is never read.
            getPackageManager().getPackageInfo(str, 1);
            installed = 1;
        } catch (PackageManager.NameNotFoundException unused) {
            installed = 0;
        }
        if (installed != 0) {
            // Setting the package leaves that one app as the chooser's only target.
            intent.setPackage(str);
            startActivity(Intent.createChooser(intent, "Share Video"));
            return;
        }
        Context applicationContext = getApplicationContext();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Please Install ");
        stringBuilder.append(str2);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(applicationContext, stringBuilder.toString(), 0).show();
    }

    /**
     * Removing before posting keeps at most one tick queued; two queued copies would each repost
     * and double the update rate.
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
