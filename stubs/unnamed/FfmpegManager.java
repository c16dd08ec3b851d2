/*
 * Small replacement for the ffmpeg wrapper library (outside code): it runs the ffmpeg program in
 * its own process, off the main thread, and reports to its handler on the main thread. The
 * program is the one the system property ffmpeg.path names, else Debian's /usr/bin/ffmpeg.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegManager {
    public static FfmpegManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public FfmpegManager(Context context) {
    }

    private static String program() {
        return System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg");
    }

    /**
     * Checks that ffmpeg can be used: it throws when there is no program, and reports failure when
     * the program does not run.
     */
    public void load(LoadHandler handler) throws DeviceUnsupportedException {
        File file = new File(program());
        if (!file.isFile() || !file.canExecute()) {
            throw new DeviceUnsupportedException("No ffmpeg program at " + file);
        }
        handler.onStart();
        new Thread(() -> {
            boolean ok;
            try {
                ok = new ProcessBuilder(program(), "-version").redirectErrorStream(true).start().waitFor() == 0;
            } catch (Exception e) {
                ok = false;
            }
            boolean loaded = ok;
            mainHandler.post(() -> {
                if (loaded) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
                handler.onFinish();
            });
        }).start();
    }

    /** Runs ffmpeg with these arguments; it throws while another run is going. */
    public synchronized void execute(String[] arguments, ExecHandler handler) throws FfmpegException {
        if (running) {
            throw new FfmpegException("FFmpeg command is already running");
        }
        running = true;
        List<String> command = new ArrayList<>();
        command.add(program());
        command.addAll(Arrays.asList(arguments));
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean ok;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        String progress = line;
                        mainHandler.post(() -> handler.onProgress(progress));
                    }
                }
                ok = process.waitFor() == 0;
            } catch (Exception e) {
                output.append(e);
                ok = false;
            }
            boolean succeeded = ok;
            mainHandler.post(() -> {
                running = false;
                if (succeeded) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            });
        }).start();
    }

    /** Hears whether ffmpeg can be used. */
    public interface LoadHandler {
        void onStart();

        void onSuccess();

        void onFailure();

        void onFinish();
    }

    /** Hears a run: its start, each line it prints, its result and its end. */
    public interface ExecHandler {
        void onStart();

        void onProgress(String line);

        void onSuccess(String output);

        void onFailure(String output);

        void onFinish();
    }
}
