// Plain stand-in for AppLovin's AppLovinFullscreenActivity (only its class is named).
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
