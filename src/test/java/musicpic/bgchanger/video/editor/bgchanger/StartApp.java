/*
 * Runs under Robolectric with native graphics, so views are really measured and drawn. A
 * DatabaseServer over stubs/database answers the app's request. Once one request has been
 * answered, queued main-thread work is run so the reply is applied before the screen is drawn into
 * an ARGB bitmap the size of the window's decor view and saved as PNG. The server closes when the
 * try block ends, also on failure.
 */
package musicpic.bgchanger.video.editor.bgchanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import musicpic.bgchanger.video.editor.bgchanger.splashnative.StartActivity;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app: the database stand-in over stubs/database, then MyApplication and the launcher
 * screen as the manifest gives them, and writes the start screen to target/start-screen.png.
 * Not a test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (DatabaseServer server = new DatabaseServer(new File("stubs/database"))) {
            // The platform creates the providers the manifest declares before any screen starts;
            // Robolectric leaves that to the caller.
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
            // setup() runs the screen through create, start, resume and visible, so the request
            // that the wait below counts has already been started.
            ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
            server.awaitRequests(1);
            // Replies reach the app as work posted to the main looper, which Robolectric runs only
            // when the looper is idled.
            shadowOf(getMainLooper()).idle();
            View screen = controller.get().getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the file.
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            // moreUrl is printed as a sign that the database's settings were read.
            System.out.println("Start screen written to " + out.getAbsolutePath()
                    + "; ad settings: moreUrl=" + StartActivity.appConfig.moreUrl);
        }
    }
}
