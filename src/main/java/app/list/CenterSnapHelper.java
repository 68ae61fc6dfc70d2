/*
 * Snap helper for RecyclerView that picks the view to settle on and the distance to scroll to it.
 * With a LinearLayoutManager the snap view is the first visible item, or the next one when less
 * than half of it shows, and no snap happens once the last item is fully visible. Other layout
 * managers snap to the child nearest the center. A fling becomes a target adapter position by
 * dividing the fling distance by the average item size of the attached children. Orientation
 * helpers are built lazily and cached per axis.
 */
package app.list;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider;
import androidx.recyclerview.widget.SnapHelper;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CenterSnapHelper extends SnapHelper {
    public OrientationHelper horizontalHelper;
    /**
     * The two linear helpers are created on first use and then reused as they are. The getters at
     * the end rebuild horizontalHelper and verticalHelper whenever the layout manager changes.
     */
    public OrientationHelper horizontalLinearHelper;
    public OrientationHelper verticalHelper;
    public OrientationHelper verticalLinearHelper;

    /**
     * Returns null when nothing is attached; otherwise returns the attached child whose center is
     * nearest the middle of the padded area.
     */
    public static View findCenterView(LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        // For example, a total space of 1000 with a start padding of 20 puts the center at 520.
        int center = (helper.getTotalSpace() / 2) + helper.getStartAfterPadding();
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            // The child's center is its decorated start plus half its decorated size. A child
            // starting at 400 and measuring 200 has its center at 500, which is 20 from a center
            // of 520.
            int absDistance = Math.abs(((helper.getDecoratedMeasurement(child) / 2) + helper.getDecoratedStart(child)) - center);
            // The strict comparison keeps the earlier child when two are equally close.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (this.horizontalLinearHelper == null) {
                this.horizontalLinearHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            // Scrolling by this amount aligns the target's decorated start with the padded start.
            // For example, a start of 130 with padding 20 gives 110.
            out[0] = this.horizontalLinearHelper.getDecoratedStart(targetView) - this.horizontalLinearHelper.getStartAfterPadding();
        } else {
            // An axis that cannot scroll gets no snap distance.
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            if (this.verticalLinearHelper == null) {
                this.verticalLinearHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = this.verticalLinearHelper.getDecoratedStart(targetView) - this.verticalLinearHelper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public final View findSnapView(LayoutManager layoutManager) {
        View snapView = null;
        // Linear layouts use the horizontal helper when they scroll horizontally and the vertical
        // helper otherwise, then take the first-visible-item rule.
        if (layoutManager instanceof LinearLayoutManager) {
            OrientationHelper helper;
            if (layoutManager.canScrollHorizontally()) {
                if (this.horizontalLinearHelper == null) {
                    this.horizontalLinearHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                helper = this.horizontalLinearHelper;
            } else {
                if (this.verticalLinearHelper == null) {
                    this.verticalLinearHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                helper = this.verticalLinearHelper;
            }
            return findLinearSnapView(layoutManager, helper);
        }
        // When both axes can scroll, the vertical axis wins; when neither can, the result is null.
        if (layoutManager.canScrollVertically()) {
            snapView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            snapView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return snapView;
    }

    /**
     * Returns null when no item is visible or the last item is fully visible, which stops snapping
     * at the end of the list.
     */
    public final View findLinearSnapView(LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            // Compares with the index of the last adapter item, so it is true only when the final
            // item is completely on screen.
            boolean reachedEnd = llm.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (firstVisibleItemPosition == -1 || reachedEnd) {
                return null;
            }
            View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            // Snap to the first visible item while at least half of it is shown, else to the next one.
            if (helper.getDecoratedEnd(firstVisibleView) >= helper.getDecoratedMeasurement(firstVisibleView) / 2 && helper.getDecoratedEnd(firstVisibleView) > 0) {
                return firstVisibleView;
            }
            if (llm.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            }
            // findViewByPosition returns null when the next item is not attached, in which case
            // there is no snap view.
            return layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
        }
        View snapView = null;
        if (layoutManager.canScrollVertically()) {
            snapView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            snapView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return snapView;
    }

    public final int estimateSnapDistance(LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        int distance;
        // This is the fling's projected scroll distance per axis, computed by SnapHelper from the
        // two velocities.
        int[] finalScrollPosition = calculateScrollDistance(velocityX, velocityY);
        int childCount = layoutManager.getChildCount();
        float f = 1.0f;
        if (childCount != 0) {
            View closestChildBeforeCenter = null;
            int distanceBefore = Integer.MIN_VALUE;
            View closestChildAfterCenter = null;
            int distanceAfter = Integer.MAX_VALUE;
            // After this loop, distanceAfter holds the smallest adapter position among the
            // attached children and distanceBefore the largest, each with its view. Children
            // reporting -1 are skipped.
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                int childPosition = layoutManager.getPosition(child);
                if (childPosition != -1) {
                    if (childPosition < distanceAfter) {
                        distanceAfter = childPosition;
                        closestChildAfterCenter = child;
                    }
                    if (childPosition > distanceBefore) {
                        distanceBefore = childPosition;
                        closestChildBeforeCenter = child;
                    }
                }
            }
            if (!(closestChildAfterCenter == null || closestChildBeforeCenter == null)) {
                int minPosition = Math.min(helper.getDecoratedStart(closestChildAfterCenter), helper.getDecoratedStart(closestChildBeforeCenter));
                int maxPosition = Math.max(helper.getDecoratedEnd(closestChildAfterCenter), helper.getDecoratedEnd(closestChildBeforeCenter));
                int start = minPosition;
                int end = maxPosition;
                int totalSpace = end - start;
                if (totalSpace != 0) {
                    // This is the average pixels per item. For example, positions 4 to 8 spanning
                    // 0 to 500 pixels give 500 / 5 = 100.
                    f = (((float) totalSpace) * 1.0f) / ((float) ((distanceBefore - distanceAfter) + 1));
                }
            }
        }
        float f2 = f;
        // The size stays 1.0 when there are no children or the span is zero; a non-positive size
        // yields no jump.
        if (f2 <= 0.0f) {
            return 0;
        }
        // The axis with the larger magnitude wins; callers pass zero velocity on the other axis.
        if (Math.abs(finalScrollPosition[0]) > Math.abs(finalScrollPosition[1])) {
            distance = finalScrollPosition[0];
        } else {
            distance = finalScrollPosition[1];
        }
        // For example, a fling distance of 1250 at 100 pixels per item rounds 12.5 to a jump of 13
        // items.
        return Math.round(((float) distance) / f2);
    }

    @Override
    public final int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
        int deltaJump;
        // -1 tells SnapHelper there is no specific target. It is returned for layout managers
        // without scroll vectors, empty lists, a missing snap view, an unknown position or a zero
        // jump.
        if (!(layoutManager instanceof ScrollVectorProvider)) {
            return -1;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return -1;
        }
        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == -1) {
            return -1;
        }
        ScrollVectorProvider vectorProvider = (ScrollVectorProvider) layoutManager;
        int i = itemCount - 1;
        // This vector points toward the last item; a negative component means positions grow
        // against the axis, so the jump sign is flipped.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(i);
        if (vectorForEnd == null) {
            return -1;
        }
        int horizontalDeltaJump;
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper horizontalHelper = getHorizontalHelper(layoutManager);
            horizontalDeltaJump = estimateSnapDistance(layoutManager, horizontalHelper, velocityX, 0);
            if (vectorForEnd.x < 0.0f) {
                horizontalDeltaJump = -horizontalDeltaJump;
            }
        } else {
            horizontalDeltaJump = 0;
        }
        int verticalDeltaJump;
        if (!layoutManager.canScrollVertically()) {
            verticalDeltaJump = 0;
        } else {
            OrientationHelper verticalHelper = getVerticalHelper(layoutManager);
            verticalDeltaJump = estimateSnapDistance(layoutManager, verticalHelper, 0, velocityY);
            if (vectorForEnd.y < 0.0f) {
                verticalDeltaJump = -verticalDeltaJump;
            }
        }
        // When both axes scroll, only the vertical jump is used.
        if (layoutManager.canScrollVertically()) {
            deltaJump = verticalDeltaJump;
        } else {
            deltaJump = horizontalDeltaJump;
        }
        if (deltaJump == 0) {
            return -1;
        }
        // The target is clamped to the list. For example, at position 3 a jump of -5 gives 0; at
        // position 18 in 20 items a jump of 5 gives 23, so the last index 19 is returned.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            return i;
        }
        return targetPos;
    }

    /**
     * Rebuilt when missing or bound to a different layout manager, so one helper instance can
     * serve lists that swap layout managers.
     */
    private OrientationHelper getVerticalHelper(LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }
}
