/*
 * Loads a topic page's navigation data, picks a fragment from the layout string in that data,
 * mounts it in the page container and runs a collect button beside it. loadTopicData sends the
 * HTTP request, and its listener posts a message to the Handler. On the main thread the Handler
 * calls showTopic, which mounts the fragment and then starts loadCollectState, whose reply sets
 * the button. collectState is shared by the click and focus listeners, the Handler and the HTTP
 * callbacks, and always holds 0, 1 or 2. Key and event-bus events are passed on to the mounted
 * fragment, and a failed load opens an error dialog whose retry runs the whole load again.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoResultBean;
import cn.braletor.ott.bean.RecordBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.eventBean.UpdateCollectEvent;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.CommonErrorDialog;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

public class TopicStandardActivity extends BaseActivity {
    /**
     * The fragment last picked by showTopic; key events, isLastPageBefore and detail events are
     * forwarded to it, and it stays null until a layout string matches.
     */
    private TopicBaseFragment currentFragment;
    private RelativeLayout collectView;
    private RelativeLayout contentLayout;
    private FrameLayout.LayoutParams defaultLayoutParams, liveLayoutParams;
    private TextView collectIconText, collectLabelText;
    private RelativeLayout titleBar;
    private TextView noDataText;
    private TopicVideoFragment videoFragment;
    private TextView titleText1;
    private TextView titleText2;
    private ImageView backgroundView;
    private ProgressBar loadingBar;
    /**
     * Fragment-manager tag of currentFragment; it is also compared as a string to tell the
     * fragment's type, and stays empty until showTopic matches a layout.
     */
    private String fragmentTag="";
    /**0、未获取到收藏状态 1、未收藏  2、已收藏 **/
    private int collectState=0;

    /**
     * True after onCreate and false after onNewIntent; the Handler passes it to showTopic, where
     * it chooses add() for the first fragment and replace() afterwards.
     */
    private boolean firstLoad = true;

    private final String logTag="TopicStandardActivity";
    private NavigationInfoBean navInfo = null;
    private int pendingState=2;
    private int delayMillis = 1000;

    /**
     * Default action, overwritten by the intent's "action" extra when one is present.
     */
    private String action = "TopicOnline";
    /**
     * Layout names compared with the layout JSON string of navInfo in showTopic; zhType and
     * zhLiveType share TopicZhFragment and differ only in container height.
     */
    private String standardType = "TopicStandard";
    private String videoType = "TopicVideo";
    private String onlineType = "TopicOnline";
    private String directorType = "TopicDirector";
    private String zhType = "TopicZh";
    private String zhLiveType = "TopicZhLive";
    /**
     * Cleared in onDestroy so that an error message arriving after the activity is gone does not
     * try to open a dialog.
     */
    private boolean alive = true;
    /******************消息*******************/
    private final int msgLayoutReady = 54076;
    /**
     * Handler message codes; each is sent by a network path and handled in handleMessage, and code
     * 54999 is used literally from showTopic.
     */
    private final int msgDataError = 54074;
    private final int msgCollected  = 54008;
    private final int msgHideLoading = 54006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getAppManager().onlyActivity(getClass());
        setContentView(R.layout.topic_standard_activity_layout);
        initViews();
        // A missing extra keeps the default action "TopicOnline".
        if(getIntent().getStringExtra("action") != null){
            action = getIntent().getStringExtra("action");
            Lg.i(logTag,"action --------------> "+action);
        }
        // Set before the first load so that showTopic adds the fragment instead of replacing one.
        firstLoad = true;
        loadTopicData();
    }

    private void initViews() {
        initBackGround();
        contentLayout = (RelativeLayout) this.findViewById(R.id.topic_view);
        backgroundView = (ImageView)this.findViewById(R.id.topic_standard_background);
        noDataText = (TextView) this.findViewById(R.id.ctv_no_data);
        loadingBar = (ProgressBar) this.findViewById(R.id.loading);
        titleBar = (RelativeLayout)this.findViewById(R.id.topic_father_title);
        titleText1 = (TextView)this.findViewById(R.id.topic_standard_title1);
        titleText2 = (TextView)this.findViewById(R.id.topic_standard_title2);
        collectView = (RelativeLayout)this.findViewById(R.id.topic_standard_collection);
        // Kept invisible until showTopic shows it for every layout but the director one.
        collectView.setVisibility(View.INVISIBLE);
        collectIconText = (TextView)this.findViewById(R.id.topic_standard_text1);
        collectLabelText = (TextView)this.findViewById(R.id.topic_standard_text2);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 means the collect state has not been loaded yet, so a click only shows a
                // toast. In states 1 and 2 the state and icon flip at once; a successful request
                // posts an event, a failed one puts the button back to the server's state.
                switch(collectState){
                    case 0:
                        Toast.makeText(TopicStandardActivity.this,"正在加载请稍候",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        //add collect
                        collectState = 2;
                        collectIconText.setBackgroundResource(R.drawable.topic_collection_se2);
                        collectLabelText.setText("已收藏");
                        addCollect();
                        break;
                    case 2:
                        //remove collect
                        collectState = 1;
                        collectIconText.setBackgroundResource(R.drawable.topic_collection2);
                        collectLabelText.setText("收藏");
                        removeCollect();
                        break;
                }
            }
        });
        // The label colour follows focus. In states 0 and 1 the icon switches between a focused
        // and an unfocused drawable; in state 2 it always shows the collected drawable.
        collectView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    collectLabelText.setTextColor(getResources().getColor(R.color.home_top_button_focus_color));
                }else{
                    collectLabelText.setTextColor(getResources().getColor(R.color.home_top_button_normal_color));
                }
                switch(collectState){
                    case 0:
                        if(hasFocus){
                            collectIconText.setBackgroundResource(R.drawable.topic_collection2);
                        }else{
                            collectIconText.setBackgroundResource(R.drawable.topic_collection1);
                        }
                        break;
                    case 1:
                        if(hasFocus){
                            collectIconText.setBackgroundResource(R.drawable.topic_collection2);
                        }else{
                            collectIconText.setBackgroundResource(R.drawable.topic_collection1);
                        }
                        break;
                    case 2:
                            collectIconText.setBackgroundResource(R.drawable.topic_collection_se2);
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(getIntent().getStringExtra("action") != null){
            action = getIntent().getStringExtra("action");
        }
        // A later intent replaces the mounted fragment instead of adding a second one, and the
        // loading bar stays up until msgHideLoading hides it again.
        firstLoad = false;
        loadingBar.setVisibility(View.VISIBLE);
        loadTopicData();
    }

    /**
     * Runs on the main thread from the Handler. layoutStr is "" when navInfo has no layout JSON;
     * then no branch matches, no new fragment is built, and currentFragment keeps whatever it held
     * before.
     */
    private void showTopic(String layoutStr,boolean firstLoad){
        // The null check guards only the analytics call, background image and title; the layout
        // code below runs either way.
        if(navInfo != null){
            UmengHelper.onTopicsPage(this,navInfo.getName() == null ? "" : navInfo.getName());
            if(navInfo.getBgImgUrl()!=null){
                ImageFetcher.getInstance().loadImage(navInfo.getBgImgUrl(),backgroundView);
            }
            if (navInfo.getName() != null && !navInfo.getName().equals("")) {
                titleText1.setText(navInfo.getName());
                titleText1.setVisibility(View.VISIBLE);

            } else
            titleText1.setVisibility(View.INVISIBLE);
        }

            // loadTopicData made the collect button unfocusable; message 54999 makes it focusable
            // again one second later, which keeps focus off it while the fragment is being set up.
            handler.sendEmptyMessageDelayed(54999,1000);
            // Both Zh layouts get TopicZhFragment with navInfo, the layout string and epgIdParam,
            // and hide the title. The container gets a fixed height from DisplayUtils, 1643 for
            // the live variant and 1130 otherwise.
            if(layoutStr.equals(zhType) || layoutStr.equals(zhLiveType)){

                titleText1.setVisibility(View.INVISIBLE);
                fragmentTag = "TopicZhFragment";
                currentFragment = TopicZhFragment.newInstance(navInfo,layoutStr,epgIdParam);
                isActionVideo = true;
                if (layoutStr.equals("TopicZhLive")){
                    if(liveLayoutParams==null){
                        liveLayoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtils.getPxOnHDpi(1643));
                    }
                    contentLayout.setLayoutParams(liveLayoutParams);
                }else{
                    if(defaultLayoutParams == null){
                        defaultLayoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtils.getPxOnHDpi(1130));
                    }
                    contentLayout.setLayoutParams(defaultLayoutParams);
                }
            }else{
                // Every non-Zh layout fills the parent. An unknown layout string still gets this
                // size and the collect button, but no fragment.
                if(defaultLayoutParams == null){
                    defaultLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                }
                contentLayout.setLayoutParams(defaultLayoutParams);
                if (layoutStr.equals(standardType)) {
                    fragmentTag = "TopicStandardFragment";
                    TopicStandardFragment fragment = TopicStandardFragment.newInstance();
                    fragment.setDate(navInfo);
                    currentFragment = fragment;
                } else if (layoutStr.equals(videoType)) {
                    fragmentTag = "TopicVideoFragment";
                    videoFragment = TopicVideoFragment.newInstance();
                    videoFragment.setDate(navInfo);
                    currentFragment = videoFragment;
                    isActionVideo = true;

                } else if (layoutStr.equals(onlineType)) {
                    fragmentTag = "TopicFourFragment";
                    TopicFourFragment fragment = TopicFourFragment.newInstance();
                    fragment.setDate(navInfo);
                    currentFragment = fragment;
                }else if (layoutStr.equals(directorType)){
                    // The director layout hides both the collect button and the title.
                    collectView.setVisibility(View.INVISIBLE);
                    fragmentTag = "TopicDirectorFragment";
                    TopicDirectorFragment fragment = TopicDirectorFragment.newInstance();
                    fragment.setDate(navInfo);
                    currentFragment = fragment;
                    //导演流不显示标题
                    titleText1.setVisibility(View.INVISIBLE);
                }

            }
            // The button is shown here even for an empty or unknown layout string; only the
            // director layout keeps it hidden.
            if(!layoutStr.equals(directorType))
                collectView.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the transaction commit even after the activity has
            // saved its state, which can happen because this path starts from an async reply; in
            // that case the change may be lost on restore.
            if (currentFragment != null) {
                //如果是第一次添加页面的话使用add()
                if(firstLoad)
                    getSupportFragmentManager().beginTransaction().add(R.id.topic_father_view, currentFragment, fragmentTag).commitAllowingStateLoss();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.topic_father_view, currentFragment, fragmentTag).commitAllowingStateLoss();

            }

        // The loading bar is hidden 100 ms after the layout is set up, and then the collect state
        // is requested.
        handler.sendEmptyMessageDelayed(msgHideLoading, 100);
        // Collect state is requested only after a layout has been shown, so collectState stays 0
        // and clicks show the waiting toast until that reply arrives.
        loadCollectState();
    }

    /**
     * The Handler is created with the activity, on the main thread, so the network callbacks can
     * hand UI work to it through messages.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case msgHideLoading:
                    loadingBar.setVisibility(View.INVISIBLE);
                    break;
                case msgLayoutReady:
                    // arg1 carries the contentIdParam that was current when the request was made.
                    // If the id has changed since, the stale reply is dropped; for example, a
                    // reply tagged 853 is ignored once contentIdParam is "71".
                    if(msg.arg1 == Integer.valueOf(contentIdParam))
                        showTopic(navInfo.getLayout() != null && navInfo.getLayout().getLayoutJson() != null ? navInfo.getLayout().getLayoutJson() : "",firstLoad);
                    break;
                case msgDataError:
                    //数据为空的情况
                    if(msg.obj != null && alive) {
                        showErrorDialog((String) msg.obj);
                    }
                    // The no-data text is shown even when the dialog is skipped because the
                    // message carried no text or the activity is no longer alive.
                    noDataText.setVisibility(View.VISIBLE);
                    break;
                case msgCollected:
                        // Sent both when the collect-state query succeeds and when a removal
                        // fails, so in each case the button shows the collected state.
                        collectState = 2;
                        collectIconText.setBackgroundResource(R.drawable.topic_collection_se2);
                        collectLabelText.setText("已收藏");
                    break;
                case 54999:
                        collectView.setFocusable(true);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back with the title bar visible goes to the activity's default handling. Every other key
        // goes to the fragment with a third argument of 0, and falls back to the default only when
        // no fragment is mounted.
        if(keyCode == KeyEvent.KEYCODE_BACK && titleBar != null
                && titleBar.getVisibility() == View.VISIBLE)
            return super.onKeyDown(keyCode, event);
        return currentFragment != null ? currentFragment.onKeyDown(keyCode,event,0):super.onKeyDown(keyCode,event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The fragment gets the key-up first, and the activity handles it only when the fragment
        // returns false.
        if(currentFragment != null && currentFragment.onKeyUp(keyCode,event)){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only the standard layout has pages to report. The cast depends on fragmentTag naming the
     * type of currentFragment.
     */
    public boolean isLastPageBefore(){
        // A string check stands in for a type check, so fragmentTag and currentFragment must be
        // set together.
        if(fragmentTag.equals("TopicStandardFragment")){
           return ((TopicStandardFragment) currentFragment).isLastPageBefore();
        }
        return false;
    }

    public void showTitleBar(){
        titleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar(){
        titleBar.setVisibility(View.INVISIBLE);
    }

    public void setCollectFocusable(boolean focusable){
        collectView.setFocusable(focusable);
    }

    public void setCollectVisibility(int visibility){
        collectView.setVisibility(visibility);
    }
    public void requestCollectFocus(){
        if(collectView != null)
            collectView.requestFocus();
    }
    /**
     * Each call hides the no-data text and takes focus from the collect button until showTopic
     * gives it back, so a retry from the error dialog starts from a clean screen.
     */
    private void loadTopicData(){
        noDataText.setVisibility(View.GONE);
        collectView.setFocusable(false);
        // When either id is missing, all three values (URL, EPG id and content id) are replaced by
        // fixed defaults, so the request always has arguments.
        if(epgIdParam == null || contentIdParam == null){
            BaseApplication.epgUrl = "http://203.0.113.10:8010";
            epgIdParam = "1000";
            contentIdParam = "853";
        }
        HttpRequest.getInstance().excute("getTopicList", new Object[]{BaseApplication.epgUrl,epgIdParam,contentIdParam,600,
                new SimpleHttpResponseListener<NavigationInfoResultBean>(){
                    @Override
                    public void onSuccess(Object s) {
                            // The raw result is cast to the expected bean and handled in
                            // handleResult, so both callback paths share one check.
                            handleResult((NavigationInfoResultBean)s);
                    }

                    @Override
                    public void handleResult(NavigationInfoResultBean result) {
                        // A null result leaves navInfo as it was from any earlier load, so the
                        // block check below may see the old data.
                        if(result!= null)
                            navInfo = result.getData();
                        Lg.i(logTag, "getHomeNavigationList --> " + navInfo);
                        // Only data with at least one block counts as a page. Empty or missing
                        // blocks, like a network error, post the same error message.
                        if(navInfo != null && navInfo.getBlocks() != null && navInfo.getBlocks().size() > 0){
                            Message msg = new Message();
                            msg.what = msgLayoutReady;
                            msg.arg1 = Integer.valueOf(contentIdParam);
                            handler.sendMessage(msg);
                        }else{
                            postErrorMessage("数据异常!");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Lg.i(logTag, "getTopicList : error--> " + error);
                        postErrorMessage("数据异常!");
                    }
                }
        } );
    }

    /**
     * The subject id from navInfo is preferred; before any data has arrived, the content id is
     * parsed instead and must be numeric or Integer.valueOf throws NumberFormatException.
     */
    private void loadCollectState(){
        if(contentIdParam == null){
            // A fixed default id is used when none was supplied.
            contentIdParam = "71";
        }
        long vidCollect;
        if(navInfo == null){
            vidCollect = Integer.valueOf(contentIdParam);
        }else {
            vidCollect = navInfo.getSubjectId();
        }
        HttpRequest.getInstance().excute("getRequestUserTopicCollectGet", new Object[]{ vidCollect,
                new HttpResponseListener() {
                    @Override
                    public void onSuccess(String s) {
                            Lg.i(logTag, "getRequestUserTopicCollectGet : result--!!!!!!> " + s.toString());
                            // Any success reply counts as "collected"; the body is only logged,
                            // and the UI change goes through the Handler to the main thread.
                            handler.sendEmptyMessage(msgCollected);
                    }
                    @Override
                    public void onError(String error) {
                        Lg.i(logTag, "getRequestUserTopicCollectGet : error--> " + error);
                        // An error counts as "not collected" and only changes the state; the icon
                        // keeps the drawable the focus listener last set, which already matches
                        // state 1.
                        collectState = 1;
                    }
                }});
    }

    /**
     * Builds a RecordBean from navInfo, with null strings replaced by "", and sends it as fastjson
     * JSON. If navInfo is null, nothing is sent and the state set by the click stays.
     */
    private void addCollect(){
        if(navInfo != null){
            RecordBean bean = new RecordBean();
            bean.setVid(navInfo.getSubjectId());
            bean.setEpgId(navInfo.getEpgId());
            bean.setVname(navInfo.getName() == null ? "" : navInfo.getName());
            bean.setPosterFid(navInfo.getImgUrl() == null ? "" : navInfo.getImgUrl());
            bean.setAction(navInfo.getAction() == null ? "":navInfo.getAction());
            String beanStr = JSON.toJSONString(bean);
            HttpRequest.getInstance().excute("addTopicCollect", new Object[]{ beanStr,
                    new HttpResponseListener() {
                        @Override
                        public void onSuccess(String s) {
                            // Posts UpdateCollectEvent(3) to the default EventBus so that
                            // subscribers can react to the changed collection.
                            EventBus.getDefault().post(new UpdateCollectEvent(3));
                            Lg.i(logTag, "addTopicCollect : result--!!!!!!> " + s.toString());
                        }
                        @Override
                        public void onError(String error) {
                            Lg.i(logTag, "addTopicCollect : error--> " + error);
                            // The server did not store it, so the button shows "not collected" again.
                            collectState = 1;
                            // The icon is picked the same way the focus listener picks it for
                            // state 1, so the button looks as if it had never been toggled.
                            collectIconText.setBackgroundResource(collectView.hasFocus() ? R.drawable.topic_collection2 : R.drawable.topic_collection1);
                            collectLabelText.setText("收藏");
                        }
                    }});
        }
    }

    private void removeCollect(){
        if(navInfo != null){
            // The delete request sends a false flag and the subject id, the same id used by the
            // collect-state query.
            long vidCollect = navInfo.getSubjectId();
            HttpRequest.getInstance().excute("deleteTopicCollect", new Object[]{ false,vidCollect,
                    new HttpResponseListener() {
                        @Override
                        public void onSuccess(String s) {
                            EventBus.getDefault().post(new UpdateCollectEvent(3));
                            Lg.i(logTag, "deleteTopicCollect : result--!!!!!!> " + s.toString());
                        }
                        @Override
                        public void onError(String error) {
                            Lg.i(logTag, "deleteTopicCollect : error--> " + error);
                            // The server still has it, so the button shows "collected" again.
                            handler.sendEmptyMessage(msgCollected);
                        }
                    }});
        }
    }

   /**
    * Called by EventBus on the main thread. A type-2 message refreshes the video fragment when it
    * is the one mounted; every other message goes to currentFragment.
    */
   public void onEventMainThread(DetailEventBean bean){
        if(bean != null){
            if(bean.getMsgType() == 2 && videoFragment!=null && fragmentTag.equals("TopicVideoFragment")){
                videoFragment.setNotifyItem();
            }else{
                currentFragment.onEventMainThread(bean);
            }
        }
    }

    private void postErrorMessage(String error){
        // Message.obtain takes a pooled message, and the error text travels in obj, so the Handler
        // skips the dialog when obj is null.
        Message message = Message.obtain();
        message.what = msgDataError;
        message.obj = error;
        handler.sendMessage(message);
    }

    /**
     * The dialog's retry runs loadTopicData again and closes the dialog. Back and exit both close
     * it and finish the activity.
     */
    private void showErrorDialog(String errorMsg){
        CommonErrorDialog.Builder builder = new CommonErrorDialog.Builder(TopicStandardActivity.this,
                errorMsg, "抱歉，暂无专题数据", new CommonErrorDialog.CommonDialogListener() {
            @Override
            public void onTry(CommonErrorDialog dialog) {
                loadTopicData();
                dialog.dismiss();
            }

            @Override
            public void onBack(CommonErrorDialog dialog) {
                if(home_launch){
                }
                dialog.dismiss();
                TopicStandardActivity.this.finish();
            }

            @Override
            public void onExit(CommonErrorDialog dialog) {
                if(home_launch){
                }
                dialog.dismiss();
                TopicStandardActivity.this.finish();
            }
        });

        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // alive is cleared before super.onDestroy so that the Handler's error branch sees the
        // activity as gone from this point on.
        alive = false;
        super.onDestroy();
    }
}
