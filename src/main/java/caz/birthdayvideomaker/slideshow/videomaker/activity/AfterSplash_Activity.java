/*
 * Start screen with two buttons, one for the music picker and one for My Creation. Each click
 * starts its activity without finishing this one, so Back comes back here.
 */
package caz.birthdayvideomaker.slideshow.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import caz.birthdayvideomaker.slideshow.videomaker.R;

/**
 * The app's start: opens the music picker or My Creation.
 */
public class AfterSplash_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls, or both button lookups return
        // null.
        setContentView(R.layout.activity_after_splash);
        findViewById(R.id.btnMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent with no extras or flags.
                startActivity(new Intent(AfterSplash_Activity.this, Song_Activity_Main.class));
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AfterSplash_Activity.this, MyCreation_Activity.class));
            }
        });
    }
}
