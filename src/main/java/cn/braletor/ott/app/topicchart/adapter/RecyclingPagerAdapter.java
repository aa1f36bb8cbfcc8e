package cn.braletor.ott.app.topicchart.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that hands destroyed page views back to getView for reuse, grouped by view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int IGNORE_ITEM_VIEW_TYPE = -1;
    private final ViewRecycler recycleBin;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycleBin = viewRecycler;
        // Called from the constructor, so overrides of getViewTypeCount must not depend on
        // subclass fields, which are not yet set.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are scrapped before the pager is told, so pages rebuilt after the change
        // can reuse them.
        recycleBin.moveToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            // The reused view may have shown another position. getView must rebind it fully or
            // replace it.
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        // The view returned by getView is added here, so it must not already have a parent.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is recomputed from position at destroy time. It must match what instantiateItem
        // saw, or the view lands in the wrong cache.
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == object;
    }

    /**
     * Return the number of views to reuse. Each type represents a set of views
     * that can be converted to another. If the adapter has only one type of
     * views or all Views have the same type return 1.
     * 
     * @return The number of types Views that will be created by this adapter.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the item view type id of the specified item for use with recycling.
     * The default implementation returns 0. Note that if {@link #IGNORE_ITEM_VIEW_TYPE} is returned the view
     * will not be recycled.
     * 
     * @param position Position to query
     * @return The view type of the item, or {@link #IGNORE_ITEM_VIEW_TYPE}.
     */
    public int getItemViewType( int position ) {
        return 0;
    }

    /**
     * Get the View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an XML
     * layout file.
     * 
     * @param position The position of the item within the adapter's data set of
     *            the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should
     *            check that this view is non-null and of an appropriate type
     *            before using. If it is not possible to convert this view to
     *            display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getView( int position, View convertView, ViewGroup parent );
}
