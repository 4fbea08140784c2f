package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107;

public interface vb3bFku102vb3bFku7b0u102_2 {
    /**
     * The overloads take a message alone or a message with a detail string.
     */
    void a(String message);
    void a(String message, String detail);

    HoVGcu103HoVGcu3d2u103_2 a();
}
