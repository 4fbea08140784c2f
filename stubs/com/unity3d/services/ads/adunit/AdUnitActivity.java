// Plain stand-in for Unity Ads' AdUnitActivity (only its class is named).
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
