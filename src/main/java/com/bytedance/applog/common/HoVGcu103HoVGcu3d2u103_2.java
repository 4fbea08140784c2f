/*
 * Interface of two abstract methods: a returns boolean, b returns int.
 */
package com.bytedance.applog.common;

public interface HoVGcu103HoVGcu3d2u103_2 {
    boolean a();
    int b();
}
