/*
 * Subclasses supply two hooks: selected() names the marked position and apply() acts on a tap.
 * Binding sets each row's image from the thumbnails array and shows the mark only where the
 * position equals selected(). A tap calls apply and then rebinds every row, so the old mark goes
 * and the new one shows. The state behind selected() lives outside the adapter, so apply must
 * update it for the mark to move.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.activity.TextActivity;

/**
 * A row of thumbnails on the text screen; a tap applies the item to the text, and the applied
 * item is marked.
 */
public abstract class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    public final TextActivity activity;
    /**
     * Drawable resource ids, one per item; their count is the item count.
     */
    public final int[] thumbnails;

    protected ThumbnailAdapter(TextActivity activity, int[] thumbnails) {
        this.activity = activity;
        this.thumbnails = thumbnails;
    }

    /** The applied item; -1 is none. */
    protected abstract int selected();

    protected abstract void apply(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.thumbnail.setImageResource(thumbnails[position]);
        // -1 matches no position, so with nothing applied no row is marked.
        holder.mark.setVisibility(position == selected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when tapped rather than from the bind,
                // since positions can shift after the row was bound.
                apply(holder.getAdapterPosition());
                // A full refresh is used because two rows change at once: the one losing the mark
                // and the one gaining it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView mark;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            mark = itemView.findViewById(R.id.img_selected);
        }
    }
}
