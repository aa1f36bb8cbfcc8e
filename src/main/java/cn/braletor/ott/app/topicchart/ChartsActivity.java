/*
 * Shows a TV charts screen with a menu of chart topics and a grid of the selected topic's blocks.
 * onCreate fetches the menu, and the answer is posted to the main-thread handler, which fills the
 * menu, preselects an entry and requests that entry's content. mergeLayoutAndContent turns the
 * content answer into two parallel lists: layoutItems for cell sizes and contentItems for what
 * fills each cell. The handler then passes both lists to the adapter. Later menu selections reload
 * content after a 500 ms pause, and one shared Rebound spring bounces the focused grid item when a
 * key reaches the grid's border.
 */
package cn.braletor.ott.app.topicchart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import cn.braletor.ott.app.topicchart.bean.ChartsMenuBean;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.charts.ChartsTvRecyclerView;
import cn.braletor.ott.app.topicchart.charts.CommonListHolder;
import cn.braletor.ott.app.topicchart.charts.HomeLayoutAdapter;
import cn.braletor.ott.bean.Menu;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.bean.NavigationInfoNewBean;
import cn.braletor.ott.bean.NavigationInfoResultNewBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.HomeSpannableGridLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.MenuView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartsActivity extends BaseActivity implements MenuView.OnItemSelectedListener {

    public static final String TAG = ChartsActivity.class.getSimpleName();

    /**
     * Message codes for handler. MENU_FOCUS uses a value outside 0–3, so it stays distinct from
     * the other four.
     */
    private static final int CONTENT_LOADED = 0;
    private static final int MSG_MENU = 1;
    private static final int MSG_HIDE_LOADING = 2;
    private static final int MSG_NO_DATA = 3;
    private static final int MENU_FOCUS = 1001;

    private ChartsTvRecyclerView chartsRecyclerView;
    private ProgressBar loadingView;
    private CLinearLayout noDataView;
    /**
     * True only between a CONTENT_LOADED message and the next menu selection. While it is false,
     * DPAD_RIGHT does not move focus into the grid.
     */
    private boolean contentReady = false;
    /**
     * Menu position chosen by the last accepted selection. loadRunnable reads it when it fires 500
     * ms later.
     */
    private int pendingMenuIndex;
    private final int defaultIndex = 0 ;

    private MenuView menuView ;
    private HomeLayoutAdapter chartsAdapter;
    /**
     * performer, animatedView and spring are shared by the three animateBounce methods. performer
     * drives one view property from the spring, and animatedView records which view it currently
     * targets.
     */
    private Performer performer;
    private SpringSystem springSystem = SpringSystem.create();
    private View animatedView = null;
    Spring spring = springSystem.createSpring();

    /**
     * Parallel lists rebuilt by mergeLayoutAndContent. Entry i of layoutItems sizes the cell that
     * shows entry i of contentItems.
     */
    private List<LayoutItem> layoutItems = new ArrayList<>();
    private List<NavigationInfoItemBean> contentItems = new ArrayList<>();
    /**
     * Menu answer kept by handleMenuData. loadRunnable looks up subject ids in it.
     */
    private ChartsMenuBean menuData;
    /**
     * Index of the menu entry focused and loaded first. It stays 0 unless MSG_MENU finds an entry
     * matching contentIdParam.
     */
    private int menuSelectedPosition = 0 ;
    /**
     * Created as a field initializer, so it is bound to the main looper. Every view change below
     * therefore runs on the UI thread, including those triggered from network callbacks.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            // An answer that arrives after the screen is gone touches none of its views.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_LOADING:
                    loadingView.setVisibility(View.INVISIBLE);
                    break;
                case MSG_NO_DATA:
                    noDataView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    break;
                case MSG_MENU:
                    // msg.obj is the same object that handleMenuData stored in menuData, so the
                    // loop may read either one.
                    ChartsMenuBean menuBean = (ChartsMenuBean) msg.obj;
                    List<Menu> menuList = new ArrayList<>();
                    boolean focusFlag = p1Param != null && !p1Param.equals("");//为true是已经选择了就不需要指定选择index 0
                    for (int i = 0; i < menuBean.getData().getContent().size(); i++) {
                        menuList.add(new Menu(menuBean.getData().getContent().get(i).getName()));
                        // The first entry whose subjectId equals contentIdParam becomes the
                        // preselected position. Clearing focusFlag stops later matches from
                        // overriding it.
                        if (focusFlag && contentIdParam.equals(String.valueOf(menuData.getData().getContent().get(i).getSubjectId()))) {
                            menuSelectedPosition = i;
                            focusFlag = false;
                        }
                    }
                    menuView.setData(menuList);
                    menuView.setOnItemSelectedListener(ChartsActivity.this);
                    // The 300 ms delay after setData gives the menu time to create its child views
                    // before MENU_FOCUS looks one up by index.
                    handler.sendEmptyMessageDelayed(MENU_FOCUS, 300);
                    // Content for the preselected entry is requested here. Later entries are
                    // loaded through onItemSelected and loadRunnable.
                    loadContent(menuBean.getData().getContent().get(menuSelectedPosition).getSubjectId() + "");
                    break ;
                case MENU_FOCUS:
                    menuView.getChildAt(menuSelectedPosition).requestFocus();
                    break;
                case CONTENT_LOADED:
                    loadingView.setVisibility(View.INVISIBLE);
                    chartsRecyclerView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.INVISIBLE);
                    // contentReady is set only after the adapter has the new lists, so DPAD_RIGHT
                    // cannot focus a grid that still shows old data.
                    chartsAdapter.setData(layoutItems, contentItems);
                    contentReady = true;
                    break;


                default:
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        // Rebound's Origami config with tension 100 and friction 1 gives a lightly damped spring,
        // so the view overshoots and oscillates before settling at 0.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        initViews();
        loadMenu();
    }


    private void initViews() {
        initBackGround();
        loadingView = (ProgressBar) findViewById(R.id.loading);
        noDataView = (CLinearLayout) findViewById(R.id.ll_no_data);
        menuView = (MenuView) findViewById(R.id.v_menu);
        chartsRecyclerView = (ChartsTvRecyclerView) findViewById(R.id.rv_charts_content);
        chartsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        chartsAdapter = new HomeLayoutAdapter(this);
        chartsRecyclerView.setHasFixedSize(true);
        chartsRecyclerView.setSelectedItemAtCentered(true);
        chartsRecyclerView.setSelectFirstVisiblePosition(false);
        HomeSpannableGridLayoutManager gridLayoutManager = new HomeSpannableGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, 120, 120);

        chartsRecyclerView.setLayoutManager(gridLayoutManager);
        chartsRecyclerView.setInterceptKeyEvent(true);
        chartsRecyclerView.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(24),
                DisplayUtils.getPxOnHDpi(24));


        chartsRecyclerView.setAdapter(chartsAdapter);
        // Called when a key would move focus past the grid's edge. UP, RIGHT and DOWN bounce the
        // focused item and are consumed, so focus stays in the grid. LEFT and other keys return
        // false and go to default handling.
        chartsRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    animateBounceRight(chartsRecyclerView.getFocusedChild());
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    animateBounceUp(chartsRecyclerView.getFocusedChild());
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    animateBounceDown(chartsRecyclerView.getFocusedChild());
                }
                // Consumption does not depend on the action, so the matching ACTION_UP of these
                // keys is swallowed too.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    handled = true;
                }
                return handled;
            }
        });
        chartsRecyclerView.setFocusHandler(new TvRecyclerView.FocusHandler() {
            @Override
            public boolean handle(View v, int focus) {
                boolean handled = false;
                // v is null when no view lies above in that direction. At the first visible row, a
                // separate spring nudges the focused child from -5 to 0 on translationY. This
                // spring is independent of the shared spring, so it does not retarget performer.
                if (v == null && focus == View.FOCUS_UP && chartsRecyclerView.getFirstVisiblePosition() == 0) {
                    Spring spring = springSystem.createSpring();
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
                    spring.addListener(new Performer(chartsRecyclerView.getFocusedChild(), View.TRANSLATION_Y));
                    spring.setCurrentValue(-5);
                    spring.setEndValue(0);
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handled starts as true, so RIGHT is consumed even before content is ready. In that case
        // it does nothing.
        boolean handled = true;
        // Bare UP and DOWN are consumed here and never reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // consumed
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            // consumed
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {

            if(contentReady) {
                focusContentItem();
            }
        } else {
            // All keys other than the three DPAD keys, including BACK, keep the base activity's
            // handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Moves focus into the grid and selects the first attached child whose holder is a
     * CommonListHolder. If none is attached, only requestFocus runs and skipSelection stays false.
     */
    public void focusContentItem() {
        chartsRecyclerView.requestFocus();
        int childCount = chartsRecyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = chartsRecyclerView.getChildAt(index);
            if(chartsRecyclerView.getChildViewHolder(view) instanceof CommonListHolder) {
                chartsRecyclerView.setSelection(index);
                // The menu reports a selection when focus moves into the grid. skipSelection makes
                // onItemSelected drop that one report, so the grid's content is not reloaded.
                skipSelection = true;
                break;
            }
        }
    }


    private void loadMenu() {
        // If either id is missing, fixed default ids, a default parent menu id and a default
        // server address are filled in.
        if(epgIdParam == null || contentIdParam == null){
            epgIdParam = "1000";
            contentIdParam = "89" ;
            p1Param = "179";
            BaseApplication.epgUrl = "http://203.0.113.10:8010" ;
        }
        // A non-empty p1Param is used as the menu id to fetch. contentIdParam then only picks
        // which entry to preselect in MSG_MENU.
        String menuId = contentIdParam ;
        if(p1Param != null && !p1Param.equals(""))
            menuId = p1Param ;
        loadingView.setVisibility(View.VISIBLE);
        // onSuccess casts the result and forwards it through handleResult to handleMenuData.
        // onError only shows the no-data view.
        HttpRequest.getInstance().excute("getChartsMenu", new Object[]{BaseApplication.epgUrl,epgIdParam,menuId,1800, new SimpleHttpResponseListener<ChartsMenuBean>(){
            @Override
            public void onSuccess(Object result) {
                handleResult((ChartsMenuBean) result);
            }

            @Override
            public void handleResult(ChartsMenuBean menuBean) {
                handleMenuData(menuBean);
            }

            @Override
            public void onError(String msg) {
                handler.sendEmptyMessage(MSG_NO_DATA);
            }
        }});
    }
    /**
     * Requests one subject's content. The answer goes to handleContentResult, or to the no-data
     * state on error.
     */
    private void loadContent(String subjectId) {
        HttpRequest.getInstance().excute("getChartsContent", new Object[]{BaseApplication.epgUrl,epgIdParam,subjectId,1800,new SimpleHttpResponseListener<NavigationInfoResultNewBean>(){
            @Override
            public void onSuccess(Object result) {
                handleResult((NavigationInfoResultNewBean) result);
            }

            @Override
            public void handleResult(NavigationInfoResultNewBean jsonData) {
                handleContentResult(jsonData);
            }

            @Override
            public void onError(String msg) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                handler.sendEmptyMessage(MSG_NO_DATA);
            }
        }});
    }

    /**
     * An answer with no data or an empty content list shows no-data. Otherwise the menu bean is
     * stored and handed to the handler as msg.obj.
     */
    private void handleMenuData(ChartsMenuBean menuBean) {
        if(null == menuBean || menuBean.getData() == null){
            handler.sendEmptyMessage(MSG_NO_DATA);
        }else{
            if(menuBean.getData().getContent() == null || menuBean.getData().getContent().size() == 0){
                handler.sendEmptyMessage(MSG_NO_DATA);
            }else {
                // menuData is stored before MSG_MENU is sent, so loadRunnable can later look up
                // subject ids from it.
                menuData = menuBean ;
                Message msg = new Message();
                msg.what = MSG_MENU ;
                msg.obj = menuBean ;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Content counts only when the response code equals "1000", ignoring case, and at least one
     * block is present. Anything else shows the no-data view.
     */
    private void handleContentResult(NavigationInfoResultNewBean jsonData) {

        if(null == jsonData){
            handler.sendEmptyMessage(MSG_NO_DATA);
        }else{
            if(null == jsonData.getCode() || !jsonData.getCode().equalsIgnoreCase("1000")){
                handler.sendEmptyMessage(MSG_NO_DATA);
            }else{
                NavigationInfoNewBean mainContentBean = jsonData.getData();
                // A response without blocks is no data, so the previous entry's grid stays hidden.
                if(null == mainContentBean || mainContentBean.getNewblocks() == null || mainContentBean.getNewblocks().isEmpty()){
                    handler.sendEmptyMessage(MSG_NO_DATA);
                }else{
                    mergeLayoutAndContent(mainContentBean);
                    handler.sendEmptyMessage(CONTENT_LOADED);
                }
            }
        }
    }
    /**
     * Rebuilds layoutItems and contentItems from the blocks. If newblocks is null or empty, both
     * lists keep their previous entries; handleContentResult sends MSG_NO_DATA for such a response
     * instead of calling this.
     */
    private void mergeLayoutAndContent(NavigationInfoNewBean mainContentBean) {
        if(mainContentBean.getNewblocks() == null || mainContentBean.getNewblocks().isEmpty()){
            Lg.e(TAG, "mergeLayoutAndContent failed null , navId = ");
        }else{
            // Both lists are cleared together, so they keep the same pairing for the new blocks.
            layoutItems.clear();
            contentItems.clear();
            int appLayoutSize = mainContentBean.getNewblocks().size();
            int sysLayoutSize = mainContentBean.getNewcontent().size();
            // The loop runs to the smaller list size, so each block read has its content.
            int layoutSize = appLayoutSize < sysLayoutSize ? appLayoutSize : sysLayoutSize;

            for(int position = 0 ; position < layoutSize ; position++){
                // A block without layout JSON adds nothing to either list, which keeps both lists
                // aligned.
                if (mainContentBean.getNewblocks().get(position).getLayout() == null || mainContentBean.getNewblocks().get(position).getLayout().getLayoutJson() == null) {
                    continue;
                }
                String layoutString = mainContentBean.getNewblocks().get(position).getLayout().getLayoutJson();
                // Sizes before this block, used by the catch to roll back whatever this block
                // added.
                int layoutStart = layoutItems.size();
                int contentStart = contentItems.size();
                try {
                    // A nameType of 0 adds a header cell with c 120 and r 6. In the next check, a
                    // content nameType of 0 adds its matching name item with viewtype 1.
                    if(mainContentBean.getNewblocks().get(position).getNameType() == 0){
                        LayoutItem layoutItem = new LayoutItem();
                        layoutItem.setC(120);
                        layoutItem.setR(6);
                        layoutItems.add(layoutItem);
                    }
                    if(mainContentBean.getNewcontent().get(position).getNameType() == 0){
                        NavigationInfoItemBean item = new NavigationInfoItemBean();
                        item.setName(mainContentBean.getNewcontent().get(position).getName());
                        item.setViewtype(1);
                        contentItems.add(item);
                    }
                    JSONObject layoutJson = new JSONObject(layoutString);
                    // Expects an object with a "layout" array. A missing key or a malformed string
                    // throws JSONException, which the catch below handles.
                    JSONArray layoutArray = layoutJson.getJSONArray("layout");
                    for (int index = 0; index < layoutArray.length(); index++) {
                        JSONObject rowBlockJson = layoutArray.getJSONObject(index);
                        LayoutItem layoutItem = new LayoutItem();
                        // Lowercase keys win over uppercase ones. When neither is present, the
                        // LayoutItem keeps its default value.
                        if (rowBlockJson.has("c")) {
                            layoutItem.setC(rowBlockJson.getDouble("c"));
                        } else if (rowBlockJson.has("C")) {
                            layoutItem.setC(rowBlockJson.getDouble("C"));
                        }
                        if (rowBlockJson.has("r")) {
                            layoutItem.setR(rowBlockJson.getDouble("r"));
                        } else if (rowBlockJson.has("R")) {
                            layoutItem.setR(rowBlockJson.getDouble("R"));
                        }
                        layoutItems.add(layoutItem);
                    }
                    // Each layout cell needs one content item. If there are more contents than
                    // cells, only the first ones that fill the cells are added, so the next block
                    // starts in its own cells.
                    if (mainContentBean.getNewcontent().get(position).getIndexContents().size() >= layoutArray.length()) {
                        contentItems.addAll(mainContentBean.getNewcontent().get(position).getIndexContents().subList(0, layoutArray.length()));
                    } else {
                        contentItems.addAll(mainContentBean.getNewcontent().get(position).getIndexContents());
                        // pad with placeholder items so every layout cell has content
                        for (int i = 0; i < layoutArray.length() - mainContentBean.getNewcontent().get(position).getIndexContents().size(); i++) {
                            // Example: with 4 layout cells and 2 contents, 4 − 2 = 2 placeholder
                            // items built with 12 are added, giving 4 content items.
                            NavigationInfoItemBean nullItem = new NavigationInfoItemBean(12);
                            contentItems.add(nullItem);
                        }
                    }
                } catch (Exception e) {
                    // Items added for this block before the exception are taken out of both lists,
                    // so the later blocks keep their cells.
                    layoutItems.subList(layoutStart, layoutItems.size()).clear();
                    contentItems.subList(contentStart, contentItems.size()).clear();
                    e.printStackTrace();
                    Lg.e(TAG, "mergeLayout : navId =  , blockId = " + mainContentBean.getNewblocks().get(position).getBlockId() + " , parse layout failed , layout json is : " + layoutString);
                }
            }
        }
    }

    protected void onEventMainThread(String sourceName) {
    }

    @Override
    protected void onDestroy() {
        // Drops any pending MENU_FOCUS, INIT messages and loadRunnable. Messages posted later by
        // network callbacks are caught by the isDestroyed check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads the subject for pendingMenuIndex. menuData is set before the menu gets its listener,
     * so it is present here.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadContent(menuData.getData().getContent().get(pendingMenuIndex).getSubjectId()+"");
        }
    };
    /**
     * Starts true, so the first selection callback after MSG_MENU sets the listener is dropped.
     * That entry's content was already requested in MSG_MENU.
     */
    private boolean ignoreSelection = true ;
    private boolean skipSelection = false;

    /**
     * Debounces menu browsing. Each accepted selection cancels the pending load and schedules a
     * new one in 500 ms. Selecting entries 2, 3 and 4 within 500 ms loads only entry 4. Meanwhile
     * the grid is hidden and contentReady is cleared.
     */
    @Override
    public void onItemSelected(TvRecyclerView parent, View view, int position) {
        if(ignoreSelection){
            ignoreSelection = false ;
            return;
        }
        if(skipSelection){//remove list focus from indicator
            skipSelection = false;
            return;
        }
        pendingMenuIndex = position;
        contentReady = false ;
        handler.removeCallbacks(loadRunnable);
        handler.postDelayed(loadRunnable,500);
        loadingView.setVisibility(View.VISIBLE);
        chartsRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Bounces the view down by 5 px on translationY and back to 0. When the spring already targets
     * this view on the same axis, it is only restarted once the spring is at rest, or is at or
     * below 0 and within 1.5 of it, so a bounce still in progress is not cut off.
     */
    private void animateBounceDown(View view) {
        if (view != null) {
            if (performer != null && animatedView != null && animatedView == view && performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
                //当前不是动画状态
                synchronized (spring) {
                    if (spring.isAtRest() || (spring.getCurrentValue() <= 0 && Math.abs(spring.getCurrentValue()) < 1.5)) {
                        spring.setCurrentValue(5);
                        spring.setEndValue(0);
                    }
                }

            } else {
                // When switching to another view or axis, the spring first jumps to its end value
                // while the old listener is attached, which puts the previous view back at 0. The
                // listener is then detached and the spring stopped before performer is retargeted.
                spring.setCurrentValue(spring.getEndValue());
                spring.removeAllListeners();
                spring.setAtRest();
                if (performer == null) {
                    performer = new Performer(view, View.TRANSLATION_Y);
                } else {
                    performer.setTarget(view);
                    performer.setProperty(View.TRANSLATION_Y);
                }
                spring.addListener(performer);
                spring.setCurrentValue(5);
                spring.setEndValue(0);
                animatedView = view;
            }
        }
    }

    /**
     * Same as animateBounceDown, but moves the view +5 px on translationX.
     */
    private void animateBounceRight(View view) {
        if (view != null) {
            if (performer != null && animatedView != null && animatedView == view && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                //当前不是动画状态
                synchronized (spring) {
                    if (spring.isAtRest() || (spring.getCurrentValue() <= 0 && Math.abs(spring.getCurrentValue()) < 1.5)) {
                        spring.setCurrentValue(5);
                        spring.setEndValue(0);
                    }
                }

            } else {
                spring.setCurrentValue(spring.getEndValue());
                spring.removeAllListeners();
                spring.setAtRest();
                if (performer == null) {
                    performer = new Performer(view, View.TRANSLATION_X);
                } else {
                    performer.setTarget(view);
                    performer.setProperty(View.TRANSLATION_X);
                }
                spring.addListener(performer);
                spring.setCurrentValue(5);
                spring.setEndValue(0);
                animatedView = view;
            }
        }
    }

    /**
     * Same as animateBounceDown, but starts at -5. Up and Down share translationY, so switching
     * between them on one view takes the restart branch.
     */
    private void animateBounceUp(View view) {
        if (view != null) {
            if (performer != null && animatedView != null && animatedView == view && performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
                //当前不是动画状态
                synchronized (spring) {
                    if (spring.isAtRest() || (spring.getCurrentValue() <= 0 && Math.abs(spring.getCurrentValue()) < 1.5)) {
                        spring.setCurrentValue(-5);
                        spring.setEndValue(0);
                    }
                }

            } else {
                spring.setCurrentValue(spring.getEndValue());
                spring.removeAllListeners();
                spring.setAtRest();
                if (performer == null) {
                    performer = new Performer(view, View.TRANSLATION_Y);
                } else {
                    performer.setTarget(view);
                    performer.setProperty(View.TRANSLATION_Y);
                }
                spring.addListener(performer);
                spring.setCurrentValue(-5);
                spring.setEndValue(0);
                animatedView = view;
            }
        }
    }

}
