package com.bytedance.core.core.config.core;

/**
 * Only a holder for the nested type; PageStatus itself declares no members.
 */
public class PageRecordTypes {

    /**
     * Status of a page record, as PageRecord.getStatus returns it.
     */
    public static class PageStatus {
    }
}
