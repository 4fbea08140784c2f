package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107;

import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b;

import java.util.List;

import org.json.JSONObject;

/**
 * Implementation over Pi7RVu10bPi7RVu4fau10b entries. Both overloads return null for every input,
 * including null, so callers must handle a null result.
 */
public class wcCqtdu101wcCqtdu818u101_2 implements rOVw2mu100rOVw2mu4cfu100_2<BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b> {
    @Override
    public com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.wcCqtdu101wcCqtdu818u101.BO08XFu105BO08XFuc96u105.wcCqtdu101wcCqtdu818u101_2 a(List<BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b> PageTimeList) {
        return null;
    }

    @Override
    public com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.wcCqtdu101wcCqtdu818u101.BO08XFu105BO08XFuc96u105.wcCqtdu101wcCqtdu818u101_2 a(JSONObject jsonInfo) {
        return null;
    }
}
