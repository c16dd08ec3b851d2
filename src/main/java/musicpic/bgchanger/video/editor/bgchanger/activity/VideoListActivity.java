/*
 * Lists the .mp4 videos in the app's folder on external storage and shows them in a three-column
 * grid. onCreate reads the folder names from resources, then starts VideoLoadTask. That task fills
 * the static videoPaths list off the UI thread through loadVideos and hands it to VideoGridAdapter
 * when done. The gallery button opens a system picker, whose result is resolved to a file path and
 * passed to EditVideoActivity. Both the back arrow and the back key return to StartActivity, and a
 * Facebook interstitial loads when the shared config enables it.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

import unnamed.BaseActivity;
import unnamed.FacebookAdListener;
import unnamed.FileNameComparator;
import unnamed.FilePathUtils;
import unnamed.VideoGridAdapter;

public class VideoListActivity extends BaseActivity {

   /**
    * Shared by all instances; loadVideos clears and refills it, and the grid adapter receives this
    * same list.
    */
   public static ArrayList<String> videoPaths = new ArrayList<>();
    public DisplayMetrics displayMetrics;
    public InterstitialAd interstitialAd;
    public RecyclerView videoRecycler;
    public String appFolder;
    public String videosFolder;
    /**
     * Raw listing of the videos folder, non-mp4 entries included, kept after loadVideos filters
     * it.
     */
    public File[] videoFiles;
    public ImageView backButton;
    public TextView galleryButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Facebook Audience Network Ads
        if (StartActivity.appConfig != null) {
            if (StartActivity.appConfig.fbInterstitialEnabled == 1) {
                // A new instance starts with interstitialAd null, so the ad is created here; the
                // isAdLoaded checks avoid replacing or reloading one that is already loaded.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    this.interstitialAd = new InterstitialAd(this, StartActivity.appConfig.fbInterstitialId);
                    this.interstitialAd.setAdListener(new FacebookAdListener(this));
                }
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    interstitialAd.loadAd();
                }
            }
        }


        displayMetrics = getResources().getDisplayMetrics();
        // Both folder names must be set before VideoLoadTask runs, since loadVideos reads them
        // from the activity.
        this.appFolder = this.getResources().getString(R.string.app_folder);
        this.videosFolder = this.getResources().getString(R.string.default_videos);

        videoRecycler = findViewById(R.id.rcv_video);
        backButton = findViewById(R.id.img_back);
        galleryButton = findViewById(R.id.img_gallery);

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 1000);

        new VideoLoadTask().execute();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(VideoListActivity.this, StartActivity.class);
                // NEW_TASK with CLEAR_TOP brings StartActivity forward and removes the activities
                // above an existing instance; this screen then finishes.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 777 is matched in onActivityResult.
                startActivityForResult(Intent
                        .createChooser(intent, "Select Video"), 777);

            }
        });

    }

    /**
     * Runs on VideoLoadTask's background thread. The list is cleared first so a reload does not
     * duplicate entries; if the folder is missing or is not a directory, the list stays empty.
     */
    public static void loadVideos(VideoListActivity activity) {
        File file = new File(Environment.getExternalStorageDirectory(), activity.appFolder + "/" + activity.videosFolder);
        Log.e("file", "" + file.getAbsolutePath());
        videoPaths.clear();
        if (file.isDirectory()) {
            activity.videoFiles = file.listFiles();
            // null when the folder cannot be listed, e.g. without the storage permission.
            if (activity.videoFiles == null) {
                return;
            }
            // Sorted with FileNameComparator before filtering, so the grid keeps that order.
            Arrays.sort(activity.videoFiles, FileNameComparator.INSTANCE);
            for (int i = 0; i < activity.videoFiles.length; i++) {
                String fileName = activity.videoFiles[i].getName();
                // The extension is everything from the last dot, compared in lower case. clip.MP4
                // gives .MP4 and is kept, a.mp4.tmp gives .tmp and is skipped, and a name without
                // a dot gives an empty string and is skipped.
                int dotIndex = fileName.lastIndexOf(".");
                String fileExtenstion = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
                if (fileExtenstion.toLowerCase().equals(".mp4")) {
                    videoPaths.add(activity.videoFiles[i].getAbsolutePath());
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the picker is expected to return data with a Uri. FilePathUtils turns it
        // into a path, which is passed as the path extra, and this screen finishes.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            Log.e("print", "onActivityResult: " + data.getData() + "");
            String path = FilePathUtils.getPath(VideoListActivity.this, data.getData());

            Intent in = new Intent(VideoListActivity.this, EditVideoActivity.class);
            in.putExtra("path", path);
            startActivity(in);
            finish();
        }
    }

    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
        Intent in = new Intent(VideoListActivity.this, StartActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    public class VideoLoadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public VideoLoadTask() {
        }

        /**
         * Runs on the UI thread before the scan; the user cannot cancel the dialog, so the screen
         * stays blocked until onPostExecute.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(VideoListActivity.this);
            this.progressDialog.setMessage("Loading Music");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Void doInBackground(Void... voids) {
            VideoListActivity.loadVideos(VideoListActivity.this);
            return null;
        }

        /**
         * Back on the UI thread: dismisses the dialog and binds the filled videoPaths to a
         * three-column grid.
         */
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.progressDialog.dismiss();
            videoRecycler.setAdapter(new VideoGridAdapter(VideoListActivity.this, videoPaths));
            videoRecycler.setLayoutManager(new GridLayoutManager(VideoListActivity.this, 3));

        }
    }
}
