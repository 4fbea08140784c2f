/*
 * Tests that AdSdkManager stores the install channel based on the af_status value in AppsFlyer
 * conversion data. After init, each deliverTestConversionData call feeds the manager a map. The
 * test then checks the stored "install_channel" preference and isOrganic. The manager is a
 * singleton, so each assertion depends on the data delivered before it.
 */
package com.pelvalix.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.pelvalix.ad.utils.AdConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkManagerTest {

    /**
     * The map always has campaign "c1"; af_status is added only when it is not null.
     */
    private static Map<String, Object> conversion(String afStatus) {
        Map<String, Object> data = new HashMap<>();
        data.put("campaign", "c1");
        if (afStatus != null) data.put("af_status", afStatus);
        return data;
    }

    @Test
    public void installChannelFollowsAfStatusOfConversionData() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().init(app);
        AppsFlyerLib af = AppsFlyerLib.getInstance();

        af.deliverTestConversionData(conversion("Non-organic"));
        // The default passed is true, so reading false shows the manager wrote the value.
        assertFalse(AdConfigPrefs.getBoolean(app, "install_channel", true));
        assertFalse(AdSdkManager.getInstance().isOrganic());

        af.deliverTestConversionData(conversion("Organic"));
        assertTrue(AdSdkManager.getInstance().isOrganic());
        af.deliverTestConversionData(conversion("non-organic"));
        // The lowercase "non-organic" does not switch the channel back; isOrganic stays true.
        assertTrue(AdSdkManager.getInstance().isOrganic());

        af.deliverTestConversionData(conversion("Non-organic"));
        // Conversion data without af_status throws NullPointerException and leaves the earlier
        // non-organic state in place.
        assertThrows(NullPointerException.class, () -> af.deliverTestConversionData(conversion(null)));
        assertFalse(AdSdkManager.getInstance().isOrganic());
    }
}
