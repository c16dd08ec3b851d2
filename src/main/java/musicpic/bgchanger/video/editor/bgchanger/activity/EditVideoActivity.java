/*
 * Plays a video passed in by path and lets the user lay picked images, text and stickers over it
 * in an overlay layout sized to the video, then flattens that layer and burns it into the video
 * with ffmpeg. onCreate wires the views, loads the shared ffmpeg instance, creates the output
 * folders and starts loading the video. Buttons launch picker, crop, text and sticker screens
 * under request codes 101, 202, 565 and 808, and onActivityResult turns their results into overlay
 * views. The per-image alpha and blur values live in SelectionState arrays, indexed by a view's
 * position in imageViews. The done button snapshots the overlay to a file and starts ExportTask,
 * which runs the ffmpeg overlay command.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.DelayedVideoLoader;
import unnamed.DeviceUnsupportedException;
import unnamed.DragTouchListener;
import unnamed.ExecCallback;
import unnamed.FfmpegException;
import unnamed.FfmpegManager;
import unnamed.FilePathUtils;
import unnamed.LoadCallback;
import unnamed.SelectionState;
import unnamed.StickerListener;
import unnamed.StickerView;
import unnamed.TextStickerListener;
import unnamed.AdLoadListener;

public class EditVideoActivity extends BaseActivity {
    /**
     * Static so that the static currentView can reach the panels; each onCreate reassigns them.
     */
    public static RelativeLayout topLayout,controlLayout;
    public RelativeLayout maskLayout;
    public static RelativeLayout timeLayout;
    public StickerView currentSticker;
    public StickerView previousSticker;

    /**
     * Read in onCreate; its pixel height bounds the size of picked images when they are decoded.
     */
    public DisplayMetrics displayMetrics;
    public VideoView videoView;
    public ImageView playOverlayButton,playButton, doneButton,closeButton;
    public ImageView backButton,deleteButton;
    public static LinearLayout seekBarLayout;
    public static SeekBar alphaSeekBar,blurSeekBar;
    public TextView startTimeView, endTimeView;
    public SeekBar progressSeekBar;
    public LinearLayout stickerButton,textButton, editButton;
    public LinearLayout editLayout,timeContainer,seekBarContainer;
    public String videoPath;
    public String imagePath;
    public File appFolder;
    /**
     * The image overlay the user last picked, with its index in imageViews; the alpha, blur and
     * delete controls act on this pair.
     */
    public static View selectedView;
    public static int selectedIndex;
    /**
     * Image overlays in the order they were added, so a view's index also selects its entries in
     * the SelectionState arrays.
     */
    public static ArrayList<View> imageViews;
    /**
     * Next free slot in SelectionState.maskBitmaps; it grows by one per added image, in step with
     * imageViews.
     */
    public int imageCount=0;
    public int screenHeight;
    public FfmpegManager ffmpegManager;

    public Dialog progressDialog;

    public String exportPath;
    public File videoDir,imagesDir;

    /**
     * Decoded picked image left here for CropActivity to read after request 101.
     */
    public static Bitmap croppedBitmap;
    public static ArrayList<View> stickerViews;
    public ImageView selectedImageView;

    /**
     * Shared by timeUpdater to repost itself.
     */
    public final static Handler handler = new Handler();
    /**
     * Makes v the selected overlay and loads its stored alpha and blur into the seek bars. v must
     * already be in imageViews, or indexOf gives -1 and the array reads fail. A stored 0 counts as
     * never set, so the defaults 125 and 50 are shown instead. The blur default matches the radius
     * 50 used when an image is first added.
     */
    public static void currentView(View v) {

        selectedView = v;
        selectedIndex = imageViews.indexOf(v);
        Log.e("pos",""+selectedIndex);

        if(SelectionState.alphaValues [selectedIndex]!=0)
            alphaSeekBar.setProgress(SelectionState.alphaValues [selectedIndex]);
        else
            alphaSeekBar.setProgress(125);

        if(SelectionState.blurValues [selectedIndex]!=0)
            blurSeekBar.setProgress(SelectionState.blurValues [selectedIndex]);
        else
            blurSeekBar.setProgress(50);

        // Hides and then shows the control panel, so it always ends up visible.
        controlLayout.setVisibility(View.INVISIBLE);
        if(controlLayout.getVisibility()==View.INVISIBLE)
            controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry point for callbacks that hold only the activity, such as a failed ffmpeg load.
     */
    public static void showUnsupportedDialogFor(EditVideoActivity activity) {
        activity.showUnsupportedDialog();
    }

    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Clears caches and stops playback before returning to the video list. CLEAR_TOP drops the
        // screens above that list, and finish() removes this one.
        System.gc();
        CacheCleaner.clean();
        videoView.stopPlayback();
        Intent intent=new Intent(this,VideoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_video);
        // An interstitial is created and loaded only when the start screen's config asks for ad
        // type 1; a null config skips ads entirely.
        AdConfig config = StartActivity.appConfig;
        if ((config != null) && (config.adType == 1)) {
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd = new InterstitialAd(this,
                        StartActivity.appConfig.placementId);
                interstitialAd.setAdListener(new AdLoadListener(this));
            }

            if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }



        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        maskLayout=findViewById(R.id.relative_mask);
        seekBarLayout =findViewById(R.id.relative_seekbar);
        timeLayout=findViewById(R.id.relative_time);
        topLayout=findViewById(R.id.relative_above);
        controlLayout=findViewById(R.id.relative_above1);
        editLayout=findViewById(R.id.layout_edit);
        timeContainer=findViewById(R.id.layout_time);
        seekBarContainer=findViewById(R.id.layout_seekbar);



        Context applicationContext = getApplicationContext();
        // Lazily creates one process-wide ffmpeg manager from the application context and reuses
        // it on later visits.
        if (FfmpegManager.instance == null) {
            FfmpegManager.instance = new FfmpegManager(applicationContext);
        }
        ffmpegManager = FfmpegManager.instance;
        videoView = findViewById(R.id.videoview);
        backButton=findViewById(R.id.img_back);
        playOverlayButton=findViewById(R.id.img_play_1);
        editButton=findViewById(R.id.img_edit);
        playButton=findViewById(R.id.img_play);

        doneButton = findViewById(R.id.img_done);
        startTimeView = findViewById(R.id.tv_start);
        endTimeView = findViewById(R.id.tv_end);
        progressSeekBar = findViewById(R.id.seekbar);
        stickerButton=findViewById(R.id.img_sticker);
        textButton=findViewById(R.id.img_text);
        closeButton=findViewById(R.id.img_close);
        deleteButton=findViewById(R.id.img_delete);
        alphaSeekBar=findViewById(R.id.seekbar_alpha);
        blurSeekBar=findViewById(R.id.seekbar_blur);


        // A non-cancelable progress dialog shown while an export runs.
        progressDialog = new Dialog(this,R.style.MyDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_create_video);

        // If the device cannot run ffmpeg, a dialog appears whose only button closes this screen.
        try {
            ffmpegManager.load(new LoadCallback(this));
        } catch (DeviceUnsupportedException e) {
            showUnsupportedDialog();
        }

        // Both lists are recreated on each onCreate, so overlays from an earlier visit are not
        // carried over.
        stickerViews = new ArrayList<>();
        imageViews = new ArrayList<>();


        // The folders are made one level at a time with mkdir, so the app folder must exist before
        // its two subfolders can be created.
        appFolder = new File(Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_folder));
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        videoDir = new File(appFolder,getResources().getString(R.string.my_video));
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }

        imagesDir = new File(appFolder,getResources().getString(R.string.images));
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The video is loaded through DelayedVideoLoader 500 ms after creation rather than
            // right away; the top bar shows and the control panel stays hidden until an image is
            // added.
            videoPath = extras.getString("path");
            if(videoPath !=null) {
                // A failure to read the first frame is ignored and leaves frameBitmap null; export
                // then takes the frame size from the video itself.
                try {
                    retriever.setDataSource(videoPath);
                    frameBitmap = retriever.getFrameAtTime();
                }
                catch (Exception e){}

                controlLayout.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new DelayedVideoLoader(this,videoPath),500);
            }

        }

        // Removes the selected image overlay and sets the overlay layout back to the video's size,
        // centred.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedView!=null) {
                    maskLayout.removeView(selectedView);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoView.getWidth(),videoView.getHeight());
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                maskLayout.setLayoutParams(params);

            }
        });
        // Only drags by the user seek the video, so setProgress calls from timeUpdater do not
        // cause seeks; progress is in milliseconds.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                topLayout.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.INVISIBLE);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                Intent intent =new Intent(EditVideoActivity.this,VideoListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
        // Toggles playback, keeps both play icons in sync and hides this overlay icon one second
        // later.
        playOverlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {

                    playOverlayButton.setImageResource(R.drawable.ic_play);
                    playButton.setImageResource(R.drawable.ic_play);
                    videoView.pause();
                } else {
                    videoView.start();
                    playButton.setImageResource(R.drawable.ic_pause);
                    playOverlayButton.setImageResource(R.drawable.ic_pause);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playOverlayButton.setVisibility(View.GONE);
                    }
                }, 1000);

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {

                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                    videoView.pause();
                } else {
                    videoView.start();
                    playButton.setImageResource(R.drawable.ic_pause);
                    playOverlayButton.setImageResource(R.drawable.ic_pause);
                }

            }
        });
        // Pauses first, then opens the system image picker; the pick returns as request 101.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {

                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setImageResource(R.drawable.ic_play);
                        playOverlayButton.setImageResource(R.drawable.ic_play);
                    }

                }
                System.gc();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Image"), 101);


            }
        });
        // Takes both tracked stickers out of edit mode and pauses before the overlay layout is
        // captured.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                if (previousSticker != null) {
                    previousSticker.setInEdit(false);
                }
                if (videoView != null) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                }
                // The drawing cache gives a bitmap of everything in the overlay layout at its
                // current size.
                maskLayout.setDrawingCacheEnabled(true);
                maskLayout.buildDrawingCache();
                Bitmap bmap = maskLayout.getDrawingCache();
                if (bmap != null) {
                    // A fixed file name, so each export overwrites the previous layer image.
                    // Bitmap.compress ignores the quality value for PNG.
                    imagePath = imagesDir.getAbsolutePath() +"/"+"0" +".jpg";
                    String result = imagePath;
                    try {
                        FileOutputStream fos = new FileOutputStream(new File(
                               result));
                        bmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
                        fos.flush();
                        fos.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        result = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = null;
                    }
                    maskLayout.destroyDrawingCache();
                    // Export starts only when a snapshot bitmap was produced and written.
                    if (result != null) {
                        new ExportTask().execute();
                    } else {
                        Toast.makeText(EditVideoActivity.this, "Video could not be created", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });
        // Tapping empty overlay space ends editing on both stickers. The listener set at the end
        // of onCreate replaces this one and clears only the current sticker.
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                if (previousSticker != null) {
                    previousSticker.setInEdit(false);
                }

            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                }
                startActivityForResult(new Intent(EditVideoActivity.this, Stickers.class), 808);
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 in both fields starts the text screen without a preselected colour or font.
                SelectionState.textColorIndex =-1;
                SelectionState.textFontIndex=-1;

                if (videoView != null && videoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                    videoView.pause();
                }
                startActivityForResult(new Intent(EditVideoActivity.this, TextActivity.class), 565);
            }
        });
        // Any touch on the video shows the overlay icon in the current play state for two seconds.
        // Returning false leaves the event to other handlers.
        videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                playOverlayButton.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    playOverlayButton.setImageResource(R.drawable.ic_pause);
                    playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                    playButton.setImageResource(R.drawable.ic_play);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playOverlayButton.setVisibility(View.GONE);
                    }
                }, 2000);
                return false;
            }
        });
        // Maps progress to view alpha by dividing by 75, so 75 gives full opacity and 30 gives
        // 0.4. Values of 0 and 1 are ignored and not stored.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(selectedView!=null) {
                    selectedImageView = (ImageView) selectedView;
                    if (selectedImageView != null && progress > 1) {
                        selectedImageView.setAlpha((progress / 75.0f));
                        SelectionState.alphaValues [selectedIndex]= progress;
                    }
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each change blurs the stored unblurred mask again, not the bitmap already shown, so
        // repeated drags do not stack blur. The empty-array check skips the work when no masks
        // exist.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurSeekBar.setSecondaryProgress(blurSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int radius, boolean fromUser) {
                if(radius>1 && selectedView!=null) {
                    selectedImageView = (ImageView) selectedView;
                    Log.e("pos",""+selectedIndex);
                    if (SelectionState.maskBitmaps.length != 0) {
                        selectedImageView.setImageBitmap
                                (applyBlurMask((SelectionState.maskBitmaps [selectedIndex]), radius));
                        SelectionState.blurValues [selectedIndex]= radius;
                    }
                }
            }
        });
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
            }
        });


    }


    // Feathers the bitmap's edges by drawing it through a blurred rectangle mask.
    public static Bitmap applyBlurMask(Bitmap bitmap, int radius) {
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        path.moveTo(radius, radius);
        path.lineTo(canvas.getWidth() - radius, radius);
        path.lineTo(canvas.getWidth() - radius, canvas.getHeight() - radius);
        path.lineTo(radius, canvas.getHeight() - radius);
        path.lineTo(radius, radius);
        path.close();
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.2f, 0.2f, paint);
        return dest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is a picked image. On success the image is decoded to croppedBitmap and
        // CropActivity is started as request 202. Playback resumes and the control panel shows
        // whether or not a pick was made.
        if (requestCode == 101) {

            if (resultCode == RESULT_OK) {
                if (videoView != null) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                }
                // data is read only inside the RESULT_OK branch, where the picker returns a URI.
                Uri selectedImageUri = data.getData();
                imagePath = FilePathUtils.getPath(this, selectedImageUri);
                Log.e("image_path", imagePath + "");
                if (imagePath != null) {
                    System.gc();
                    try {
                        croppedBitmap = FilePathUtils.decodeBitmap(EditVideoActivity.this,selectedImageUri,screenHeight);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(new Intent(EditVideoActivity.this, CropActivity.class), 202);

                }

            }

            videoView.start();
            playButton.setImageResource(R.drawable.ic_pause);
            playOverlayButton.setImageResource(R.drawable.ic_pause);
            controlLayout.setVisibility(View.VISIBLE);

        }
        else if (requestCode == 202)
        {
            if (requestCode == 202) {
                if (videoView != null) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                }

                // The masked image comes back through a static field, not the result intent, and
                // the result code is not checked. The field is cleared after use, so a later 202
                // result with no new mask adds nothing.
                if (ImageMaskActivity.resultMask != null) {

                    Bitmap croppedImage = ImageMaskActivity.resultMask;
                    // The unblurred mask is kept so that blur changes can start from it again. It
                    // is shown with alpha 230 of 255 and the default blur radius 50.
                    SelectionState.maskBitmaps [imageCount] =croppedImage;
                    imageCount++;
                    ImageView img;
                    img = new ImageView(this);
                    Bitmap bmp = applyBlurMask(croppedImage,50);
                    img.setImageAlpha(230);
                    img.setOnTouchListener(new DragTouchListener());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoView.getWidth(), videoView.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    maskLayout.setLayoutParams(params);
                    maskLayout.addView(img, params);
                    img.setImageBitmap(bmp);
                    // Added to imageViews before currentView, which looks the view up by index.
                    imageViews.add(img);
                    currentView(img);
                    ImageMaskActivity.resultMask = null;
                }
            }
            controlLayout.setVisibility(View.VISIBLE);
            videoView.start();
            playButton.setImageResource(R.drawable.ic_pause);
            playOverlayButton.setImageResource(R.drawable.ic_pause);
        }
        else if (requestCode == 565) {

            // Request 565 is text from TextActivity. The bitmap is wrapped in a StickerView sized
            // to the video and becomes the only sticker in edit mode.
            if (resultCode == RESULT_OK) {
                if (videoView != null) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                }

                StickerView sticker = new StickerView(this);
                sticker.setBitmap(TextActivity.resultBitmap);
                sticker.setOperationListener(new TextStickerListener(EditVideoActivity.this,sticker));
                // This reuses the overlay layout's own params, so resizing it to the video also
                // sizes the new sticker.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) maskLayout.getLayoutParams();
                params.width = videoView.getWidth();
                params.height = videoView.getHeight();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                maskLayout.setLayoutParams(params);
                maskLayout.addView(sticker, params);
                stickerViews.add(sticker);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = sticker;
                currentSticker.setInEdit(true);


            }
            videoView.start();
            playButton.setImageResource(R.drawable.ic_pause);
            playOverlayButton.setImageResource(R.drawable.ic_pause);
            controlLayout.setVisibility(View.VISIBLE);

        }

        else if (requestCode == 808) {

            // Request 808 is a sticker. It follows the text path, but its bitmap comes from
            // Stickers.pendingSticker, which is then cleared so the same sticker is not reused.
            if (resultCode == RESULT_OK) {
                if (videoView != null) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playOverlayButton.setImageResource(R.drawable.ic_play);
                }

                StickerView sticker = new StickerView(this);
                sticker.setBitmap(Stickers.pendingSticker);
                sticker.setOperationListener(new StickerListener(EditVideoActivity.this,sticker));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) maskLayout.getLayoutParams();
                params.width = videoView.getWidth();
                params.height = videoView.getHeight();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                maskLayout.setLayoutParams(params);
                maskLayout.addView(sticker, params);
                stickerViews.add(sticker);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = sticker;
                currentSticker.setInEdit(true);
                Stickers.pendingSticker =null;


            }
            videoView.start();
            playButton.setImageResource(R.drawable.ic_pause);
            playOverlayButton.setImageResource(R.drawable.ic_pause);
            controlLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, and doInBackground builds and
     * submits the ffmpeg command. The result is reported through the ExecCallback given to
     * execute, so onPostExecute does nothing more.
     */
    public class ExportTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }


        @Override
        public Void doInBackground(Void... params) {


            // The timestamp in the name keeps each export from overwriting earlier ones.
            exportPath = videoDir.getAbsolutePath() + "/" + "Video_" + System.currentTimeMillis() + ".mp4";
            try {
                // Overlays the saved mask layer image onto the video, scaled to the video frame size.
                String duration = String.valueOf(videoView.getDuration());
                // Input 0 is the source video and input 1 is the layer image. The layer is scaled
                // to the first frame's width and height, then overlaid at the top-left.
                // frameBitmap is only set when onCreate could read a frame from videoPath; else
                // ffmpeg scales the layer to the video's own frame size.
                String[] commands = new String[] {
                        "-y", "-ss", "00:00:0", "-t", duration,
                        "-i", videoPath,
                        "-i", imagePath,
                        "-filter_complex", frameBitmap != null
                                ? "[1]scale=" + frameBitmap.getWidth() + ":" + frameBitmap.getHeight() + ":-1[b];[0:v][b]overlay"
                                : "[1][0:v]scale2ref[b][v];[v][b]overlay",
                        "-vcodec", "libx264", "-acodec", "aac", "-r", "30", "-t", duration,
                        "-strict", "experimental", "-preset", "ultrafast",
                        exportPath
                };
                Log.e("cmd",""+TextUtils.join(" ", commands));
                // If the command cannot be submitted, the dialog is dismissed and the error is
                // only logged.
                ffmpegManager.execute(commands, new ExecCallback(EditVideoActivity.this));

            } catch (FfmpegException e) {
                progressDialog.dismiss();
                Log.e("exception",""+e.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);

        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Frees the retriever opened in onCreate for the first frame.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-cancelable alert whose only button closes this activity, so editing cannot go on
     * without ffmpeg.
     */
    public final void showUnsupportedDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Device Not Suppoted")
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditVideoActivity.this.finish();
                    }
                })
                .create()
                .show();
    }


    /**
     * First frame of the source video. It sets the scale size in the export filter, and it stays
     * null if reading the frame failed.
     */
    public Bitmap frameBitmap ;
    public MediaMetadataRetriever retriever=new MediaMetadataRetriever();
    // Refreshes the time labels and the progress bar every 200 ms.
    public Runnable timeUpdater = new Runnable() {
        public void run() {
            int duration;
            int position;
            long min, sec, day, hour;
            if (startTimeView != null) {
                duration = videoView.getDuration();
                position = videoView.getCurrentPosition();
                if (endTimeView != null) {
                    // Rounds milliseconds to whole seconds and splits them. For example, 3725000
                    // ms gives 3725 s, which is hour 1, min 2, sec 5 and shows as "1:02:05". 95000
                    // ms gives hour 0 and shows as "01:35". The longer form is chosen when the
                    // hour count, modulo 24, is nonzero.
                    int seconds = Math.round(duration / 1000.0f);
                    sec = seconds % 60;
                    min = (seconds / 60) % 60;
                    hour = (seconds / 3600) % 24;
                    day = (seconds / 3600) % 24;
                    if (day > 0) {
                        endTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", hour, min, sec));
                    } else {
                        endTimeView.setText(String.format(Locale.US, "%02d:%02d", min, sec));
                    }
                }
                // The position is applied only strictly between 0 and the duration, so before
                // playback and at the very end the bar and start label keep their last values.
                if (position > 0 && position < videoView.getDuration()) {
                    progressSeekBar.setProgress(position);
                    int seconds = Math.round(position / 1000.0f);
                    sec = seconds % 60;
                    min = (seconds / 60) % 60;
                    hour = (seconds / 3600) % 24;
                    day = (seconds / 3600) % 24;
                    if (day > 0) {
                        startTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", hour, min, sec));
                    } else {
                        startTimeView.setText(String.format(Locale.US, "%02d:%02d", min, sec));
                    }
                }
            }
            // Reposts itself, so once started it runs every 200 ms until its callbacks are removed
            // from the handler.
            handler.postDelayed(this, 200);
        }
    };


}
