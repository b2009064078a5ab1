package com.slideactivity;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the slide library's SlidingActivity, the base of the app's activities: a support
 * FragmentActivity (the callers use getSupportFragmentManager); the slide-back gesture is not
 * rebuilt.
 */
public class SlidingActivity extends FragmentActivity {
}
