package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107;

/**
 * The host's config store handle that AppLogService hands out; the log layer only passes it on.
 */
public interface Logger {
}
