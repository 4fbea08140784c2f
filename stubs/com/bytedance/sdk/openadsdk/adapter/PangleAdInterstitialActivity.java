// Plain stand-in for Pangle's PangleAdInterstitialActivity (only its class is named).
package com.bytedance.sdk.openadsdk.adapter;

import android.app.Activity;

public class PangleAdInterstitialActivity extends Activity {
}
