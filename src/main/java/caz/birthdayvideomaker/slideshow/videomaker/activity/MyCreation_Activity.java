/*
 * Reuses the lyrics layout under a new title and reads the video folder's file names once, on
 * create. It hands those names, in the unsorted order File.list gives, to a one-line-per-name
 * adapter. The back control acts like the system Back key.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caz.birthdayvideomaker.slideshow.videomaker.R;

import media.slideshow.maker.core.AppPaths;
import media.slideshow.maker.core.adapter.SongListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists by name the videos in AppPaths.videoFolder.
 */
public class MyCreation_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_lyrics);
        ((TextView) findViewById(R.id.title)).setText("My Creation");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ArrayList<String> videos = new ArrayList<>();
        // list() returns null when the folder is missing or unreadable, for example before
        // anything has created it, and the list then stays empty.
        String[] names = new File(AppPaths.videoFolder).list();
        if (names != null) {
            Collections.addAll(videos, names);
        }
        ((ListView) findViewById(R.id.lyric_list)).setAdapter(new SongListAdapter(this, videos));
    }
}
