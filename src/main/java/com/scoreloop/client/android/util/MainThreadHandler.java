package com.scoreloop.client.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler bound to the main looper, so its messages are handled on the main thread.
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
