/*
 * Interface: two a overloads take strings, a third returns HoVGcu103HoVGcu3d2u103_2.
 */
package com.bytedance.applog.common;

public interface vb3bFku102vb3bFku7b0u102_2 {
    void a(String message);
    void a(String message, String detail);

    HoVGcu103HoVGcu3d2u103_2 a();
}
