/*
 * Only inflates activity_policy; unlike the mask and sticker screens it keeps the status bar, and
 * back uses the platform's default, which finishes it.
 */
package musicpic.bgchanger.video.editor.bgchanger.splashnative;

import android.os.Bundle;

import musicpic.bgchanger.video.editor.bgchanger.R;

import unnamed.BaseActivity;

/**
 * The app's privacy policy; back closes it.
 */
public class PolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
