// Stand-in for the video-creation engine, which is not part of this code: it creates nothing.
package caz.birthdayvideomaker.slideshow.videomaker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Maker_CreateVideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
