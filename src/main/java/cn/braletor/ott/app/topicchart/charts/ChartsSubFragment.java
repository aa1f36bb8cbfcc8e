/*
 * Builds one ChartsSubItemFragment page per block of the NavigationInfoNewBean passed in its
 * arguments, shows them in a CViewPager under a TabPageIndicator, and routes D-pad keys between
 * the tab row and the current page. onCreateView reads the bean, then setUI creates the page list,
 * adapter and views before initMenu fills the list and initView wires the pager, so that order
 * must hold. focusArea and focusInTab record whether focus is in the tabs (1, false) or a page
 * list (2, true), and the page-change listener uses them to refresh or scroll pages.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.TopicBaseFragment;
import cn.braletor.ott.bean.NavigationInfoNewBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CViewPager;
import cn.braletor.ott.lib.wigdets.FixedSpeedScroller;
import cn.braletor.ott.lib.wigdets.TabPageIndicator;

import com.facebook.rebound.SpringSystem;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChartsSubFragment extends TopicBaseFragment {

    public Context context;
    private View root;
    private CViewPager vpager;
    private TabPageIndicator indicator;
    private final String TAG = "TopicStandardFragment";
    private List<ChartsSubItemFragment> fragmentList; // viewpager的fragment集合
    private SubPagerAdapter fAdapter;
    private ChartsSubItemFragment fragment;
    private final SpringSystem springSystem = SpringSystem.create();
    /**
     * Position selected before the current one; compared with a newly selected position to tell a
     * move left from a move right.
     */
    private int lastItemId = 0;
    private boolean focusInTab = false;
    public int focusArea = 1;
    private NavigationInfoNewBean  resultBean  = null ;
    /**
     * Recent selected page positions, seeded with 0 in initView. isLastPageBefore reads it to tell
     * which way the pager moved.
     */
    private List<Integer> selectedPages = new ArrayList<Integer>() ;

    /**
     * The bean travels as a Serializable argument under the key that onCreateView reads back.
     */
    public static ChartsSubFragment newInstance(NavigationInfoNewBean resultBean){
        ChartsSubFragment mFragment = new ChartsSubFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("bean", resultBean);
        mFragment.setArguments(mBundle);
        return mFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        root = inflater.inflate(R.layout.charts_sub_fragment_layout,null);
        Bundle mBundle = getArguments();
        if (mBundle != null){
            resultBean = (NavigationInfoNewBean)mBundle.getSerializable("bean");
        }
        setUI();
        initMenu();
        return root;
    }

    private void initMenu() {
        // With no bean or no blocks no pages are built, yet initView still runs on the empty list.
        // When newcontent is present it needs an entry for every block index, since entry i goes
        // to page i.
        if (resultBean!=null && resultBean.getNewblocks()!=null)
            for (int i = 0; i < resultBean.getNewblocks().size(); i++) {
                fragment = ChartsSubItemFragment.newInstance(i,resultBean.getNewblocks().size(),resultBean.getNewcontent()!=null?resultBean.getNewcontent().get(i):null);
                fragmentList.add(fragment);
            }
        initView();
    }

    private void initView() {
        vpager.setAdapter(fAdapter);
        // An offscreen limit equal to the page count keeps every page alive, so the loops below
        // can call into any page.
        vpager.setOffscreenPageLimit((fragmentList.size()));
        indicator.setTextColor(getResources().getColor(R.color.topic_top_button_focused_color),
                getResources().getColor(R.color.white_60));
        indicator.setItemWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        indicator.setItemMarginRight(DisplayUtils.getPxOnHDpi(30));
        indicator.setViewPager(vpager);
        selectedPages.add(0);
        //指示器选项卡改变回调
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Dropping the oldest entry before adding caps the history at three; for example
                // [0,1,2] becomes [1,2,3] when page 3 is selected.
                if(selectedPages.size()>2){
                    selectedPages.remove(0);
                }
                selectedPages.add(position);
                // While focus is in the indicator, every page except the newly selected one gets
                // refreshView.
                if(!focusInTab){
                    for (int i=0;i<fragmentList.size();i++){
                        if(position!=i){
                            fragmentList.get(i).refreshView();
                        }
                    }
                }
                // With focus in the list, a move to a lower position scrolls the new page to its
                // end; any other move stops the page before it and scrolls the new page to its
                // head. Going from tab 3 to 2 calls scrollToEnd on page 2, while going from 1 to 2
                // stops page 1 and calls scrollToHead on page 2.
                if (lastItemId > position&&  fAdapter != null && focusInTab){
                    fragment  = fAdapter.getFragment(vpager.getCurrentItem());
                    fragment.scrollToEnd();
                }else if(focusInTab){
                    if(vpager.getCurrentItem()> 0){
                        fAdapter.getFragment(vpager.getCurrentItem() - 1).scrollStop();
                    }
                    fragment  = fAdapter.getFragment(vpager.getCurrentItem());
                    fragment.scrollToHead();
                }
                indicator.setSelectedTabColor();
                lastItemId = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.setFocus(vpager.getCurrentItem());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event,int tab_position) {
        // Up from the list returns focus to the tabs and consumes the key; from the tabs it is
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == event.ACTION_DOWN) {
            if( focusArea > 1){
                setIndicatorFoucse();
                return true;
            }else if(focusArea == 1){
                //不消费向上事件
            }
        }
        // Down from the tabs moves focus into the current page but is not consumed, so it still
        // reaches the superclass handler and the method returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == event.ACTION_DOWN) {
            if( focusArea < 1){
                setIndicatorFoucse();
                return true;
            }else if(focusArea == 1 ){
                setListFoucse();
            }
        }
        // Left and right are consumed while the indicator has focus on the first or last tab, and
        // whenever focusArea is not 1; consumed keys skip the superclass handler.
        if (keyCode ==  KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == event.ACTION_DOWN) {
            if((indicator.findFocus() != null && vpager.getCurrentItem() == 0) || (focusArea != 1)){
                return true;
            }
        }
        if (keyCode ==  KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == event.ACTION_DOWN) {
            if((indicator.findFocus() != null && vpager.getCurrentItem() == (indicator.getChildTotal() - 1))
                    || (focusArea != 1 )){
                return true;
            }
        }
        super.onKeyDown(keyCode, event, tab_position);
        return false;
    }

    /**
     * Marks focus as in the list and hands it to the current page, but only once that page's
     * context field is set; otherwise only the flags change.
     */
    private void setListFoucse() {
        focusArea = 2;
        focusInTab = true;
        if(fragmentList != null && fragmentList.size() > 0){
            fragment =  fAdapter.getFragment(vpager.getCurrentItem());
            if (fragment.context != null){
                fragment.viewHasFocus();
                indicator.setSelectedTabColor();
            }
        }
    }

    public void setIndicatorFoucse() {
        focusArea = 1;
        focusInTab = false;
        if(fragmentList != null && fragmentList.size() > 0){
            indicator.setFocus(vpager.getCurrentItem());
        }
    }


    /**
     * True when the previously selected page is below the current one. The last history entry is
     * used unless it equals the current item, then the one before it. History [0,1,2] with current
     * item 2 compares 1 with 2 and gives true; [0,2,1] with current item 1 compares 2 with 1 and
     * gives false.
     */
    public boolean isLastPageBefore(){
        boolean isScroll = false;
        int last =  selectedPages.get(0);
        if(selectedPages.size() >1 ){
            last = selectedPages.get(selectedPages.size() -1) !=  vpager.getCurrentItem()
                    ? selectedPages.get(selectedPages.size() -1):selectedPages.get(selectedPages.size() -2);
        }
        isScroll = last < vpager.getCurrentItem() ;
        return isScroll;
    }

    class SubPagerAdapter extends FragmentPagerAdapter {
        public SubPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages exist only when getNewblocks was non-null in initMenu, so the block lookup
            // finds a list; a missing name gives a numbered fallback title.
            return resultBean!=null && resultBean.getNewblocks().get(position).getName() != null ?
                    resultBean.getNewblocks().get(position).getName(): "选项卡" + position ;
        }

        public ChartsSubItemFragment  getFragment(int position){
            return fragmentList.get(position);
        }

    }

    private void setUI() {
        fragmentList = new ArrayList<>();
        fAdapter = new SubPagerAdapter(getChildFragmentManager());
        indicator = (TabPageIndicator)root.findViewById(R.id.indicator);
        vpager = (CViewPager) root.findViewById(R.id.vpager);
        // Swaps the ViewPager's private mScroller field for a FixedSpeedScroller with duration 0
        // by reflection; if the lookup or assignment fails, the error is logged and the pager
        // keeps its own scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(vpager.getContext(),
                    new AccelerateInterpolator(1.5f));

            mScroller.set(vpager, scroller);
            scroller.setmDuration(0);
        } catch (Exception e) {
            Lg.e("ChartsSubItemFragmentList", e.toString());
        }
    }


    /**
     * EventBus delivers posted String events here on the main thread because of the
     * onEventMainThread name; only one event value shows a toast.
     */
    public void onEventMainThread(String event) {
        if (event.equals("ranking_video_slogan")) {
            ToastUtils.show(context, "ranking_video_slogan");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate so the bus stops holding this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
