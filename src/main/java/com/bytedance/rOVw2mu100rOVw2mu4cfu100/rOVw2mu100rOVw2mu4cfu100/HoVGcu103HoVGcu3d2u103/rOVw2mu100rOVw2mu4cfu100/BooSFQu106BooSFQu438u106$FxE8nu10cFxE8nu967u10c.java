package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100;

public class BooSFQu106BooSFQu438u106$FxE8nu10cFxE8nu967u10c {

    /**
     * Limits of a threshold batch queue: the pending count at which a batch may be drained, and
     * the most items one batch takes.
     */
    public static class rOVw2mu100rOVw2mu4cfu100_2 {
        private final int capacity;
        private final int batchSize;

        public rOVw2mu100rOVw2mu4cfu100_2(int capacity, int batchSize) {
            this.capacity = capacity;
            this.batchSize = batchSize;
        }

        public int rOVw2mĀrOVw2mӏĀ() {
            return capacity;
        }

        public int wcCqtdāwcCqtd࠘ā() {
            return batchSize;
        }
    }
}
