/*
 * Asks the user to confirm leaving the app on a full-screen page. StartActivity opens it with
 * request code 101 from its back handler. The yes button returns RESULT_OK so StartActivity
 * finishes too, while no just closes this screen. When the shared config selects native ad type 1,
 * a native ad is loaded into the container first.
 */
package musicpic.bgchanger.video.editor.bgchanger.splashnative;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import musicpic.bgchanger.video.editor.bgchanger.R;

import unnamed.AdConfig;
import unnamed.BaseActivity;

public class ExitActivity extends BaseActivity implements View.OnClickListener {
    public TextView noButton,yesButton;
    public FrameLayout adContainer;
    /**
     * Left empty, so the back key does nothing here; only the two buttons close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full Screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exit);

        AdConfig appConfig = StartActivity.appConfig;
        // appConfig is the static object owned by StartActivity; a null config or any type other
        // than 1 shows no ad.
        if (appConfig != null && appConfig.nativeAdType == 1) {
            adContainer = findViewById(R.id.native_ad_container);
            MyApplication.showNativeAd(this, adContainer, StartActivity.appConfig.nativeAdId);
        }

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        noButton=findViewById(R.id.btnno);
        yesButton=findViewById(R.id.btnyes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnno:
                // Finishing without setResult returns RESULT_CANCELED, so StartActivity stays
                // open.
                finish();
                break;

            case R.id.btnyes:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
