/*
 * Lets the user crop a bitmap handed over in the static EditVideoActivity.croppedBitmap field,
 * then passes the result to ImageMaskActivity. onCreate starts the ad loads, wires every control
 * to onClick through initViews, and shows the image; it closes the screen if there is no image. On
 * Done, the cropped bitmap is stored in the static croppedImage field before the mask screen is
 * started for result 1025. A RESULT_OK coming back under that code is then passed on to this
 * screen's own caller.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.isseiaoki.simplecropview.CropImageView;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

import unnamed.AdRequestSpec;
import unnamed.CropAdClickedCallback;
import unnamed.CropAdClosedCallback;
import unnamed.CropAdErrorCallback;
import unnamed.CropAdLoadedCallback;
import unnamed.CropAdOpenedCallback;
import unnamed.CropFullScreenAdListener;
import unnamed.FullScreenAd;
import unnamed.BaseActivity;

public class CropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hands the cropped image to ImageMaskActivity through a static field rather than an Intent
     * extra; it is set just before that activity starts and is overwritten by each Done.
     */
    public static Bitmap croppedImage;
    public ImageView buttonDone, buttonCancel, rotateLeftButton, rotateRightButton;
    public LinearLayout freeCropButton, originalCropButton, circleCropButton, square1x1Button, ratio3x4Button, ratio4x3Button, ratio6x4Button, ratio4x6Button, layout16x9, layout9x16;
    public CropImageView cropImageView;
    public Bitmap originalBitmap;


    public Interstitial interstitialAd;
    public FullScreenAd nativeAdLoader;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 must match the request code used in the Done branch of onClick; any other code or
        // result, such as the user backing out of the mask screen, leaves this screen open for
        // another crop.
        if (resultCode == Activity.RESULT_OK && requestCode == 1025) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs CacheCleaner.clean() before closing, which the Cancel button does not do.
        CacheCleaner.clean();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The first switch handles Cancel, Done and rotation. Any id it does not match falls
        // through to the second switch, which picks the crop frame shape; unknown ids are ignored.
        switch (view.getId()) {
            case R.id.buttonCancel:
                finish();
                return;
            case R.id.buttonDone:
                // The crop is computed before the next activity starts, so the static field
                // already holds the result when ImageMaskActivity reads it.
                CropActivity.croppedImage = cropImageView.getCroppedBitmap();
                startActivityForResult(new Intent(this, ImageMaskActivity.class), 1025);

                // The interstitial is shown only if it has finished loading by the time Done is
                // tapped; otherwise the user goes straight to the mask screen.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.showAd();
                }
                // Stays open until the mask screen returns; onActivityResult then forwards its OK.
                return;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image 90 degrees the opposite way to ROTATE_90D below.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;

            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
        }
        switch (view.getId()) {
            case R.id.ic__crop_round:
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);

                return;
            case R.id.ic_crop_16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.ic_crop_1_1:
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            case R.id.ic_crop_3_4:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.ic_crop_4_3:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                return;
            case R.id.ic_crop_4_6:
                // The 4:6 and 6:4 frames are set with setCustomRatio(width, height) rather than a
                // CropMode constant, so 4, 6 gives a portrait frame and 6, 4 a landscape one.
                this.cropImageView.setCustomRatio(4, 6);
                return;
            case R.id.ic_crop_6_4:
                this.cropImageView.setCustomRatio(6, 4);
                return;
            case R.id.ic_crop_9_16:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.ic_crop_free:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.ic_crop_original:
                // FIT_IMAGE makes the frame match the image's own aspect ratio.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            default:
                return;

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);


        // The full-screen ad is loaded only when the start screen has fetched a config and its
        // adStatus is 1; when appConfig is null, no ad of this kind is loaded.
        if (StartActivity.appConfig != null) {
            if (StartActivity.appConfig.adStatus == 1) {
                this.nativeAdLoader = new FullScreenAd(this);
                nativeAdLoader.setUnitId(StartActivity.appConfig.interstitialUnitId);
                nativeAdLoader.setListener(new CropFullScreenAdListener(this));
                if (nativeAdLoader != null) {
                    nativeAdLoader.load(new AdRequestSpec.Builder().build());
                }
            }
        }

        // The interstitial is created and loaded whatever the config says; onClick reads it when
        // Done is tapped.
        interstitialAd = new Interstitial(this, MyApplication.appnextPlacementId);

        interstitialAd.setOnAdLoadedCallback(new CropAdLoadedCallback(this));
        interstitialAd.setOnAdOpenedCallback(new CropAdOpenedCallback(this));
        interstitialAd.setOnAdClickedCallback(new CropAdClickedCallback(this));
        interstitialAd.setOnAdClosedCallback(new CropAdClosedCallback(this));
        interstitialAd.setOnAdErrorCallback(new CropAdErrorCallback(this));


        interstitialAd.loadAd();


        // Catches Error as well, so a failure here, including running out of memory, closes the
        // screen as a missing image does.
        try {

            // initViews must run first, because it assigns cropImageView, which the next lines
            // use.
            initViews();
            this.originalBitmap = EditVideoActivity.croppedBitmap;
            if (this.originalBitmap != null) {
                this.cropImageView.setImageBitmap(this.originalBitmap);

            } else {
                Toast.makeText(this, "Invalid Image Please Try Another one !!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Error | Exception unused) {
            Toast.makeText(this, "Invalid Image Please Try Another one !!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Finds each control in activity_crop, starts the crop frame in FREE mode, and sets this
     * activity as the click listener for all buttons, so every tap goes through onClick.
     */
    public final void initViews() {


        this.cropImageView = findViewById(R.id.cropImageView);
        this.freeCropButton = findViewById(R.id.ic_crop_free);
        this.originalCropButton = findViewById(R.id.ic_crop_original);
        this.circleCropButton = findViewById(R.id.ic__crop_round);
        this.square1x1Button = findViewById(R.id.ic_crop_1_1);
        this.ratio3x4Button = findViewById(R.id.ic_crop_3_4);
        this.ratio4x3Button = findViewById(R.id.ic_crop_4_3);
        this.ratio6x4Button = findViewById(R.id.ic_crop_6_4);
        this.ratio4x6Button = findViewById(R.id.ic_crop_4_6);
        this.layout16x9 = findViewById(R.id.ic_crop_16_9);
        this.layout9x16 = findViewById(R.id.ic_crop_9_16);
        this.cropImageView.setCropMode(CropImageView.CropMode.FREE);

        this.buttonDone = findViewById(R.id.buttonDone);
        this.buttonDone.setOnClickListener(this);
        this.buttonCancel = findViewById(R.id.buttonCancel);
        this.buttonCancel.setOnClickListener(this);
        this.rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton = findViewById(R.id.buttonRotateRight);
        this.rotateRightButton.setOnClickListener(this);
        this.freeCropButton.setOnClickListener(this);
        this.originalCropButton.setOnClickListener(this);
        this.circleCropButton.setOnClickListener(this);
        this.square1x1Button.setOnClickListener(this);
        this.ratio3x4Button.setOnClickListener(this);
        this.ratio4x3Button.setOnClickListener(this);
        this.ratio6x4Button.setOnClickListener(this);
        this.ratio4x6Button.setOnClickListener(this);
        this.layout16x9.setOnClickListener(this);
        this.layout9x16.setOnClickListener(this);
    }


}
