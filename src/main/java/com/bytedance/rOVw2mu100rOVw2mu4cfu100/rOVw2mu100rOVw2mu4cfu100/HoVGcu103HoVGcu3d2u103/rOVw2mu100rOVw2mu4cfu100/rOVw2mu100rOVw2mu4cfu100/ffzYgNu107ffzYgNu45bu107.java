package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100$BO08XFu105BO08XFuc96u105;

import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b;

import java.util.Queue;

/**
 * A thin subclass of the shared base; every queueing and requeue rule is inherited, and the
 * constructor only forwards its arguments.
 */
public class ffzYgNu107ffzYgNu45bu107 extends HoVGcu103HoVGcu3d2u103_2<BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b> {

    public ffzYgNu107ffzYgNu45bu107(com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$FxE8nu10cFxE8nu967u10c.rOVw2mu100rOVw2mu4cfu100_2 config, Queue<String> queue) {
        super(config, queue);
    }
}
