/*
 * Checks the screen that lists exported videos from VideoBgChanger/My Video on external storage.
 * Each test writes files there, builds the activity and reads either the RecyclerView, the banner
 * container or the static videoPaths list the screen fills. Only .mp4 files, in any letter case,
 * larger than 1024 bytes are expected to appear, and the folder is created on the first opening.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.splashnative.MyApplication;

import static musicpic.bgchanger.video.editor.bgchanger.activity.VideoListActivityTest.thumbnail;
import static musicpic.bgchanger.video.editor.bgchanger.activity.VideoListActivityTest.video;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private final File dir = new File(Environment.getExternalStorageDirectory(), "VideoBgChanger/My Video");

    private static MyCreationActivity open() {
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Runs the tasks posted during creation so the list is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private File file(String name, int size) throws Exception {
        // Writes size zero bytes, which is enough to exercise the size filter without real video
        // content.
        return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
    }

    @Test
    public void listShowsTheExportedVideosNewestFirstWithoutSmallFilesAndATapOpensTheShareScreen() throws Exception {
        File older = video(dir, "Video_1700000000100.mp4");
        File newest = video(dir, "Video_1700000000300.mp4");
        File middle = video(dir, "Video_1700000000200.mp4");
        // Exactly 1024 bytes is not over one kilobyte, so this file must stay out of the list even
        // though it has the highest number.
        file("Video_1700000000400.mp4", 1024);
        MyCreationActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_mycreation);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The names differ only in their number, and the list is expected in descending order of
        // that number.
        List<File> shown = List.of(newest, middle, older);
        assertEquals(shown.size(), list.getChildCount());
        for (int i = 0; i < shown.size(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            assertEquals(shown.get(i).getName(), name.getText().toString());
            assertNotNull(thumbnail(list.getChildAt(i)));
        }
        // With the configured placement id, one banner view is added.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.banner_AdView)).getChildCount());
        // Tapping the second row opens the share screen on that row's file.
        list.getChildAt(1).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(middle.getAbsolutePath(), share.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerFollowsTheConfiguredPlacement() {
        String placement = MyApplication.appnextPlacementId;
        MyApplication.appnextPlacementId = ""; // no placement: no banner
        try {
            assertEquals(0, ((FrameLayout) open().findViewById(R.id.banner_AdView)).getChildCount());
        } finally {
            // Restores the static id so later tests still get their banner.
            MyApplication.appnextPlacementId = placement;
        }
    }

    @Test
    public void firstOpeningMakesTheFolderAndEachOpeningRelistsMp4FilesOverOneKilobyte() throws Exception {
        // On the first opening the folder does not exist yet; the screen creates it and shows no
        // rows.
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.rv_mycreation)).getChildCount());
        assertTrue(dir.isDirectory());
        // 1025 bytes is just over the limit, so this file is listed.
        File small = file("a.mp4", 1025);
        // An upper-case extension is still accepted.
        File upper = file("b.MP4", 2048);
        file("c.txt", 2048);
        open();
        // The expected order puts b.MP4, which was written second, before a.mp4.
        List<String> expected = List.of(upper.getPath(), small.getPath());
        assertEquals(expected, MyCreationActivity.videoPaths);
        // Opening again must give the same list rather than every entry twice, so the static list
        // is rebuilt on each opening.
        open();
        assertEquals(expected, MyCreationActivity.videoPaths);
    }
}
