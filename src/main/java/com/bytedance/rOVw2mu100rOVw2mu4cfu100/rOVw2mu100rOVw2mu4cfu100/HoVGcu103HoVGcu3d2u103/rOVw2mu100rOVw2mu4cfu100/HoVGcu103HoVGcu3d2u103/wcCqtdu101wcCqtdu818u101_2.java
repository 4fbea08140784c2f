package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103;

import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.HBuJu110HBuJu9beu110;
import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.uQPTQu10duQPTQu139u10d;

import java.util.concurrent.atomic.AtomicLong;

public class wcCqtdu101wcCqtdu818u101_2 {

    /**
     * Adds value to counter only when the service exists and its h() check passes; a negative
     * value lowers the count.
     */
    public static void rOVw2mĀrOVw2mӏĀ(AtomicLong counter, int value) {
        uQPTQu10duQPTQu139u10d appLog = HBuJu110HBuJu9beu110.hdgatĕhdgatݩĕ().mMjHmĢmMjHmतĢ();
        if (appLog != null && appLog.h()) {
            // A null counter is skipped without error. Unlike the helpers above, failures in the
            // service lookup are not caught here.
            if (counter != null) {
                counter.getAndAdd(value);
            }
        }
    }

}
