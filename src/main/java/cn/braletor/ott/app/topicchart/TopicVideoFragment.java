/*
 * Plays a list of topic videos in a player that sits in a window beside a focusable list, and can
 * switch it to full screen and back. setDate stores the navigation data and posts a handler
 * message; the handler fills the list from the first content block and starts item 0. Picking or
 * advancing an item calls startVideo, and the player's time callback drives the progress bar and a
 * "next" hint shown near the end of each video. Key, click and focus events are routed by the
 * shared isWindowed flag: in full screen the player gets keys first, and in the windowed state
 * focus moves between the video view and the list. A clock and connectivity receiver forwards
 * broadcasts to the player from onCreateView until onDestroy.
 */
package cn.braletor.ott.app.topicchart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.SharePrefUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.player.CIBNPlayerPage;
import cn.braletor.ott.lib.player.NormalPlayer;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class TopicVideoFragment extends TopicBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    private final String                TAG             = "TopicVideoFragment";
    /**
     * Read from shared preferences in setUI and passed to both the player menu and the player
     * page.
     */
    protected int videoSwitch;
    /**
     * Applied to the player page on each switch to full screen, so a change from onEventMainThread
     * takes effect at the next toggle.
     */
    protected int videoProportion;
    protected CImageView detail_bg3;

    public static TopicVideoFragment newInstance() {
        return new TopicVideoFragment();
    }
    private CTVRecyclerView topic_video_fragment_rv;
    private TextView   player_msg_tv;
    private ProgressBar topic_progressBar;
    private RelativeLayout topic_video_view;
    private TextView topic_video_name1;
    private ImageView focus;
    private RelativeLayout topic_video_view_rl;
    private TextView video_top_view;
    /**
     * One spring is shared by every bounce in handleRightest and handleDownest, so only one list
     * item animates at a time.
     */
    private SpringSystem springSystem = SpringSystem.create();
    Spring commonSpring = springSystem.createSpring();
    private TopicVideoItemAdapter topicVideoAdapter;
    /**
     * True while the video sits in its window with the list visible; toggleFullScreen is the only
     * place that flips it.
     */
    private boolean isWindowed=true;
    /**
     * widthBg and heightBg keep the container's windowed size; 0 means not yet captured.
     */
    private int widthBg;
    private int heightBg;
    private TextView video_next_text;
    private RelativeLayout topic_bottom_view;
    private NavigationInfoBean resultBean=null;
    private NormalPlayer normalPlayer=null;
    private List<NavigationInfoItemBean> contents=null;
    private CIBNPlayerPage cibnPlayerPage;
    /**
     * Inset applied on every side of the video view and the bottom view, both in setUI and when
     * toggleFullScreen restores the window.
     */
    private int delta = BaseApplication.focus_width;
    private TopicStandardActivity topicStandardActivity;
    /**
     * Stores the data and posts a message 100 ms later, so updateList runs on the handler's thread
     * instead of inside this call.
     */
    public void setDate(NavigationInfoBean resultBean) {
        this.resultBean=resultBean;
        handler.sendEmptyMessageDelayed(SET_DATE_MSG_Y,100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        root=inflater.inflate(R.layout.topic_video_fragment_layout,null);
        context=getActivity();
        topicStandardActivity = (TopicStandardActivity) getActivity();
        // Tension 100 with friction 1 gives a spring that swings past its end value several times
        // before it settles, which produces the bounce at the list edges.
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100.0, 1.0));
        // The receiver relies on context, so this call must come after context is set above;
        // onDestroy unregisters it.
        registeTimerReceiver();
        setUI();
        return root;
    }


    private View root;
    public Context context;

    private void setUI() {
        // Both settings default to 0 when unset. videoProportion is the ratio used in full screen.
        videoSwitch = SharePrefUtils.getInt("SETTING_VIDEO_SWICH",
                0);
        videoProportion = SharePrefUtils.getInt("SETTING_VIDEO_PROPORTION",
                0);
        detail_bg3= (CImageView) root.findViewById(R.id.detail_bg3);
        topic_bottom_view=(RelativeLayout)root.findViewById(R.id.topic_bottom_view);
        video_next_text=(TextView)root.findViewById(R.id.video_next_text);
        player_msg_tv=(TextView)root.findViewById(R.id.player_msg_tv);
        topic_progressBar=(ProgressBar)root.findViewById(R.id.topic_progressBar);
        topic_video_view=(RelativeLayout)root.findViewById(R.id.topic_video_view);
        RelativeLayout.LayoutParams topic_video_view_param = (RelativeLayout.LayoutParams) topic_video_view.getLayoutParams();
        if (topic_video_view_param!=null){
            topic_video_view_param.setMargins(delta, delta, delta, delta);
            topic_video_view.setLayoutParams(topic_video_view_param);
        }
        RelativeLayout.LayoutParams bottom_param = (RelativeLayout.LayoutParams) topic_bottom_view.getLayoutParams();
        if (bottom_param!=null){
            bottom_param.setMargins(delta,delta,delta,delta);
            topic_bottom_view.setLayoutParams(bottom_param);
        }
        // The player is configured and bound to its page before it is added to the layout, and the
        // same page object is later used for durations and screen ratios.
        normalPlayer=new NormalPlayer(context,null);
        normalPlayer.setMenu(true,videoProportion,videoSwitch);
        normalPlayer.setBottomMsgStyle(0);
        cibnPlayerPage=new CIBNPlayerPage(context,null,videoSwitch);
        normalPlayer.initPlayer(cibnPlayerPage);
        topic_video_view.addView(normalPlayer);
        topic_video_view.setVisibility(View.VISIBLE);
        topic_video_name1=(TextView) root.findViewById(R.id.topic_video_name1);
        topic_video_fragment_rv=(CTVRecyclerView)root.findViewById(R.id.topic_video_fragment_rv);
        // updateList may also create the adapter, so this check keeps a single instance.
        if(topicVideoAdapter==null) {
            topicVideoAdapter=new TopicVideoItemAdapter(getActivity());
        }
        topic_video_fragment_rv.setAdapter(topicVideoAdapter);
        topic_video_fragment_rv.setItemAnimator(new DefaultItemAnimator());
        topic_video_fragment_rv.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(20),0);
        topic_video_fragment_rv.setInterceptKeyEvent(true);
        // Fires only when focus is already on the list's edge. Right and down bounce the focused
        // child on key press, and both directions report the event handled, so focus stays in the
        // list on key up as well.
        topic_video_fragment_rv.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleRightest(topic_video_fragment_rv.getFocusedChild());
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
                    handleDownest(topic_video_fragment_rv.getFocusedChild());
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
        focus=(ImageView)root.findViewById(R.id.real_focus);
        video_top_view=(TextView)root.findViewById(R.id.video_top_view);
        topic_video_view_rl=(RelativeLayout)root.findViewById(R.id.topic_video_view_rl);
        topic_video_view.setOnClickListener(this);
        topic_video_view.setOnFocusChangeListener(this);
        topic_video_view.requestFocus();
        topic_video_view.setNextFocusUpId(R.id.topic_standard_collection);
        // In the windowed state, right from the video view jumps straight to the adapter's
        // focusedView; if that is null, the event falls through to normal focus search.
        topic_video_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction()==KeyEvent.ACTION_DOWN){
                    if (isWindowed){
                        if(topicVideoAdapter.focusedView!=null){
                            topicVideoAdapter.focusedView.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        topicVideoAdapter.setListener(new TopicVideoItemAdapter.VideoCilick() {
            @Override
            public void cilickUrl(int position, String videoUrl) {
                if (videoUrl!=null){
                    startVideo(position, videoUrl);
                }
            }

            @Override
            public void nextUrl(int position, String videoUrl) {
                topic_video_fragment_rv.smoothScrollToPosition(position);
                if (videoUrl!=null){
                    startVideo(position,videoUrl);
                }
            }
        });
        // Called with the playback position in milliseconds. A new, positive duration resets the
        // progress bar maximum and hides the next hint.
        normalPlayer.setVideoTime(new NormalPlayer.VideoTimeInterface() {
            @Override
            public void getVideoTime(long currentPostion) {
                if(cibnPlayerPage.getDuration()>0 && videoDuration!=cibnPlayerPage.getDuration()){
                    videoDuration= (int) cibnPlayerPage.getDuration();
                    topic_progressBar.setMax(videoDuration);
                    handler.sendEmptyMessage(SET_VIEW_INVISIBLE);
                }
                // show the "next" hint during the last 10 seconds
                if(cibnPlayerPage.getDuration()-10000<currentPostion){
                    if(video_next_text.getVisibility()!=View.VISIBLE){
                        handler.sendEmptyMessage(SET_VIEW_VISIBLE);
                    }
                }else{
                    if(video_next_text.getVisibility()!=View.INVISIBLE){
                        handler.sendEmptyMessage(SET_VIEW_INVISIBLE);
                    }
                }
                topic_progressBar.setProgress((int)currentPostion);
            }
        });

    }
    private int videoDuration;

    private final int SET_DATE_MSG_Y=54076;
    private final int  SET_DATE_MSG_N=54074;
    private final int SET_VIEW_VISIBLE=54060;
    private final int SET_VIEW_INVISIBLE=54061;
    /**
     * Created without an explicit looper, so messages run on the thread that built the fragment.
     * The UI changes for the hint and the list are all made here.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_DATE_MSG_Y:
                    updateList(0);
                    break;
                case SET_DATE_MSG_N:
                    // Shows a short toast, then still loads the list from whatever data is stored.
                    Toast.makeText(context,"数据获取失败",Toast.LENGTH_SHORT).show();
                    updateList(0);
                    break;
                case SET_VIEW_VISIBLE:
                    // No "next" hint for the last item: with 5 items, positions 0 to 3 show it and
                    // position 4 does not. contents must already be set by updateList.
                    if (position<(contents.size()-1) && video_next_text.getVisibility()!=View.VISIBLE){
                        video_next_text.setVisibility(View.VISIBLE);
                        player_msg_tv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case SET_VIEW_INVISIBLE:
                    if(video_next_text.getVisibility()!=View.INVISIBLE){
                        video_next_text.setVisibility(View.INVISIBLE);
                        // The player message only comes back if the video view holds focus,
                        // matching onFocusChange.
                        if(topic_video_view.hasFocus()){
                            player_msg_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 777:
                    topic_video_view.setVisibility(View.VISIBLE);
                    break;
                default:
                        break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Only block num of the content is used, and callers always pass 0. Nothing happens if that
     * block or its index list is missing. Item 0, if the list has one, starts playing at once.
     */
    private void updateList(int num) {
        if(topicVideoAdapter==null){
            topicVideoAdapter=new TopicVideoItemAdapter(getActivity());
        }
        if(resultBean!=null && resultBean.getContent()!=null
                && resultBean.getContent().size()>num
                && resultBean.getContent().get(num).getIndexContents()!=null){
            // contents is shared with startVideo and the handler, which index it by the position
            // of the playing item.
            contents=resultBean.getContent().get(num).getIndexContents();
            if(contents.size()>0)
                startVideo(0,contents.get(0).getActionUrl());
            topicVideoAdapter.setItems(contents);
            topicVideoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, int duration) {
        if (isWindowed){

        }else if(normalPlayer!=null){
            if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()==KeyEvent.ACTION_DOWN && normalPlayer.getKEYCODE_DPAD_LEFT()==1){
                return true;
            }else if(normalPlayer.onKeyDown(keyCode, event)){
                return true;
            }
        }

        // Back in full screen returns to the window instead of leaving the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
            if(!isWindowed ){
                toggleFullScreen();
                return true;
            }
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction()==KeyEvent.ACTION_DOWN){

        }
        // In the windowed state, down on the video view is consumed so focus does not leave it.
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction()==KeyEvent.ACTION_DOWN
                && isWindowed){
            if(topic_video_view.hasFocus()){
                return true;
            }
        }
        // Left in the windowed state pulls focus back to the video view from the list.
        if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()==KeyEvent.ACTION_DOWN ){
            if(isWindowed){
                topic_video_view.requestFocus();
            }
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction()==KeyEvent.ACTION_DOWN ){

        }
        // Keys not consumed above still reach the base class, and this method reports them as
        // unhandled.
        super.onKeyDown(keyCode, event, duration);
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(isWindowed){
            return super.onKeyUp(keyCode, event);
        }else if(normalPlayer!=null){
            normalPlayer.onKeyUp(keyCode, event);
            return true;
        }else{
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.topic_video_view:
                // The first click enlarges the video. In full screen a click is passed to the
                // player as OK, unless the player page's usetea flag is set.
                if (isWindowed){
                    toggleFullScreen();
                }else if (normalPlayer != null) {
                    if (cibnPlayerPage==null || !cibnPlayerPage.usetea){
                        normalPlayer.keyDown_ok();
                    }
                }
                break;

        }
    }
    /**
     * Toggles between the windowed state (isWindowed true, list shown) and full screen.
     */
    private void toggleFullScreen(){
        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) topic_video_view_rl.getLayoutParams();
        RelativeLayout.LayoutParams videoParams= (RelativeLayout.LayoutParams) topic_video_view.getLayoutParams();
        // The windowed size is captured once, on the first call. isWindowed starts true, so that call
        // always sees the windowed size, which the restore branch uses later.
        if(widthBg==0){
            // Captured before any change below, so it holds the windowed values from the layout.
            widthBg=parm.width;
            heightBg=parm.height;
        }
        if(isWindowed){
            isWindowed=false;
            // The title bar, top text, focus frame, list and bottom view are hidden, and the
            // activity must be a TopicStandardActivity for these calls.
            topicStandardActivity.hideTitleBar();
            video_top_view.setVisibility(View.GONE);
            // videoParams is edited in place and never set back. Its margins take effect through
            // the layout pass that the parent's setLayoutParams requests.
            videoParams.setMargins(0,0,0,0);
            // The container fills the screen.
            parm.width=RelativeLayout.LayoutParams.MATCH_PARENT;
            parm.height=RelativeLayout.LayoutParams.MATCH_PARENT;
            topic_video_view_rl.setLayoutParams(parm);
            focus.setVisibility(View.GONE);
            topic_video_fragment_rv.setVisibility(View.INVISIBLE);
            // Pointing up-focus at itself keeps focus on the video while in full screen.
            topic_video_view.setNextFocusUpId(topic_video_view.getId());
            normalPlayer.maxPlayer(true,null);
            if (cibnPlayerPage!=null){
                cibnPlayerPage.setPlayerScreen(videoProportion);
            }
            topic_bottom_view.setVisibility(View.GONE);
            detail_bg3.setVisibility(View.VISIBLE);
        }else{
            isWindowed=true;
            topicStandardActivity.showTitleBar();
            videoParams.setMargins(delta, delta, delta, delta);
            parm.width=widthBg;
            parm.height=heightBg;
            topic_video_view_rl.setLayoutParams(parm);
            focus.setVisibility(View.VISIBLE);
            video_top_view.setVisibility(View.VISIBLE);
            topic_video_fragment_rv.setVisibility(View.VISIBLE);
            // Restores the up-focus target used in the windowed state, as set in setUI.
            topic_video_view.setNextFocusUpId(R.id.topic_standard_collection);
            normalPlayer.maxPlayer(false,null);
            // The ratio reset to 0 is posted so it runs after the player's own resize from
            // maxPlayer has been handled.
            normalPlayer.post(new Runnable() {
                @Override
                public void run() {
                    if (cibnPlayerPage!=null){
                        cibnPlayerPage.setPlayerScreen(0);
                    }
                }
            });
            topic_bottom_view.setVisibility(View.VISIBLE);
            detail_bg3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The focus frame and player message appear only in the windowed state, and the message
        // stays hidden while the next hint is shown. Losing focus hides both in either state.
        switch (v.getId()){
            case R.id.topic_video_view:
                if (hasFocus) {
                    if (isWindowed){
                        focus.setVisibility(View.VISIBLE);
                        if(video_next_text.getVisibility()!=View.VISIBLE){
                            player_msg_tv.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    focus.setVisibility(View.INVISIBLE);
                    player_msg_tv.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    private IntentFilter filter;
    private void registeTimerReceiver(){
        filter = new IntentFilter();
        // Time ticks arrive each minute and connectivity changes as they happen; both go to the
        // player through timer_netReceiver.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(timer_netReceiver, filter);
    }
    private void unRegisteTimerReceiver(){
        // Uses the same context and receiver as registration, so it must follow a
        // registeTimerReceiver call.
        context.unregisterReceiver(timer_netReceiver);
    }

    private BroadcastReceiver timer_netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the player exists are dropped.
            if (normalPlayer!= null) {
                normalPlayer.onTimeNetReceive(context, intent);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the receiver and then tells the player the host is going away.
        super.onDestroy();
        unRegisteTimerReceiver();
        if (normalPlayer!=null){
            normalPlayer.onActivityDestroy();
        }

    }

    /**
     * Index of the item now playing, read by the handler to decide whether a next item exists.
     */
    private int position=0;
    public void startVideo(int position,String url){
        // The position is recorded before playback starts, even when url is null.
        this.position=position;
        if (normalPlayer!=null){
            if (url!=null) {
                try {
                    // Passes the item's metadata to the player page; the content id is parsed as a
                    // Long. Any exception here is caught so playback below still starts.
                    cibnPlayerPage.setVideoDisc(Long.valueOf(contents.get(position).getContentId()), contents.get(position).getSid(),
                            contents.get(position).getDisplayName(), 0,contents.get(position).getContentType(), 0, "",
                            url, "", 0);
                }catch (Exception e){
                }
                // The stream address is the CDN base plus "/view/" plus the item URL; for example,
                // a url of "a.m3u8" gives cdnUrl + "/view/a.m3u8".
                normalPlayer.setPlayDataSource(BaseApplication.cdnUrl + "/view/" + url, 0);
            }
            // The title changes only when position is inside the list and the item has a display
            // name.
            if(contents.size()>position && contents.get(position).getDisplayName()!=null)
                topic_video_name1.setText(contents.get(position).getDisplayName());
        }
    }

    @Override
    protected void onEventMainThread(DetailEventBean eventBean) {
        if (eventBean!=null){
            // Type 7 carries a new screen ratio as a decimal string; a non-numeric message makes
            // parseInt throw.
            if (eventBean.getMsgType()==7){
                videoProportion=Integer.parseInt(eventBean.getMsg());
            }
        }
    }

    public void setNotifyItem() {
        if (topicVideoAdapter!=null){
            // Lets the adapter put focus back on its remembered item.
            topicVideoAdapter.refocus();
        }
    }
    private Performer performer;
    private View springFocusView=null;
    /**
     * Bounces the focused list item sideways when right is pressed at the list's edge. The spring
     * starts at 5 and settles at 0, and the performer copies each value into the view's
     * translationX.
     */
    private void handleRightest(View currentView){
        if (currentView!=null){
            if (performer!=null
                    && springFocusView!=null
                    && springFocusView == currentView
                    && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())){
                // Repeated presses on the same view restart the bounce only when the spring is at
                // rest, or is on or below 0 within 1.5 of it. For example, at 3 the press is
                // ignored, and at -1 the bounce restarts from 5.
                synchronized (commonSpring) {
                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0
                            && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            }else{
                // Any other view or axis: the spring is snapped to its end value and detached from
                // the old performer first, so the previous view is left at its resting offset
                // before the spring is retargeted.
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if (performer==null){
                    performer=new Performer(currentView,View.TRANSLATION_X);
                }else{
                    performer.setTarget(currentView);
                    performer.setProperty(View.TRANSLATION_X);
                }
                commonSpring.addListener(performer);
                commonSpring.setCurrentValue(5);
                commonSpring.setEndValue(0);
                springFocusView=currentView;
            }
        }
    }
    /**
     * Same bounce as handleRightest but on translationY, for down at the list's edge. A change of
     * axis on the same view goes through the reset branch, because the property name no longer
     * matches.
     */
    private void handleDownest(View currentView){
        if (currentView!=null){
            if (performer!=null
                    && springFocusView!=null
                    && springFocusView == currentView
                    && performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())){
                synchronized (commonSpring) {
                    // Restarts only near the end of a swing, with the same thresholds as the
                    // right-edge case.
                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0
                            && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            }else{
                // Settles and detaches the spring before it is pointed at this view's vertical
                // axis.
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();

                if (performer==null){
                    performer=new Performer(currentView,View.TRANSLATION_Y);
                }else{
                    performer.setTarget(currentView);
                    performer.setProperty(View.TRANSLATION_Y);
                }

                commonSpring.addListener(performer);
                commonSpring.setCurrentValue(5);
                commonSpring.setEndValue(0);
                springFocusView=currentView;
            }
        }
    }

}
