/*
 * ArrayAdapter over the given list using the platform's single TextView row, which shows each
 * item's toString.
 */
package media.slideshow.maker.core.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row showing each name.
 */
public class SongListAdapter extends ArrayAdapter<String> {

    public SongListAdapter(Context context, ArrayList<String> songs) {
        super(context, android.R.layout.simple_list_item_1, songs);
    }
}
