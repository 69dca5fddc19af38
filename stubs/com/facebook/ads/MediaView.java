// Stand-in for the Audience Network SDK, which is not served here: no ad server, only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No media plays here, so the listener is never called. */
    public void setListener(MediaViewListener listener) {
    }

    public void destroy() {
    }
}
