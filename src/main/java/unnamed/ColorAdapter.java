/*
 * Binds each colour in the list to one item_thumb view, painting img_thumb with it and showing
 * img_selected only at the index held in selected. Nothing in the adapter changes selected, and a
 * new value shows only once the views are rebound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import musicpic.bgchanger.video.editor.bgchanger.R;

/**
 * The text palette's swatches; the selected one is marked.
 */
public class ColorAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<Integer> colors;
    /** The marked swatch; -1 is none. */
    public int selected = -1;

    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view gets both its colour and its mark set again, so nothing from its
        // previous position survives reuse.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        view.findViewById(R.id.img_thumb).setBackgroundColor(colors.get(position));
        // With selected at -1 no position matches, so every mark is hidden.
        view.findViewById(R.id.img_selected).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
