package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100$BO08XFu105BO08XFuc96u105;

import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b;

import java.util.Queue;

/**
 * Adds no behaviour of its own; batching, capacity checks and requeueing all come from the shared
 * base class, with the config and string queue passed straight through.
 */
public class BO08XFu105BO08XFuc96u105_2 extends HoVGcu103HoVGcu3d2u103_2<BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b> {

    public BO08XFu105BO08XFuc96u105_2(com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$FxE8nu10cFxE8nu967u10c.rOVw2mu100rOVw2mu4cfu100_2 config, Queue<String> queue) {
        super(config, queue);
    }
}
