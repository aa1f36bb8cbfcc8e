/*
 * Shows a two-pane topic screen driven by a D-pad: a menu column, and a three-column grid of topic
 * items beside it. onCreate requests the menu. The reply is validated and handed to the
 * main-thread handler, which fills the menu adapter, picks the starting menu and requests that
 * menu's items. Moving focus along the menu sets selectedMenu and queues a delayed load, and each
 * content reply is checked against selectedMenu before it is shown. A direction key pressed at a
 * list's edge shakes the focused item with one shared spring.
 */
package cn.braletor.ott.app.topicchart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.app.topicchart.bean.ChartsMenuBean;
import cn.braletor.ott.app.topicchart.bean.TopicPrivateFatherBean;
import cn.braletor.ott.app.topicchart.widgets.GridSpacingItemDecoration;
import cn.braletor.ott.bean.Menu;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.CommonErrorDialog;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity {
    private final String tag = "TopicListActivity";
    private ProgressBar loadingBar;
    private TextView noDataView;
    private CTVRecyclerView menuRecycler;
    private TopicListMenuAdapter menuAdapter;
    private CTVRecyclerView contentRecycler;
    private TopicListAdapter contentAdapter;
    /**
     * Index of the menu whose items should be on screen. The focus listener, the delayed
     * MSG_MENU_CHANGE check and the MSG_CONTENT_LOADED check all read it, so a delayed load or a
     * reply for any other index is discarded.
     */
    private int selectedMenu = 0;
    /**
     * Assigned in onMenuLoaded before MSG_MENU_LOADED is sent. The handler and loadContentAt read
     * it without a null check, so they run only after a menu reply has passed validation.
     */
    private ChartsMenuBean chartsMenu;
    /**
     * One spring and one Performer serve all four shake directions; the shake methods retarget
     * them to whichever view and translation axis is needed.
     */
    final SpringSystem springSystem = SpringSystem.create();
    Spring spring = springSystem.createSpring();
    /**
     * The view the Performer currently drives. It is compared by identity to tell a repeated shake
     * of the same item from a shake of a new one.
     */
    private View lastView = null;
    private Performer performer;
    /**
     * Codes the handler dispatches on. For MSG_MENU_CHANGE and MSG_CONTENT_LOADED, arg1 carries a
     * menu index; obj carries the item list or an error text.
     */
    private final int MSG_MENU_CHANGE = 5555;
    private final int MSG_MENU_LOADED = 54076;
    private final int MSG_CONTENT_LOADED = 54077;
    private final int MSG_ERROR = 54074;
    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the looper
     * of the thread that builds the activity, which is the main thread for an Activity. Network
     * callbacks reach the views only by sending it messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen is gone touches none of its views.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_MENU_CHANGE:
                    // This message was delayed 500 ms. If focus moved on meanwhile, selectedMenu
                    // differs and the stale request is skipped. For example, focus passing quickly
                    // over menus 1, 2 and 3 queues three messages, and only the one for 3 loads.
                    int index = msg.arg1;
                    if (index == selectedMenu) {
                        TopicListActivity.this.loadContentAt(index);
                    }
                    break;
                case MSG_MENU_LOADED:
                    // When p1Param is set, the initial focus goes to the subject matching contentIdParam
                    boolean findSubject = p1Param!=null&&!p1Param.equals("");
                    List<Menu> menus = new ArrayList<Menu>();
                    // Stays 0 when p1Param is empty or no subject matches. Only the first match
                    // counts, because findSubject is cleared after it. For example, subject ids
                    // 12, 40, 40 with contentIdParam "40" give focusIndex 1.
                    int focusIndex = 0;
                    for (int i = 0; i < chartsMenu.getData().getContent().size(); i++) {
                        menus.add(new Menu(chartsMenu.getData().getContent().get(i).getName()));
                        if(findSubject) {
                            if(contentIdParam.equals(String.valueOf(chartsMenu.getData().getContent().get(i).getSubjectId()))){
                                focusIndex = i;
                                findSubject = false;
                            }
                        }
                    }
                    // The content loaded below is for this menu. This must be set before the
                    // adapter rebinds, because the initial focus request happens during binding.
                    selectedMenu = focusIndex;
                    // Both setters come before notifyDataSetChanged, because the adapter reads the
                    // list and the focus index while it binds.
                    TopicListActivity.this.menuAdapter.setInitialFocus(focusIndex);
                    TopicListActivity.this.menuAdapter.setMenus(menus);
                    TopicListActivity.this.menuAdapter.notifyDataSetChanged();
                    TopicListActivity.this.loadContentAt(focusIndex);
                    break;
                case MSG_CONTENT_LOADED:
                    int menuIndex = msg.arg1;
                    // A reply for a menu that is no longer selected is dropped; the selected
                    // menu's own request follows it.
                    if (menuIndex != selectedMenu) {
                        break;
                    }
                    // The old menu's items are cleared first, so the new list replaces them rather
                    // than adding to them. The image direction comes from the same menu entry as
                    // the index.
                    loadingBar.setVisibility(View.INVISIBLE);
                    TopicListActivity.this.contentAdapter.clear();
                    TopicListActivity.this.contentAdapter.appendItems((List<NavigationInfoItemBean>) msg.obj,menuIndex,chartsMenu.getData().getContent().get(menuIndex).getImgDirection());
                    TopicListActivity.this.contentAdapter.notifyDataSetChanged();
                    break;
                case MSG_ERROR:
                    // Menu failures send no text and so show the no-data view. Content failures
                    // always carry a text and open the error dialog.
                    loadingBar.setVisibility(View.INVISIBLE);
                    String error = (String) msg.obj;
                    if(!TextUtils.isEmpty(error)){
                        showErrorDialog(error);
                    }else{
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.topic_list_activity_layout);
        // Tension 100 with friction 1 leaves the spring lightly damped, so a shake swings past 0
        // before it settles.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100.0, 1.0));
        // initViews must come first: loadMenu's reply ends in the handler, which uses the adapters
        // and views created there.
        initViews();
        loadMenu();
    }

    private void initViews(){
        findViewById(R.id.bottom_info_bar).setBackgroundResource(2130837596);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        noDataView = (TextView) findViewById(R.id.ctv_no_data);
        menuRecycler = (CTVRecyclerView) findViewById(R.id.topic_list_rv_menu);
        menuRecycler.setItemAnimator(new DefaultItemAnimator());
        menuRecycler.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(20), 1);
        menuRecycler.setInterceptKeyEvent(true);
        menuAdapter = new TopicListMenuAdapter(this);
        menuRecycler.setAdapter(menuAdapter);
        // Only a focus gain on a different menu counts. It clears the old items and shows the
        // loading bar at once. The request itself waits for MSG_MENU_CHANGE, so scrolling past
        // several menus does not fire a request for each one.
        menuAdapter.setMenuChangeListener(new TopicListMenuAdapter.MenuChange() {
            @Override
            public void menuChange(int position,boolean isFocused) {
                if(isFocused&&selectedMenu!=position) {
                    selectedMenu = position;
                    TopicListActivity.this.showLoading();
                    TopicListActivity.this.scheduleMenuChange(position);
                }
            }
        });
        menuRecycler.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            // At the menu's edge, true is returned only for LEFT, on key down and key up alike.
            // The shake plays on key down only, so one press shakes once.
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    shakeLeft(menuRecycler.getFocusedChild());
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
            }
        });
        contentRecycler = (CTVRecyclerView) findViewById(R.id.topic_list_rv);
        contentRecycler.setItemAnimator(new DefaultItemAnimator());
        contentRecycler.setInterceptKeyEvent(true);
        contentAdapter = new TopicListAdapter(this);
        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.setSpacingWithMargins(1, DisplayUtils.getPxOnHDpi(20));
        // The span count of 3 must match the column count given to GridSpacingItemDecoration.
        contentRecycler.setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false));
        contentRecycler.addItemDecoration(new GridSpacingItemDecoration(3, contentAdapter.itemWidth, 0, DisplayUtils.getPxOnHDpi(32), DisplayUtils.getPxOnHDpi(55), false));
        contentRecycler.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            // At the grid's edge, UP, RIGHT and DOWN return true and shake the focused item on key
            // down. LEFT returns false, so focus can go back to the menu.
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    shakeRight(contentRecycler.getFocusedChild());
                }else
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    shakeUp(contentRecycler.getFocusedChild());
                }else
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    shakeDown(contentRecycler.getFocusedChild());
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
    }

    private void loadMenu() {
        // When either parameter is missing, all three are replaced by fixed defaults together,
        // p1Param included. The defaults therefore request the menu by p1Param and then look for a
        // subject matching contentIdParam.
        if(epgIdParam == null  || contentIdParam == null){
            epgIdParam = "1000";
            contentIdParam = "40";
            p1Param = "20";
        }
        // A non-empty p1Param chooses the menu to request; otherwise contentIdParam is used.
        String menuId = (p1Param!=null&&!p1Param.equals(""))?p1Param:contentIdParam;

        // The reply is not shown here: onMenuLoaded only validates it and posts to the handler,
        // which updates the views.
        HttpRequest.getInstance().excute("getTopicMenu", new Object[]{BaseApplication.epgUrl, epgIdParam,menuId, 7200, new SimpleHttpResponseListener<ChartsMenuBean>(){
            @Override
            public void onSuccess(Object bean) {
                onBeanReceived((ChartsMenuBean)bean);
            }

            public void onBeanReceived(ChartsMenuBean bean) {
                onMenuLoaded(bean);
            }

            @Override
            public void onError(String msg) {
                Log.v(tag, msg);
                handler.sendEmptyMessage(MSG_ERROR);
            }
        }});
    }

    /**
     * Sends exactly one message. It is MSG_MENU_LOADED only when the bean, its data and a
     * non-empty content list are all present, and MSG_ERROR otherwise.
     */
    private void onMenuLoaded(ChartsMenuBean bean) {
        if(bean==null){
            handler.sendEmptyMessage(MSG_ERROR);
        }else{
            this.chartsMenu = bean;
            if(this.chartsMenu==null||this.chartsMenu.getData()==null){
                handler.sendEmptyMessage(MSG_ERROR);
            }else{
                if(this.chartsMenu.getData().getContent()==null||this.chartsMenu.getData().getContent().size()==0){
                    handler.sendEmptyMessage(MSG_ERROR);
                }else {
                    handler.sendEmptyMessage(MSG_MENU_LOADED);
                }
            }
        }
    }

    /**
     * The listener captures currentMenu, so the reply is tagged with the menu it was requested
     * for, not with whatever is selected when it arrives.
     */
    private void loadContent(String contentId,final int currentMenu){
        HttpRequest.getInstance().excute("getTopicContent", new Object[]{BaseApplication.epgUrl, epgIdParam,contentId, 7200, new SimpleHttpResponseListener<TopicPrivateFatherBean>(){
            @Override
            public void onSuccess(Object bean) {
                onBeanReceived((TopicPrivateFatherBean) bean);
            }

            public void onBeanReceived(TopicPrivateFatherBean bean) {
                onContentLoaded(bean,currentMenu);
            }

            @Override
            public void onError(String msg) {
                Log.v(tag, msg);
                // A content failure always carries this fixed text, so it ends in the error dialog
                // rather than the no-data view.
                TopicListActivity.this.postErrorMessage("数据异常!");
            }
        }});
    }
    /**
     * Passes the item list on only if data, listcontent and its content list are all present and
     * the list is non-empty. Any gap is reported with the same fixed error text.
     */
    private void onContentLoaded(TopicPrivateFatherBean bean,int currentMenu){
        if(bean == null){
            TopicListActivity.this.postErrorMessage("数据异常!");
            return;
        }
        if(bean==null){
            TopicListActivity.this.postErrorMessage("数据异常!");
        }else{
            if(bean.getData()==null||bean.getData().getListcontent()==null||bean.getData().getListcontent().getContent()==null||bean.getData().getListcontent().getContent().size()==0){
                TopicListActivity.this.postErrorMessage("数据异常!");
            }else {
                // The message carries this reply's own items, so a later reply can't change what
                // is shown for this one.
                Message msg = new Message();
                msg.what = MSG_CONTENT_LOADED;
                msg.arg1 = currentMenu;
                msg.obj = bean.getData().getListcontent().getContent();
                handler.sendMessage(msg);
            }
        }
    }

    private void postErrorMessage(String msg) {
        // Message.obtain takes a message from the platform pool. obj carries the text that
        // MSG_ERROR passes to the dialog.
        Message message = Message.obtain();
        message.what = MSG_ERROR;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Does nothing when position is past the end of the menu list. The subject id, turned into a
     * string, is the id sent with the request.
     */
    private void loadContentAt(final int position) {
        if (chartsMenu.getData().getContent().size() > position) {
            loadContent(""+chartsMenu.getData().getContent().get(position).getSubjectId(),position);
        }
    }

    /**
     * Called as soon as focus lands on another menu, before its request is even scheduled.
     * MSG_CONTENT_LOADED or MSG_ERROR hides the bar again.
     */
    private void showLoading(){
        loadingBar.setVisibility(View.VISIBLE);
        contentAdapter.clear();
    }

    /**
     * The 500 ms delay lets focus settle. A request goes out only for a menu that is still
     * selected when the message is handled.
     */
    private void scheduleMenuChange(int position) {
        Message message = new Message();
        message.what = MSG_MENU_CHANGE;
        message.arg1 = position;
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {}
        // LEFT brings focus back to the last focused menu item when no menu item holds it. RIGHT
        // moves it to the content adapter's remembered item when that adapter's focusEnabled is
        // false. Every other key, UP and DOWN included, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN && !this.menuAdapter.hasFocus && this.menuAdapter.focusedView != null) {
            this.menuAdapter.focusedView.requestFocus();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN && !this.contentAdapter.focusEnabled && this.contentAdapter.focusedView != null) {
            this.contentAdapter.focusedView.requestFocus();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    protected void onEventMainThread(String event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the menu changes and results still queued for this screen; later ones are ignored.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * errorCode is the text the failed reply carried. Each of the three buttons closes the dialog,
     * and the retry button also shows a toast.
     */
    private void showErrorDialog(String errorCode){
        CommonErrorDialog.Builder builder = new CommonErrorDialog.Builder(this,errorCode,"抱歉，暂无专题数据",
                new CommonErrorDialog.CommonDialogListener() {
                    public void onTry(CommonErrorDialog dlg) {
                        Toast.makeText(TopicListActivity.this,"专题数据获取失败",Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                    }

                    public void onBack(CommonErrorDialog dlg) {
                        dlg.dismiss();
                    }

                    public void onExit(CommonErrorDialog dlg) {
                        dlg.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * Starts the spring at 5 and lets it return to 0, so the Performer pushes the view's
     * translationX right and it springs back. A new view or axis first detaches the spring from
     * its old target and points the shared Performer at this one.
     */
    private void shakeRight(View view) {
        if (view != null) {
            if (this.performer == null || this.lastView == null || this.lastView != view || !this.performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                // The spring is settled at its end value and its old listener removed before
                // retargeting, so the previous view no longer follows the new shake.
                this.spring.setCurrentValue(this.spring.getEndValue());
                this.spring.removeAllListeners();
                this.spring.setAtRest();
                if (this.performer == null) {
                    this.performer = new Performer(view, View.TRANSLATION_X);
                } else {
                    this.performer.setTarget(view);
                    this.performer.setProperty(View.TRANSLATION_X);
                }
                this.spring.addListener(this.performer);
                this.spring.setCurrentValue(5.0);
                this.spring.setEndValue(0.0);
                this.lastView = view;
            } else {
                // Same view and axis: an idle spring is kicked again. A moving spring is kicked
                // again only when its value lies in (-1.5, 0]. For example, a value of 3.0 or -2.0
                // leaves the running shake alone, while -1.0 restarts it.
                synchronized (this.spring) {
                    if (this.spring.isAtRest()) {
                        this.spring.setCurrentValue(5.0);
                        this.spring.setEndValue(0.0);
                    } else if (this.spring.getCurrentValue() > 0.0d || Math.abs(this.spring.getCurrentValue()) >= 1.5d) {
                    } else {
                        this.spring.setCurrentValue(5.0);
                        this.spring.setEndValue(0.0);
                    }
                }
            }
        }
    }

    /**
     * Mirror of shakeRight with a start value of -5, so translationX moves left and springs back;
     * repeated presses follow the same rule.
     */
    private void shakeLeft(View view) {
        if (view != null) {
            if (this.performer == null || this.lastView == null || this.lastView != view || !this.performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                this.spring.setCurrentValue(this.spring.getEndValue());
                this.spring.removeAllListeners();
                this.spring.setAtRest();
                if (this.performer == null) {
                    this.performer = new Performer(view, View.TRANSLATION_X);
                } else {
                    this.performer.setTarget(view);
                    this.performer.setProperty(View.TRANSLATION_X);
                }
                this.spring.addListener(this.performer);
                this.spring.setCurrentValue(-5.0);
                this.spring.setEndValue(0.0);
                this.lastView = view;
            } else {
                synchronized (this.spring) {
                    if (this.spring.isAtRest()) {
                        this.spring.setCurrentValue(-5.0);
                        this.spring.setEndValue(0.0);
                    } else if (this.spring.getCurrentValue() > 0.0d || Math.abs(this.spring.getCurrentValue()) >= 1.5d) {
                    } else {
                        this.spring.setCurrentValue(-5.0);
                        this.spring.setEndValue(0.0);
                    }
                }
            }
        }
    }

    /**
     * shakeRight's logic on translationY: a start of 5 moves the view down before it springs back.
     * Switching from an X shake to a Y shake on the same view counts as a new target, because the
     * Performer's property name is compared.
     */
    private void shakeDown(View view) {
        if (view != null) {
            if (this.performer == null || this.lastView == null || this.lastView != view || !this.performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
                this.spring.setCurrentValue(this.spring.getEndValue());
                this.spring.removeAllListeners();
                this.spring.setAtRest();
                if (this.performer == null) {
                    this.performer = new Performer(view, View.TRANSLATION_Y);
                } else {
                    this.performer.setTarget(view);
                    this.performer.setProperty(View.TRANSLATION_Y);
                }
                this.spring.addListener(this.performer);
                this.spring.setCurrentValue(5.0);
                this.spring.setEndValue(0.0);
                this.lastView = view;
            } else {
                synchronized (this.spring) {
                    if (this.spring.isAtRest()) {
                        this.spring.setCurrentValue(5.0);
                        this.spring.setEndValue(0.0);
                    } else if (this.spring.getCurrentValue() > 0.0d || Math.abs(this.spring.getCurrentValue()) >= 1.5d) {
                    } else {
                        this.spring.setCurrentValue(5.0);
                        this.spring.setEndValue(0.0);
                    }
                }
            }
        }
    }

    /**
     * Like shakeDown, but starting at -5, so the view moves up before it springs back.
     */
    private void shakeUp(View view) {
        if (view != null) {
            if (this.performer == null || this.lastView == null || this.lastView != view || !this.performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
                this.spring.setCurrentValue(this.spring.getEndValue());
                this.spring.removeAllListeners();
                this.spring.setAtRest();
                if (this.performer == null) {
                    this.performer = new Performer(view, View.TRANSLATION_Y);
                } else {
                    this.performer.setTarget(view);
                    this.performer.setProperty(View.TRANSLATION_Y);
                }
                this.spring.addListener(this.performer);
                this.spring.setCurrentValue(-5.0);
                this.spring.setEndValue(0.0);
                this.lastView = view;
            } else {
                synchronized (this.spring) {
                    if (this.spring.isAtRest()) {
                        this.spring.setCurrentValue(-5.0);
                        this.spring.setEndValue(0.0);
                    } else if (this.spring.getCurrentValue() > 0.0d || Math.abs(this.spring.getCurrentValue()) >= 1.5d) {
                    } else {
                        this.spring.setCurrentValue(-5.0);
                        this.spring.setEndValue(0.0);
                    }
                }
            }
        }
    }
}
