/*
 * Tracks the vertical state of a pull-to-refresh gesture. onPressDown and onMove turn raw touch
 * coordinates into per-move offsets, dividing the y offset by resistance. setCurrentPos records
 * the header's current and previous positions. The query methods compare those positions with
 * zero, the header height, the refresh offset and a marked position, so callers can detect
 * crossings between two consecutive setCurrentPos calls. offsetToRefresh is recomputed as
 * headerHeight times the ratio whenever either one is set.
 */
package in.srain.cube.views.ptr.indicator;

import android.graphics.PointF;

public final class PtrIndicator {

    protected int offsetToRefresh = 0;
    /**
     * onMove measures offsets against this point and then replaces it, so each offset covers only
     * one move.
     */
    private PointF lastPoint = new PointF();
    // 滑动的绝对位置
    private int currentPos = 0;
    //上次的位置
    private int lastPos = 0;
    //第一次触碰屏幕时位置
    private int pressedPos = 0;
    private float offsetX;
    private float offsetY;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int headerHeight;
    private float resistance = 1.7f;

    private boolean isUnderTouch = false;
    /**
     * A negative value makes getHeaderHeight fall back to headerHeight.
     */
    private int customHeaderHeight = -1;
    //标记的位置
    private int markPos = 0;


    public final void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public PtrIndicator() {
    }

    public final void onPressDown(float x, float y) {
        isUnderTouch = true;
        pressedPos = currentPos;
        lastPoint.set(x, y);
    }

    public final void setCurrentPos(int current) {
        // The previous value kept in lastPos is what the hasJust checks compare against.
        lastPos = this.currentPos;
        currentPos = current;
    }

    public final boolean isUnderTouch() {
        return isUnderTouch;
    }

    public final float getResistance() {
        return resistance;
    }

    public final void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
        // The result is truncated to int: a header of 100 with ratio 1.2 gives 120.
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    // 滑动的时候
    public final void onMove(float x, float y) {
        float offsetX = x - lastPoint.x;
        // With the default resistance of 1.7, a 34-pixel finger move gives an offsetY of 20.
        float offsetY = (y - lastPoint.y) / resistance;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        lastPoint.set(x, y);
    }

    public final void setHeaderHeight(int height) {
        this.headerHeight = height;
        offsetToRefresh = (int) (ratioOfHeaderHeightToRefresh * this.headerHeight);
    }

    public final void onRelease() {
        isUnderTouch = false;
    }

    public final boolean isAlreadyHere(int to) {
        return currentPos == to;
    }

    public final void markCurrentPos() {
        markPos = currentPos;
    }

    public final boolean hasMovedPastMark() {
        return currentPos >= markPos;
    }

    public final float getRatioOfHeaderHeightToRefresh() {
        return ratioOfHeaderHeightToRefresh;
    }

    public final int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final int getLastPos() {
        return lastPos;
    }

    public final int getCurrentPos() {
        return currentPos;
    }

    public final boolean isOverTop() {
        return currentPos > 0;
    }

    /**
     * @return whether it has just left the start position
     */
    public final boolean hasJustLeftStartPos() {
        return lastPos == 0 && isOverTop();
    }

    public final boolean hasJustReturnedToStart() {
        return lastPos != 0 && isInStartPos();
    }

    public final boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public final boolean isPositionChanged() {
        return currentPos != pressedPos;
    }

    public final boolean isInStartPos() {
        return currentPos == 0;
    }

    public final boolean hasJustReachedRefresh() {
        // True only on the step that crosses the threshold. With offsetToRefresh 120, moving from
        // 110 to 125 qualifies, but 125 to 130 does not.
        return lastPos < offsetToRefresh && currentPos >= offsetToRefresh;
    }

    public final boolean hasJustReachedHeaderHeight() {
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public final boolean isOverHeaderHeight() {
        // Unlike hasJustReachedHeaderHeight, this uses getHeaderHeight, so a custom height of zero
        // or more takes priority.
        return currentPos > getHeaderHeight();
    }

    public final int getHeaderHeight() {
        return customHeaderHeight >= 0 ? customHeaderHeight : headerHeight;
    }

    public final float getPercent() {
        // Guards against dividing by zero before the header height is known; position 50 with a
        // header of 200 gives 0.25.
        if (headerHeight == 0) {
            return 0;
        } else {
            return 1.0f * currentPos / headerHeight;
        }
    }

}
