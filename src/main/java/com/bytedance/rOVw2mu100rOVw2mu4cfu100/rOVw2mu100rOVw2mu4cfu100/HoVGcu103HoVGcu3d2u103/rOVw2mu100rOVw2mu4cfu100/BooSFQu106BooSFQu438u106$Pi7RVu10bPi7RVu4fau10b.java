package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100;

/**
 * An item held by the threshold batch queues.
 */
public interface BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b {
}
