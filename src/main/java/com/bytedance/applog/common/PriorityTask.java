package com.bytedance.applog.common;

import java.util.UUID;

/**
 * A prioritised Runnable whose natural order puts higher priorities first.
 */
public abstract class PriorityTask implements Comparable, Runnable {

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
        return vb3bFkĂvb3bFkްĂ((PriorityTask)another);
    }

    /**
     * Returns 1 when this priority is lower, so with priorities 3 and 7 the 7 task sorts first.
     * Equal priorities return 0.
     */
    public int vb3bFkĂvb3bFkްĂ(PriorityTask another) {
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

    public PriorityTask(String label) {
        super();
        // Every task starts at priority 5 until HoVGcăHoVGcϒă changes it.
        this.xiIsRŊxiIsRЪŊ = 5;
        // The id joins a random UUID and the current nanoTime with "-" to make collisions across
        // tasks unlikely.
        this.wkvOIŌwkvOIɖŌ = UUID.randomUUID().toString() + "-" + String.valueOf(System.nanoTime());
        this.jRQWfōjRQWfཏō = label;
    }

}
