// Plain stand-in for Google Mobile Ads' AdActivity (only its class is named).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
