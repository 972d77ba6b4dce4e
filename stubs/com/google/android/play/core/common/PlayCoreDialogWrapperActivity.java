// Stands in for Play Core's review dialog activity: shows no store, runs the pending completion (b) and finishes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;

public class PlayCoreDialogWrapperActivity extends Activity {
    public static Runnable b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Runnable done = b;
        b = null;
        if (done != null) done.run();
        finish();
    }
}
