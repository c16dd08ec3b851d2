/*
 * Lists the saved videos from the app's my_video folder on external storage and shows them in a
 * one-column list through CreationAdapter. onCreate creates the app folder and then the video
 * folder when missing. It keeps only .mp4 files larger than 1024 bytes and sorts their paths in
 * descending order. The results go into the static videoPaths list, which is emptied on each
 * onCreate and passed to the adapter.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;

import unnamed.ColorResourceLoader;
import unnamed.CreationAdapter;
import unnamed.BaseActivity;

public class MyCreationActivity extends BaseActivity implements CreationAdapter.Callback {

    public RecyclerView creationsList;
    public CreationAdapter adapter;
    /**
     * Static, so the list outlives this activity; the adapter holds a reference to this same list
     * object.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public ImageView backButton;
    public Uri mediaUri;
    public File appFolder, videoFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);


        FrameLayout banneradView = findViewById(R.id.banner_AdView);
        MyApplication.showAppnextBanner(this, 1, banneradView, MyApplication.appnextPlacementId);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without this clear, each new launch would add the same paths again to the static list.
        videoPaths.clear();
        String sd = String.valueOf(Environment.getExternalStorageDirectory());
        String appName = getResources().getString(R.string.app_folder);
        // The app folder is created before the video folder, since mkdir makes only one directory
        // level and would fail if the parent were missing.
        appFolder = new File(sd +"/"+ appName);
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }
        videoFolder = new File(appFolder, getResources().getString(R.string.my_video));
        if (!videoFolder.exists()) {
            videoFolder.mkdir();
        }
        // listFiles returns null if the folder could not be read or created; that case takes the
        // else branch and leaves the list empty.
        File[] files = videoFolder.listFiles();
        if (files != null) {
            // The loop walks the files backwards, but that order does not matter, because the list
            // is sorted afterwards.
            for (int i = files.length - 1; i >= 0; i--) {

                String path = files[i].toString();
                File file = new File(path);
                Log.d(ColorResourceLoader.newBuilder("").append(file.length()).toString(), ColorResourceLoader.newBuilder("").append(file.length()).toString());
                // Files of 1024 bytes or less are left out of the list and are not deleted; for
                // example, a 1024-byte file is skipped and a 1025-byte file is kept if its name
                // matches.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    // A contains check, so any path with .mp4 or .MP4 anywhere in it is listed,
                    // while mixed case such as .Mp4 is not.
                    if (file.toString().contains(".mp4") || file.toString().contains(".MP4")) {
                        videoPaths.add(path);
                    }
                }
                System.out.println(path);
            }
            // Sorting and then reversing gives descending string order, for example video_2.mp4
            // before video_10.mp4, because the character 2 sorts after 1.
            Collections.sort(videoPaths);
            Collections.reverse(videoPaths);
        } else {
            System.out.println("Empty Folder");
        }

        this.creationsList =  findViewById(R.id.rv_mycreation);
        this.creationsList.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        this.creationsList.setLayoutManager(new GridLayoutManager(this, 1));
        // This activity is passed as the adapter's Callback, and the list passed is the static
        // videoPaths.
        this.adapter = new CreationAdapter(this, this, videoPaths);
        this.creationsList.setAdapter(this.adapter);

    }
}
