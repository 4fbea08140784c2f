package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100;

/**
 * The service behind the locator: b() gates the log statics, c() gives the app id and h() gates
 * the counter.
 */
public interface uQPTQu10duQPTQu139u10d {
    boolean b();

    String c();

    boolean h();
}
