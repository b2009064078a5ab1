package com.slideactivity;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the slide library's IntentUtils: opens the next screen.
 */
public class IntentUtils {

    /**
     * Starts the intent from the given context.
     */
    public static void startPreviewActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
