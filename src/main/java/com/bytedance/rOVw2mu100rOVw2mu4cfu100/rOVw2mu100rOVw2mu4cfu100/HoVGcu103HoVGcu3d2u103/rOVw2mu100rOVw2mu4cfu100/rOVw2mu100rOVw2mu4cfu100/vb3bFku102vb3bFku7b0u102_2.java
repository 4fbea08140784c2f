package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100$BO08XFu105BO08XFuc96u105;

import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b;

import java.util.Queue;

/**
 * Inherits all batching and requeue behaviour from the base class, passing config and the string
 * queue through unchanged.
 */
public class vb3bFku102vb3bFku7b0u102_2 extends HoVGcu103HoVGcu3d2u103_2<BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b> {

    public vb3bFku102vb3bFku7b0u102_2(com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$FxE8nu10cFxE8nu967u10c.rOVw2mu100rOVw2mu4cfu100_2 config, Queue<String> queue) {
        super(config, queue);
    }
}
