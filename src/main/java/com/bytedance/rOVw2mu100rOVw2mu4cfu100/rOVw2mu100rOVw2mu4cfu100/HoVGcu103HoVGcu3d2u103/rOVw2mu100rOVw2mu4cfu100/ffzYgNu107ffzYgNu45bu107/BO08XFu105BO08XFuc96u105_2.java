package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107;

import java.util.UUID;

/**
 * A prioritised Runnable whose natural order puts higher priorities first.
 */
public abstract class BO08XFu105BO08XFuc96u105_2 implements Comparable, Runnable {

    private String jRQWfōjRQWfཏō;

    /**
     * The priority used for comparison.
     */
    private int xiIsRŊxiIsRЪŊ = 0;

    /**
     * Unique task identifier.
     */
    private String wkvOIŌwkvOIɖŌ;

    /**
     * Any int is accepted, and the change takes effect only on the next comparison. Changing it
     * while the task sits in a sorted queue does not reorder that queue.
     */
    public void HoVGcăHoVGcϒă(int priority) {
        this.xiIsRŊxiIsRЪŊ = priority;
    }

    /**
     * Casts its argument, so comparing against an object of any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return vb3bFkĂvb3bFkްĂ((BO08XFu105BO08XFuc96u105_2)another);
    }

    /**
     * Returns 1 when this priority is lower, so with priorities 3 and 7 the 7 task sorts first.
     * Equal priorities return 0.
     */
    public int vb3bFkĂvb3bFkްĂ(BO08XFu105BO08XFuc96u105_2 another) {
        if(wcCqtdāwcCqtd࠘ā() < another.wcCqtdāwcCqtd࠘ā()) {
            return 1;
        } else if (wcCqtdāwcCqtd࠘ā() > another.wcCqtdāwcCqtd࠘ā()) {
            return -1;
        } else {
            return 0;
        }
    }

    public int wcCqtdāwcCqtd࠘ā() {
        return this.xiIsRŊxiIsRЪŊ;
    }

    public BO08XFu105BO08XFuc96u105_2(String label) {
        super();
        // Every task starts at priority 5 until HoVGcăHoVGcϒă changes it.
        this.xiIsRŊxiIsRЪŊ = 5;
        // The id joins a random UUID and the current nanoTime with "-" to make collisions across
        // tasks unlikely.
        this.wkvOIŌwkvOIɖŌ = UUID.randomUUID().toString() + "-" + String.valueOf(System.nanoTime());
        this.jRQWfōjRQWfཏō = label;
    }

}
