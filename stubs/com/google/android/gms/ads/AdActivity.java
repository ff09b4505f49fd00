// Stand-in for AdMob's full-screen ad activity (play-services-ads, which can't be had here).
// The app only tests whether the foreground activity is one; the blank stand-in ads never start it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
