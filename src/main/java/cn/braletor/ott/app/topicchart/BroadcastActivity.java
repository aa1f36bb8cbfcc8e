/*
 * Shows a paged carousel of broadcast items loaded from a topic-list request and plays the focused
 * item's action URL through an NVideoView. onCreate builds the pager and adapter, creates the
 * player, then starts the request, whose callback posts SUCCESS or TIMEOUT to a main-thread
 * handler that fills the adapter. Focus changes reported by the adapter drive playback: the very
 * first accepted focus plays at once, and later ones are debounced through playRunnable, with
 * focusedIndex, playingIndex and the two focused holders as the shared state. Source switches run
 * on a worker thread under the activity's lock, which onDestroy also takes before releasing the
 * player.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.adapter.RecyclingPagerAdapter;
import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.bean.NavigationInfoResultBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.ThreadExecutor;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.ijk.NVideoView;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BroadcastActivity extends BaseActivity{

    protected void onEventMainThread(String data) {
    }

    private ViewPager viewPager;
    private NavigationInfoBean navInfo;
    private View loadingView;
    private Handler handler = new Handler();
    /**
     * currentFocused is the holder of the latest accepted focus; lastFocused is the holder whose
     * play icon is currently shown, so switchFocusView can hide it again.
     */
    private TubatuAdapter.ViewHolder lastFocused,currentFocused;
    /**
     * Debounce delay in milliseconds: playback only follows a focus that stays put this long.
     */
    private final long focusDelay = 600;
    private NVideoView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        initViews();
        initPlayer();
        loadTopics();
    }

    private void initViews(){
        loadingView = findViewById(R.id.loading);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        adapter = new TubatuAdapter(this);
        adapter.setOnItemFocusedListener(new TubatuAdapter.OnItemFocusedListener() {
            @Override
            public void onItemFocused(TubatuAdapter.ViewHolder itemView, NavigationInfoItemBean bean, int position) {
                // The position given here is already wrapped into the item list, so focusedIndex
                // is always a valid index into adapter items. For example, page 153 with 10 items
                // arrives as 3.
                if(focusedIndex != position) {
                    // A null bean is ignored without touching focusedIndex or currentFocused, so a
                    // later focus on the same index still counts as a change.
                    if(bean != null) {
                        currentFocused = itemView;
                        focusedIndex = position;
                    }else{
                        return;
                    }
                    // Only the first accepted focus plays immediately. After that every focus
                    // change cancels and reposts playRunnable, so moving quickly across items 3, 4
                    // and 5 switches the source once, to 5.
                    if(playingIndex == -1){
                        changeFm(bean.getActionUrl());
                        switchFocusView();
                        playingIndex = focusedIndex;

                        UmengHelper.onCrifmClick(BroadcastActivity.this,bean.getName());
                    }else {
                        handler.removeCallbacks(playRunnable);
                        handler.postDelayed(playRunnable, focusDelay);
                    }
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(DisplayUtils.getPxOnHDpi(240));
    }

    private void initPlayer(){
        videoView = new NVideoView(this);
        // Playback begins from the prepared callback below, so a source set by changeFm starts
        // playing once the player has prepared it.
        videoView.initVideoView(2);
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                videoView.start();
            }
        });
    }

    private void loadTopics(){
        // When either parameter is null, both are replaced by fixed defaults before the request.
        if(epgIdParam == null || contentIdParam == null){
            epgIdParam = "1000";
            contentIdParam = "145";
        }
        loadingView.setVisibility(View.VISIBLE);
        HttpRequest.getInstance().excute("getTopicList", new Object[]{BaseApplication.epgUrl,epgIdParam,contentIdParam,86400,
                        new SimpleHttpResponseListener<NavigationInfoResultBean>() {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((NavigationInfoResultBean) o);
                            }

                            // A null result leaves navInfo unchanged. Missing or empty blocks are
                            // reported as TIMEOUT just like a network error, so the SUCCESS branch
                            // can rely on navInfo being non-null.
                            public void handleResult(NavigationInfoResultBean navInfoResult) {
                                if (navInfoResult != null) {
                                    navInfo = navInfoResult.getData();
                                }
                                if (navInfo == null || navInfo.getBlocks() == null || navInfo.getBlocks().size() <= 0) {
                                    messageHandler.sendEmptyMessage(TIMEOUT);
                                } else {
                                    messageHandler.sendEmptyMessage(SUCCESS);
                                }
                            }

                            @Override
                            public void onError(String s) {
                                messageHandler.sendEmptyMessage(TIMEOUT);
                            }
                        }
                });
    }

    /**
     * Called on the main thread from the focus listener and playRunnable. The outer null check
     * skips queuing any work once onDestroy has dropped the player.
     */
    public void changeFm(final String url){
        Log.i("TAG","changeFM:"+url);
        if(videoView != null){
            // The data source switch runs on a worker thread rather than the caller's. onDestroy
            // releases and drops the player under the same lock, so a switch still queued then
            // does nothing.
            ThreadExecutor.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    synchronized (BroadcastActivity.this) {
                        if(videoView != null){
                            videoView.changeDataSource(url);
                        }
                    }
                }
            });
        }
    }

    /**
     * Message codes for messageHandler; TIMEOUT covers both request errors and empty data, and
     * only hides the loading view.
     */
    protected final static int TIMEOUT = 2000;
    protected final static int SUCCESS = 2001;

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * these messages run on the main thread even though they are sent from the HTTP callback.
     */
    private Handler messageHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    loadingView.setVisibility(View.GONE);

                    ImageFetcher.getInstance().loadImage(navInfo.getBgImgUrl(), (ImageView)findViewById(R.id.iv_bg));
                    findViewById(R.id.activity_broadcast).setBackgroundResource(R.color.black_opacity_60);
                    ImageFetcher.getInstance().loadImage(navInfo.getImgUrl(), (ImageView)findViewById(R.id.iv_fm));
                    if(navInfo.getContent() != null && navInfo.getContent().size()> 0 ) {
                        // Only the first content entry's index contents are shown; if content is
                        // absent or empty, the pager stays empty and only the images appear.
                        adapter.addItems(navInfo.getContent().get(0).getIndexContents());
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted so it runs after the pager has the new count. Starting at
                                // page 150 leaves room to move left in the wrapped range, and it
                                // avoids raw page 0, whose focus the adapter never reports; with
                                // 10 items, page 150 shows item 0.
                                viewPager.setCurrentItem(150, false);
                            }
                        });
                    }
                    break;
                case TIMEOUT:
                    loadingView.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private int focusedIndex = -1;
    private int playingIndex = -1;

    /**
     * Runs focusDelay after the last focus change. The play icon always moves to the current
     * holder, but the source only changes when the focused index differs from the playing one.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            switchFocusView();
            if( playingIndex != focusedIndex) {
                // playingIndex is updated even when the item has no action URL, so refocusing that
                // item later does not retry it.
                playingIndex = focusedIndex;
                NavigationInfoItemBean bean = adapter.getItems().get(focusedIndex);
                if (bean != null && !TextUtils.isEmpty(bean.getActionUrl())) {
                    changeFm(bean.getActionUrl());
                    UmengHelper.onCrifmClick(BroadcastActivity.this,bean.getName());
                }
            }
        }
    };

    /**
     * Precondition: currentFocused is non-null; both callers run only after the focus listener has
     * set it.
     */
    private void switchFocusView(){
        if(lastFocused != null){
            lastFocused.playIcon.setVisibility(View.GONE);
        }
        currentFocused.playIcon.setVisibility(View.VISIBLE);
        lastFocused = currentFocused;
    }



    private TubatuAdapter adapter;
    /**
     * Set only when onPause actually paused a playing player, so onResume does not start a player
     * that was stopped or not yet prepared.
     */
    private boolean pausedOnPause;


    @Override
    protected void onPause() {
        super.onPause();
        if(videoView != null && videoView.isPlaying()){
            videoView.pause();
            pausedOnPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays on what onPause paused.
        if(videoView != null && pausedOnPause){
            pausedOnPause = false;
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced switch so it cannot touch views or queue a source change after
        // destruction.
        handler.removeCallbacks(playRunnable);
        // Same lock as the worker in changeFm, so release cannot overlap changeDataSource, and a
        // queued switch sees null afterwards.
        synchronized (this) {
            if(videoView != null){
                videoView.release();
                videoView = null;
            }
        }
    }

    /**
     * Binds items to pager pages of fixed size, wraps page positions onto the item list, and
     * animates each page with springs on focus, reporting focus to the activity through
     * OnItemFocusedListener.
     */
    public static class TubatuAdapter extends RecyclingPagerAdapter {
        private OnItemFocusedListener focusListener;

        public int itemWidth = DisplayUtils.getPxOnHDpi(302);
        public int itemHeight = DisplayUtils.getPxOnHDpi(400);
        /**
         * One spring system drives every spring created by this adapter across all item views.
         */
        SpringSystem springSystem =SpringSystem.create();

        private final List<NavigationInfoItemBean> items = new ArrayList<>();

        private final Context context;

        public TubatuAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends rather than replaces, so calling it twice duplicates items. Going from empty to
         * non-empty makes getCount jump from 0 to Integer.MAX_VALUE.
         */
        public void addItems(List<NavigationInfoItemBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public List<NavigationInfoItemBean> getItems(){
            return items;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // With no items, getCount is 0, so the pager should not request pages; this guard only
            // avoids the modulo by zero below.
            if (items.size() == 0) {
                return null;
            }
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ly_item_broadcase, parent, false);
                viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                viewHolder.backgroundImg = (ImageView) convertView.findViewById(R.id.iv_bg);
                viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
                viewHolder.picture = (ImageView)convertView.findViewById(R.id.iv_pic);
                viewHolder.fmName = (TextView) convertView.findViewById(R.id.tv_fm);
                viewHolder.nameText = (AlwaysMarqueeTextView) convertView.findViewById(R.id.tv_name);
                viewHolder.titleLayout = convertView.findViewById(R.id.ll_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The view is inflated against the pager with attachToRoot false, so its params come
            // from the pager; width and height are forced to the fixed item size in pixels.
            ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) convertView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;

            // Wraps the raw page position onto the list, e.g. page 153 with 10 items binds item 3.
            final NavigationInfoItemBean item = items.get(position % items.size());
            ImageFetcher.getInstance().loadImage(item.getImgBack(), viewHolder.backgroundImg);
            ImageFetcher.getInstance().loadImage(item.getImg(), viewHolder.picture, 0, R.drawable.fm_default);
            viewHolder.fmName.setText(item.getName());
            viewHolder.nameText.setText(item.getDisplayName());

            // The three springs are kept per item view in its tag. On rebind their listeners are
            // cleared, so Performers from earlier binds do not pile up; the focus listener below
            // replaces the previous one.
            final Spring[] springs;
            if (convertView.getTag(R.id.performer) != null) {
                springs = (Spring[]) convertView.getTag(R.id.performer);
                for (Spring spring : springs) {
                    spring.removeAllListeners();
                }
            } else {
                springs = new Spring[] {springSystem.createSpring(), springSystem.createSpring(), springSystem.createSpring()};
                convertView.setTag(R.id.performer, springs);
            }
            // The array order is fixed, 0 for scale, 1 for title Y and 2 for title X, because a
            // reused view gets its springs back from the tag by index.
            final Spring scaleSpring = springs[0];
            final Spring titleYSpring = springs[1];
            final Spring titleXSpring = springs[2];
            scaleSpring.addListener(new Performer(viewHolder.container, View.SCALE_X));
            scaleSpring.addListener(new Performer(viewHolder.container, View.SCALE_Y));
            titleYSpring.addListener(new Performer(viewHolder.titleLayout, View.TRANSLATION_Y));
            titleXSpring.addListener(new Performer(viewHolder.titleLayout, View.TRANSLATION_X));
            convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Current values are reset before the end values are set, so the focus
                        // animation always starts from the rest pose even if a blur animation was
                        // still running.
                        scaleSpring.setVelocity(0);
                        scaleSpring.setCurrentValue(1);
                        // Scales the card from 1 to 1.38 while the title slides 39 down and 80
                        // right in hdpi-based pixels.
                        scaleSpring.setEndValue(1.38);
                        titleYSpring.setCurrentValue(0);
                        titleYSpring.setEndValue(DisplayUtils.getPxOnHDpi(39));
                        titleXSpring.setCurrentValue(0);
                        titleXSpring.setEndValue(DisplayUtils.getPxOnHDpi(80));
                        viewHolder.backgroundImg.setVisibility(View.VISIBLE);
                        viewHolder.nameText.alwaysRun =true;
                        viewHolder.nameText.setMarquee(true);
                        Utils.startMarquee(viewHolder.nameText);
                        // Raw page 0 is never reported. The position passed is the wrapped item
                        // index, which the activity relies on for indexing items.
                        if(focusListener != null && position != 0){
                            focusListener.onItemFocused(viewHolder,item,position % items.size());
                        }
                    } else {
                        // On blur only the end values change, so the springs animate back from
                        // wherever they currently are.
                        scaleSpring.setEndValue(1);
                        titleYSpring.setEndValue(0);
                        titleXSpring.setEndValue(0);
                        viewHolder.nameText.alwaysRun =false;
                        viewHolder.nameText.setMarquee(false);
                        Utils.stopMarquee(viewHolder.nameText);
                        viewHolder.backgroundImg.setVisibility(View.GONE);
                    }
                }
            });
            return convertView;
        }

        // Effectively endless paging; positions wrap around the item list.
        @Override
        public int getCount() {
            if(items == null || items.size() == 0) {
                return 0;
            }else{
                return Integer.MAX_VALUE;
            }
        }

        /**
         * Kept in the view's tag for reuse, and handed to the activity so it can toggle playIcon
         * on the focused page.
         */
        class ViewHolder {
            RelativeLayout container;
            ImageView backgroundImg, playIcon,picture;
            TextView fmName;
            AlwaysMarqueeTextView nameText;
            View titleLayout;
        }

        public void setOnItemFocusedListener(OnItemFocusedListener focusListener){
            this.focusListener = focusListener;
        }

        public interface OnItemFocusedListener{
            /**
             * position is an index into the item list, already wrapped, not the raw pager page.
             */
            void onItemFocused(ViewHolder itemView,NavigationInfoItemBean bean, int position);
        }
    }
}
