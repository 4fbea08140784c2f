package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100;

/**
 * Process-wide locator of the service that gates the log statics and the counter; until one is
 * set, the locator returns null and those helpers do nothing.
 */
public class HBuJu110HBuJu9beu110 {

    private static final HBuJu110HBuJu9beu110 INSTANCE = new HBuJu110HBuJu9beu110();

    private volatile uQPTQu10duQPTQu139u10d service;

    public static HBuJu110HBuJu9beu110 hdgatĕhdgatݩĕ() {
        return INSTANCE;
    }

    public uQPTQu10duQPTQu139u10d mMjHmĢmMjHmतĢ() {
        return service;
    }

    public void setService(uQPTQu10duQPTQu139u10d service) {
        this.service = service;
    }
}
