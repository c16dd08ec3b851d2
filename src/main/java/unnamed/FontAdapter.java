/*
 * Binds one TextView per font file name, set in that font and tinted with R.color.button when its
 * index equals SelectionState.textFontIndex. A tap stores the row's current position in that
 * shared index, sets the typeface on the activity's textView, and rebinds every row so the tint
 * moves. Names are relative to the fonts folder in assets.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import musicpic.bgchanger.video.editor.bgchanger.R;
import musicpic.bgchanger.video.editor.bgchanger.activity.TextActivity;

/**
 * The fonts in assets/fonts, each shown in itself; a tap sets the text's font, and the chosen font
 * is marked.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    public final TextActivity activity;
    public final String[] fontNames;

    public FontAdapter(TextActivity activity, String[] fontNames) {
        this.activity = activity;
        this.fontNames = fontNames;
    }

    /**
     * Builds a new Typeface from assets on each call, at every bind and every tap; a missing file
     * makes createFromAsset throw.
     */
    private Typeface font(int position) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontNames[position]);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(activity).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.sample.setTypeface(font(position));
        holder.sample.setBackgroundColor(position == SelectionState.textFontIndex ? activity.getColor(R.color.button) : Color.TRANSPARENT);
        holder.sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, so a row that moved
                // since binding still picks its current font.
                int chosen = holder.getAdapterPosition();
                SelectionState.textFontIndex = chosen;
                activity.textView.setTypeface(font(chosen));
                // Rebinding every row clears the old tint and draws the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null name array counts as an empty list.
        return fontNames == null ? 0 : fontNames.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView sample;

        public Holder(TextView itemView) {
            super(itemView);
            sample = itemView;
        }
    }
}
