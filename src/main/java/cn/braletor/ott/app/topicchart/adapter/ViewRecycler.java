package cn.braletor.ott.app.topicchart.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Scrap cache for pager views. Views are grouped by view type and keyed by the position they last
 * showed.
 */
public class ViewRecycler {

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View> currentScrap;
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    /**
     * Sets the type count for this collection of scrapped views.
     *
     * @param count The new type count. Must be >= 1.
     */
    public void setViewTypeCount(int count) {
        if (count < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // Replaces every type's cache, so all previously scrapped views are dropped.
        SparseArray<View>[] scrapViews = new SparseArray[count];
        for (int i = 0; i < count; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        viewTypeCount = count;
        currentScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Whether or not the given view type should be cached. By default, all view
     * types are cacheable, but this method may be overridden to disable
     * caching certain view types.
     * <p/>
     * By default, this method returns true for all non-negative view types.
     *
     * @param viewType The view type ID to check for potential caching.
     * @return true if the view type can have views scrapped for later reuse.
     */
    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * Gets a scrap view for the given view type. It is not guaranteed that a
     * view exists for a particular type.
     *
     * @param position The position being bound.
     * @param viewType The view type of the requested view.
     * @return The scrap view of the given type, or null if none is available.
     */
    View getScrapView(int position, int viewType) {
        // With a single type, viewType is ignored. Otherwise a type outside [0, count) gets no
        // view.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(currentScrap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * Adds a scrap view to the cache.
     *
     * @param scrap The view to add
     */
    void addScrapView(View scrap, int position, int viewType) {

        if (viewTypeCount == 1) {
            currentScrap.put(position, scrap);
        } else {
            // Unlike getScrapView, there is no bounds check here. viewType must be in [0,
            // viewTypeCount).
            scrapViews[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // setAccessibilityDelegate exists only from API 14. Clearing it keeps a cached view
            // from carrying its old delegate into reuse.
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Move all views remaining in activeViews to scrapViews.
     */
    void moveToScrap() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final int count = activeViews.length;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrap = currentScrap;

        // Active views with an invalid type (negative) are dropped, not cached.
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!isValidViewType(whichScrap)) {
                    // Discard all views of this type
                    continue;
                }

                if (multipleScraps) {
                    scrap = scrapViews[whichScrap];
                }
                scrap.put(i, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrap();
    }

    /**
     * Trims the scraps to prevent them from growing too large.
     */
    private void trimScrap() {
        // Each type keeps at most activeViews.length entries. The highest keys are removed first,
        // so 5 scraps with 3 active loses the two highest positions.
        final int activeCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;

        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            final int extras = scrapCount - activeCount;
            int j = scrapCount - 1;
            for (int k = 0; k < extras; k++) {
                final int index = scrap.keyAt(j);
                scrap.remove(index);
                j--;
            }
        }
    }

    /**
     * Prefers the view last shown at this position. Otherwise it takes the one with the largest
     * key, since SparseArray keys are sorted. With keys 1, 4 and 7, a request for 4 returns 4 and
     * a request for 5 returns 7.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

}
