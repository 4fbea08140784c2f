package com.bytedance.applog.common;

import java.util.UUID;

/**
 * A prioritised Runnable whose natural order puts higher priorities first.
 */
public abstract class PriorityTask implements Comparable, Runnable {

    private String name;

    /**
     * The priority used for comparison.
     */
    private int priority = 0;

    /**
     * Unique task identifier.
     */
    private String id;

    /**
     * Any int is accepted, and the change takes effect only on the next comparison. Changing it
     * while the task sits in a sorted queue does not reorder that queue.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Casts its argument, so comparing against an object of any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        // A null argument throws NullPointerException inside comparePriority.
        return comparePriority((PriorityTask)another);
    }

    /**
     * Returns 1 when this priority is lower, so with priorities 3 and 7 the 7 task sorts first.
     * Equal priorities return 0.
     */
    public int comparePriority(PriorityTask another) {
        // Explicit comparisons instead of a subtraction keep extreme values from overflowing; for
        // example, MIN_VALUE against 1 still sorts the 1 first.
        if(getPriority() < another.getPriority()) {
            return 1;
        } else if (getPriority() > another.getPriority()) {
            return -1;
        } else {
            return 0;
        }
    }

    public int getPriority() {
        return this.priority;
    }

    public PriorityTask(String label) {
        super();
        // Every task starts at priority 5 until setPriority changes it.
        this.priority = 5;
        // The id joins a random UUID and the current nanoTime with "-" to make collisions across
        // tasks unlikely.
        this.id = UUID.randomUUID().toString() + "-" + String.valueOf(System.nanoTime());
        this.name = label;
    }

}
