/*
 * Holds ten int settings, one per ad placement named by its field, as a plain bean with a getter
 * and setter for each field and no checks on the values. A new instance has every field at 0 until
 * its setter runs, and nothing here fixes their unit. toString prints all ten as name=value pairs.
 */
package com.brinedor.wallpaper.model;

public class AdCacheInterval {
    /**
     * Setters accept any int, negative or zero included, and getters return it unchanged.
     */
    private int gift;
    private int giftBottom;
    private int wallPaperItem;
    private int wallPaperItem2;
    private int wallPaperItem3;
    private int lockScreenFullUpper;
    private int lockScreenFullLower;
    private int lockScreenDrag;
    private int lockScreenDragLower;
    /**
     * Declared last, and toString lists it last, though its getter and setter come first among the
     * accessors.
     */
    private int fullScreenPreview;
    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getFullScreenPreview() {
        return fullScreenPreview;
    }

    public void setFullScreenPreview(int fullScreenPreview) {
        this.fullScreenPreview = fullScreenPreview;
    }

    public int getGiftBottom() {
        return giftBottom;
    }

    public void setGiftBottom(int giftBottom) {
        this.giftBottom = giftBottom;
    }

    public int getWallPaperItem() {
        return wallPaperItem;
    }

    public void setWallPaperItem(int wallPaperItem) {
        this.wallPaperItem = wallPaperItem;
    }

    public int getWallPaperItem2() {
        return wallPaperItem2;
    }

    public void setWallPaperItem2(int wallPaperItem2) {
        this.wallPaperItem2 = wallPaperItem2;
    }

    public int getWallPaperItem3() {
        return wallPaperItem3;
    }

    public void setWallPaperItem3(int wallPaperItem3) {
        this.wallPaperItem3 = wallPaperItem3;
    }

    public int getLockScreenFullUpper() {
        return lockScreenFullUpper;
    }

    public void setLockScreenFullUpper(int lockScreenFullUpper) {
        this.lockScreenFullUpper = lockScreenFullUpper;
    }

    public int getLockScreenFullLower() {
        return lockScreenFullLower;
    }

    public void setLockScreenFullLower(int lockScreenFullLower) {
        this.lockScreenFullLower = lockScreenFullLower;
    }

    public int getLockScreenDrag() {
        return lockScreenDrag;
    }

    public void setLockScreenDrag(int lockScreenDrag) {
        this.lockScreenDrag = lockScreenDrag;
    }

    public int getLockScreenDragLower() {
        return lockScreenDragLower;
    }

    public void setLockScreenDragLower(int lockScreenDragLower) {
        this.lockScreenDragLower = lockScreenDragLower;
    }

    /**
     * Follows field order, so a fresh instance prints AdCacheInterval{gift=0, giftBottom=0,
     * wallPaperItem=0, ..., fullScreenPreview=0}; a new field must be added here by hand to appear
     * in the output.
     */
    @Override
    public String toString() {
        return "AdCacheInterval{" +
                "gift=" + gift +
                ", giftBottom=" + giftBottom +
                ", wallPaperItem=" + wallPaperItem +
                ", wallPaperItem2=" + wallPaperItem2 +
                ", wallPaperItem3=" + wallPaperItem3 +
                ", lockScreenFullUpper=" + lockScreenFullUpper +
                ", lockScreenFullLower=" + lockScreenFullLower +
                ", lockScreenDrag=" + lockScreenDrag +
                ", lockScreenDragLower=" + lockScreenDragLower +
                ", fullScreenPreview=" + fullScreenPreview +
                '}';
    }
}
