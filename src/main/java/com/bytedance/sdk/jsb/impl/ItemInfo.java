/*
 * Holds one item's state as plain fields: type and position, a label, timing and size values,
 * display values such as alpha and rotation, and enabled and locked flags. Setters store what they
 * are given, except setLocked.
 */
package com.bytedance.sdk.jsb.impl;

/**
 * 元素
 */
public class ItemInfo {
    /**
     * Until a setter runs, each field keeps its Java default: 0 for numbers, false for the flags
     * and null for the label.
     */
    private int type;
    private String label;
    private double duration;
    private boolean enabled;
    /**
     * Works as a one-way latch: setLocked can turn it from false to true, but nothing in this
     * class sets it back to false.
     */
    private boolean locked;
    /**
     * Kept apart from enabled: isEnabled reads the boolean, while getEnabledValue reads this
     * double.
     */
    private double enabledValue;
    private float alpha;
    private float rotation;
    private float progress;
    private float speed;
    private double height;
    private double offset;
    private int position;
    private double width;
    private double endX;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public double getHeight() {
        return height;
    }

    public void setEnabledValue(double enabledValue) {
        this.enabledValue = enabledValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocked(boolean locked) {
        // Once locked is true the call returns early, so setLocked(true) then setLocked(false)
        // leaves it true, while setLocked(false) on a new item just stores false.
        if (this.locked) return;
        this.locked = locked;
    }

    /**
     * No setter checks ranges, so negative sizes or NaN offsets are stored as given.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getSpeed() {
        return speed;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getDuration() {
        return duration;
    }

    public double getOffset() {
        return offset;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public double getEndX() {
        return endX;
    }

    public double getWidth() {
        return width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public int getPosition() {
        return position;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getEnabledValue() {
        return enabledValue;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getProgress() {
        return progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
