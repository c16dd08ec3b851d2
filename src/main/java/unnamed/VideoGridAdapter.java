/*
 * Shows the paths list as one row per entry. Each bind makes a thumbnail from the video file at
 * that path and sets a click that hands the path to EditVideoActivity. The list reference is kept
 * as given, so a change to it shows only after a notify call.
 */
package unnamed;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.activity.EditVideoActivity;
import musicpic.bgchanger.video.editor.bgchanger.activity.VideoListActivity;

/**
 * The video list's grid: one thumbnail per video; a tap opens the editor on it.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.Holder> {
    public final VideoListActivity activity;
    public final ArrayList<String> paths;

    public VideoGridAdapter(VideoListActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The path is taken here and captured by the click listener, so a tap opens the video this
        // row was bound to.
        final String path = paths.get(position);
        // The thumbnail is decoded from the file on every bind, on the main thread; MINI_KIND asks
        // for the small size, and when no frame can be read the result is null and the image view
        // is left empty.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditVideoActivity.class);
                // The video is passed to the editor under the "path" key.
                intent.putExtra("path", path);
                activity.startActivity(intent);
                // Finishing takes the list off the back stack, so back from the editor doesn't
                // return to it.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
        }
    }
}
