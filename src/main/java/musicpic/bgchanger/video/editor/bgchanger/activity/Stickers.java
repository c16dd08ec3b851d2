/*
 * Shows the drawables of stickerImages in a grid through an inline adapter whose positions are
 * array indices. The grid only sets resource ids on possibly recycled image views. A tap decodes
 * the drawable at that index into a full bitmap, stores it in the static pendingSticker, sets
 * RESULT_OK and finishes.
 */
package musicpic.bgchanger.video.editor.bgchanger.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import musicpic.bgchanger.video.editor.bgchanger.R;

import unnamed.BaseActivity;

/**
 * The sticker picker: a tap hands that sticker to the editor through pendingSticker; back picks
 * none.
 */
public class Stickers extends BaseActivity {
    /**
     * Set only by a tap; back leaves the previous value in place, so the result code, not this
     * field, tells whether a sticker was picked.
     */
    public static Bitmap pendingSticker;

    /**
     * The order of this array fixes both grid position and item id; adding a sticker needs only a
     * new entry here.
     */
    public final int[] stickerImages = {R.drawable.sticker_0, R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stickers);

        GridView grid = findViewById(R.id.grid_stickers);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickerImages.length;
            }

            @Override
            public Object getItem(int position) {
                return stickerImages[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the grid offers one; item_sticker's root must be
                // an ImageView or the cast fails.
                ImageView view = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(Stickers.this).inflate(R.layout.item_sticker, parent, false));
                view.setImageResource(stickerImages[position]);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decoding happens only on a tap, so one full bitmap is built per pick;
                // decodeResource returns null for a drawable it cannot decode as an image.
                pendingSticker = BitmapFactory.decodeResource(getResources(), stickerImages[position]);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
