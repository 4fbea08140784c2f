package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107;

import java.util.List;

import org.json.JSONObject;

/**
 * Builds a wcCqtdu101wcCqtdu818u101_2 either from a list of T objects or from a JSON settings
 * object.
 */
public interface rOVw2mu100rOVw2mu4cfu100_2<T> {

    public com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.wcCqtdu101wcCqtdu818u101.BO08XFu105BO08XFuc96u105.wcCqtdu101wcCqtdu818u101_2 a(List<T> objects);

    public com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.wcCqtdu101wcCqtdu818u101.BO08XFu105BO08XFuc96u105.wcCqtdu101wcCqtdu818u101_2 a(JSONObject jsonSettings);

}
