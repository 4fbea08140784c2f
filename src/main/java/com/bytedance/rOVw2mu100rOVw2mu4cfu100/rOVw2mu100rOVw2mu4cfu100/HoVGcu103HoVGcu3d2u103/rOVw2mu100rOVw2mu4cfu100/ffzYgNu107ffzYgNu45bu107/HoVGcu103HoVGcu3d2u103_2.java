package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107;

/**
 * a() yields a flag and b() an int. Implementations decide what they mean.
 */
public interface HoVGcu103HoVGcu3d2u103_2 {
    boolean a();
    int b();
}
