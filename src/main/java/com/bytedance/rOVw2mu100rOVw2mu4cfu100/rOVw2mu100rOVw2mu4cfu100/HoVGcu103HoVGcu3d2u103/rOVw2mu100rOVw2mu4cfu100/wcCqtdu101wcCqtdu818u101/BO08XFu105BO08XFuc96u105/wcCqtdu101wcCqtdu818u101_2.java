package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.wcCqtdu101wcCqtdu818u101.BO08XFu105BO08XFuc96u105;

/**
 * What the builders in ffzYgNu107ffzYgNu45bu107 return; the only builder returns null.
 */
public class wcCqtdu101wcCqtdu818u101_2 {
}
