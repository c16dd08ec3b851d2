/*
 * Shows one row per path, built from item_creation. onBindViewHolder makes the video's thumbnail
 * and sets a click that opens ShareActivity with the path as EXTRA_TEXT. The paths list is held by
 * reference rather than copied, so changes to it show once the owner notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.activity.ShareActivity;

/**
 * The user's exported videos: thumbnail and name; a tap opens the share screen on the video.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {
    public final Context context;
    public final Callback callback;
    public final ArrayList<String> paths;

    public CreationAdapter(Context context, Callback callback, ArrayList<String> paths) {
        this.context = context;
        this.callback = callback;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String path = paths.get(position);
        // The thumbnail is made on the main thread at every bind, rebinds after scrolling
        // included; createVideoThumbnail gives null for an unreadable file, which leaves the image
        // empty.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
        // Shows only the last path segment: /storage/out/clip1.mp4 shows as clip1.mp4.
        holder.name.setText(new File(path).getName());
        // A fresh listener per bind captures this row's path, so a recycled holder opens the video
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareActivity.class);
                // The path goes under EXTRA_TEXT, the same key ExecCallback uses when it opens the
                // share screen after an export.
                intent.putExtra(Intent.EXTRA_TEXT, path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * The screen that holds the list.
     */
    public interface Callback {
    }

    /**
     * Looks up the two child views once per holder, so binds never search the view tree.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
