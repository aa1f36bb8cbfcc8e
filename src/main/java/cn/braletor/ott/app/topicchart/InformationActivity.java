/*
 * Shows a video player beside a list of items for one chart tab and a menu of tabs, and keeps the
 * player's episode list in step with that list. Startup loads the tab menu and a channel header.
 * The first tab load pages up to four times looking for the item named by p2Param, shows the list
 * near it, then inserts the earlier items and starts playback. Network callbacks pass their
 * results to messageHandler, whose cases change the views and list fields. Player events reach
 * onEventMainThread to pick, advance or page episodes.
 */
package cn.braletor.ott.app.topicchart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.bean.ChannelBean;
import cn.braletor.ott.app.topicchart.bean.ChartsMenuBean;
import cn.braletor.ott.app.topicchart.bean.InformationInfoNewBean;
import cn.braletor.ott.app.topicchart.bean.InformationInfoResultNewBean;
import cn.braletor.ott.app.topicchart.bean.InformationListContent;
import cn.braletor.ott.app.topicchart.bean.MenuIF;
import cn.braletor.ott.bean.DetailChildBean;
import cn.braletor.ott.bean.VideoUrlInfoBean;
import cn.braletor.ott.bean.VideoUrlResultBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.SharePrefUtils;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.player.CIBNPlayerPage;
import cn.braletor.ott.lib.player.NormalPlayer;
import cn.braletor.ott.lib.tvrecyclerview.BaseLayoutManager;
import cn.braletor.ott.lib.utils.ImageUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.RecycleBitmap;
import cn.braletor.ott.app.topicchart.widgets.AutoTextViewInfor;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Click and focus callbacks are registered only on the video area; the menu and list report back
 * through their adapters' listener interfaces.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private CTVRecyclerView menuRecyclerView;
	private CTVRecyclerView listRecyclerView;
	private InformationMenueAdapter menuAdapter;
	private InformationListAdapter listAdapter;
	private ProgressBar loadingProgress;
	private TextView noDataText;
	private ProgressBar listLoadingProgress;
	/**
	 * Sent for every failed, malformed or empty list response; its case shows the list's empty
	 * text and clears isLoading.
	 */
	private static final int MSG_NO_LIST_DATA=444;
	private TextView listNoDataText;
	private IntentFilter timeFilter;
	private Performer translatePerformer;
	private TextView titleText;//标题
	private ImageView backgroundImage;//背景
	private ImageView leftImage;//左侧图片
	private RelativeLayout videoViewContainer;
	private RelativeLayout videoView;
	private RelativeLayout bottomView;
	protected CImageView shadeImage;
	private TextView topViewText;
	private TextView nextText;
	private TextView playerMsgText;
	private TextView yearText;
	private AutoTextViewInfor bottomTextView;
	private ProgressBar progressBar;
	private RelativeLayout menuListLayout;
	private RelativeLayout centerLayout;
	private ImageView playerBgImage;//loading图片
	private ImageView detailBgImage;//焦点背景默认
	private ImageView focusImage;//焦点背景图片
	private int videoDuration;
	protected int videoProportion;
	protected int videoSwitch;
	private int focusMargin;
	protected long savedPlayPosition;
	private CIBNPlayerPage playerPage;
	private final String logTag="InformationActivity";
	private NormalPlayer player=null;
	 SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ENGLISH);
	private boolean isNormalMode=true;
	/**
	 * One spring serves both slideViewUp and slideViewDown, so it only ever animates the list view
	 * that was nudged last.
	 */
	private SpringSystem springSystem=SpringSystem.create();
	Spring spring=springSystem.createSpring();
	private int savedWidth;
	private int savedHeight;
	/**
	 * Tabs built from the chart menu response; selectedMenuIndex and loadedMenuIndex index into
	 * this list.
	 */
	private List<MenuIF> menuItems=new ArrayList<>();
	/**
	 * Items the list adapter shows for the focused tab; switchMenuTab clears it before each other
	 * tab loads.
	 */
	private List<InformationListContent> listContents=new ArrayList<>();
	/**
	 * List of the tab being played; currentEpisodeIndex and player episode indexes point into it,
	 * and it outlives tab switches so returning to the playing tab needs no request.
	 */
	private List<InformationListContent> fullListContents=new ArrayList<>();
	/**
	 * Player episode entries built from list items by buildEpisodeList; grows by appending as
	 * fullListContents grows.
	 */
	List<DetailChildBean> episodeBeans=new ArrayList<>();
	/**
	 * Items that come before the target during the first load, held back until MSG_PREPEND_DONE
	 * inserts them at the head.
	 */
	private List<InformationListContent> prependContents=new ArrayList<>();
	/**
	 * True when p1Param is non-empty; then p1Param drives the menu and channel requests, and
	 * contentIdParam picks the starting tab.
	 */
	private boolean usesP1Param=false;
	/**
	 * Tab that has menu focus; it can differ from loadedMenuIndex, the tab whose list is playing.
	 */
	private int selectedMenuIndex=0;
	private int loadedMenuIndex=0;
	/**
	 * Set when a head page is shorter than pageSize or missing; it stops scroll paging and
	 * player-driven paging.
	 */
	private boolean listEndReached=false;
	/**
	 * 20, or 100 when p3Param is "2"; item counts are divided by it to get the next page number,
	 * so it has to stay fixed once loading starts.
	 */
	private int pageSize=20;
	private final int minScrollCount=4;
	private int currentEpisodeIndex=0;
	/**
	 * True while a list request is pending; it blocks further paging and moving focus from the
	 * menu into the list. The list handler cases clear it.
	 */
	public boolean isLoading=false;
	/**
	 * End flag for tail pages fetched for the player in playMode 2.
	 */
	private boolean tailEndReached=false;
	private View lastFocusedView=null;
	/**
	 * 0 normally, 2 when p3Param is "2"; in mode 2 Back does not leave full screen but falls
	 * through to super.onKeyDown.
	 */
	private int playMode=0;
	
	/**
	 * Lets onResume restart playback only after an onPause, not on the first resume.
	 */
	private boolean wasPaused=false;
	/**
	 * Last source handed to the player; onResume reopens it at savedPlayPosition.
	 */
	private String currentPlayUrl="";
	/**
	 * Set when a new source is handed to the player; position reports are then ignored until one
	 * at or below zero arrives.
	 */
	private boolean isSwitchingSource=false;
	private final int MSG_PLAYER_READY=54006;
	private final int MSG_MENU_READY=54076;
	private final int MSG_SHOW_NEXT=54060;//显示下一集
	private final int MSG_HIDE_NEXT=54061;//隐藏下一集
	private final int MSG_LIST_RESULT=666;
	private final int MSG_MENU_FOCUS=54066;
	private final int MSG_NO_MENU_DATA=54444;//没有数据
	private final int MSG_PREPEND_DONE=888;
	private final int MSG_LIST_UPDATE=999;
	
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity; each case below owns the view changes for one stage of loading or playback.
	 */
	private Handler messageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			
			case MSG_NO_LIST_DATA:
				listNoDataText.setVisibility(View.VISIBLE);
				listLoadingProgress.setVisibility(View.INVISIBLE);
				isLoading=false;
				break;
			case MSG_LIST_RESULT:
		// arg2 is the tab the response belongs to. A result for a tab the menu adapter no longer
		// selects is dropped, though isLoading is still cleared below.
		int arg2=msg.arg2;
		Lg.i(logTag, "arg1 00-------------->"+arg2);
		if(arg2==menuAdapter.selectedPosition){
			int arg1=msg.arg1;
			//初始化数据
			listLoadingProgress.setVisibility(View.INVISIBLE);
			// arg1 1 comes only from switchMenuTab returning to the playing tab; the cached list
			// is replayed and the playing item stays selected.
			if(arg1==1&&arg2==loadedMenuIndex){
				listContents.clear();
				listContents.addAll(fullListContents);
				listAdapter.initial=true;
				listAdapter.setContents(listContents,currentEpisodeIndex);
				listAdapter.notifyDataSetChanged();
				// Posted so the scroll runs after the adapter change is laid out; it scrolls to
				// two before the current item, e.g. index 7 scrolls to position 5.
				listRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						if(currentEpisodeIndex>2){
							listRecyclerView.scrollToPosition(currentEpisodeIndex-2);
						}
					}
				});
				Lg.i(logTag, "arg1 11-------------->"+fullListContents.size());
				if(fullListContents.size()<listContents.size()){
					Lg.i(logTag, "arg1 22-------------->"+fullListContents.size());
					notifyEpisodeList(false);
				}
				updateShadeVisibility(true);
			}else if(arg1==2&&arg2==loadedMenuIndex){
				notifyRemainingEpisodes();
			}else{
				//添加更多列表数据
				if(listContents.size()>pageSize){
					// The page went in after the items the list had before it (msg.obj). For
					// example, 20 items and a last page of 5 insert 5 at 20.
					int start=(Integer)msg.obj;
					listAdapter.notifyItemRangeInserted(start, listContents.size()-start);
					// Only the playing tab feeds the player; notifyEpisodeList copies listContents
					// into fullListContents and appends just the new entries to the player's list.
					if(arg2==loadedMenuIndex){
						if(fullListContents.size()<listContents.size()){
							notifyEpisodeList(false);
						}
					}
				}else{
					//显示第一个焦点
					listAdapter.setContents(listContents,-1);
					listAdapter.notifyDataSetChanged();
					listRecyclerView.smoothScrollToPosition(0);
					updateShadeVisibility(true);
				}
			}
		}
		// Cleared on every path, including results dropped for a stale tab.
		isLoading=false;
				break;
			case MSG_NO_MENU_DATA://没有菜单数据
				centerLayout.setVisibility(View.GONE);
				playerBgImage.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.INVISIBLE);
				break;
				
			// Second half of the first load. With pageSize 20 and the target at 7 of page 0, five
			// items wait here and currentEpisodeIndex is 2; this adds 5, giving 7, inserts them at
			// the head and selects 7.
			case MSG_PREPEND_DONE:
				if(prependContents.size()>0){
					currentEpisodeIndex+=prependContents.size();
					listContents.addAll(0, prependContents);
					listAdapter.notifyItemRangeInserted(0, prependContents.size());
					listAdapter.setSelectedPosition(currentEpisodeIndex);
					listAdapter.notifyItemChanged(currentEpisodeIndex);
					prependContents.clear();
				}
				// Playback first starts here: the episode list is rebuilt from the merged list,
				// and fullListContents gains the same items.
				playContent(listContents.get(currentEpisodeIndex));
				player.initEpisode(buildEpisodeList(listContents, true), 54007);
				player.notifyEpisode(episodeBeans, currentEpisodeIndex,true);
				player.setEpisodeSelect(currentEpisodeIndex);
				fullListContents.addAll(listContents);
				isLoading=false;
				updateShadeVisibility(true);
				break;
				
				// Shows the list with the target at its offset in the shortened list, then 500 ms
				// later MSG_PREPEND_DONE inserts the held-back head items.
				case MSG_LIST_UPDATE:
				listLoadingProgress.setVisibility(View.INVISIBLE);
				listAdapter.setContents(listContents,currentEpisodeIndex);
				listAdapter.notifyDataSetChanged();
				listRecyclerView.smoothScrollToPosition(currentEpisodeIndex);
				messageHandler.sendEmptyMessageDelayed(MSG_PREPEND_DONE, 500);
				break;
			case MSG_SHOW_NEXT://显示下一集按钮
				// Shown only when a next entry exists; with 10 entries, index 9 never shows it.
				if(currentEpisodeIndex<fullListContents.size()-1){
					if(nextText.getVisibility()!=View.VISIBLE){
						nextText.setVisibility(View.VISIBLE);
						playerMsgText.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case MSG_HIDE_NEXT://隐藏下一集按钮
				if(nextText.getVisibility()!=View.INVISIBLE){
					nextText.setVisibility(View.INVISIBLE);
					// The message text comes back only while the video area holds focus.
					if(videoView.hasFocus()){
						playerMsgText.setVisibility(View.VISIBLE);
					}
				}
				break;
			case MSG_MENU_READY://显示menu
				// First switchMenuTab call, while the menu adapter is not yet ready, picks the
				// starting tab and begins the target search.
				switchMenuTab(0);
				loadingProgress.setVisibility(View.INVISIBLE);
				centerLayout.setVisibility(View.VISIBLE);
				videoView.requestFocus();
				break;
			case MSG_MENU_FOCUS://选中menu
				int position=msg.arg1;
				// Focus changes post this 200 ms late, and it acts only if focus is still on that
				// tab, so quickly passing tabs 1, 2 and 3 loads only tab 3.
				if(position==selectedMenuIndex){
					switchMenuTab(position);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_activity_layout);
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100,1));
		// Receiver first, then views, then requests. loadChannelInfo comes after loadChartsMenu
		// because that call may fill in default parameters.
		registerTimeReceiver();
		initViews();
		loadChartsMenu();//加载菜单
		loadChannelInfo(epgIdParam);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(player !=null){
			player.stopTeaAdv();
		}
		wasPaused=true;
		if(playerPage!=null){
			playerPage.need2pauseForAct=true;
			// The position is read before pause so onResume can reopen the source where it
			// stopped.
			savedPlayPosition=playerPage.getCurrentPosition();
			playerPage.pause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(wasPaused&&playerPage!=null){
			playerPage.need2pauseForAct=false;
			playerPage.setHasNewDisc(true);
			// The whole source is reopened at the saved position rather than resumed;
			// setHasNewDisc(true) is set just before it.
			playerPage.setPlayDataSource(currentPlayUrl, savedPlayPosition);
		}
		wasPaused=false;
	}
	/**
	 * Reads the player settings, finds views, builds the player and wires key, focus, time and
	 * scroll listeners; it needs the layout already set by onCreate.
	 */
	private void initViews(){
		videoSwitch=SharePrefUtils.getInt("SETTING_VIDEO_SWICH", 0);
		videoProportion=SharePrefUtils.getInt("SETTING_VIDEO_PROPORTION", 0);
		playerBgImage=(ImageView) findViewById(R.id.detail_player_bg);//loading图片
		loadingProgress=(ProgressBar) findViewById(R.id.loading);
		noDataText=(TextView) findViewById(R.id.ctv_no_data);
		listLoadingProgress=(ProgressBar) findViewById(R.id.loading_list);
		listNoDataText=(TextView) findViewById(R.id.list_no_data);
		titleText=(TextView) findViewById(R.id.topic_information_title);
		backgroundImage=(ImageView) findViewById(R.id.information_img_bg);
		backgroundImage.setBackgroundResource(R.drawable.information_bg);
		leftImage=(ImageView) findViewById(R.id.topic_left_img);
		focusImage=(ImageView) findViewById(R.id.topic_focuse_bg);
		detailBgImage=(ImageView) findViewById(R.id.detail_bg3);
		shadeImage=(CImageView) findViewById(R.id.information_zgbg);
		bottomView=(RelativeLayout) findViewById(R.id.topic_bottom_view);
		menuListLayout=(RelativeLayout) findViewById(R.id.menu_list_rl);
		centerLayout=(RelativeLayout) findViewById(R.id.zhong_rl);
		nextText=(TextView) findViewById(R.id.video_next_text);
		playerMsgText=(TextView) findViewById(R.id.player_msg_tv);
		yearText=(TextView) findViewById(R.id.bottom_text_year);
		bottomTextView=(AutoTextViewInfor) findViewById(R.id.bottom_text);
		bottomTextView.setTextSize(0, DisplayUtils.getPxOnHDpi(31));
		bottomTextView.setMaxLines(2);
		bottomTextView.setEmptyWidth(260);
		bottomTextView.setSpacingFlag(false);
		progressBar=(ProgressBar) findViewById(R.id.topic_progressBar);
		videoView=(RelativeLayout) findViewById(R.id.topic_video_view);
		Bitmap detailBg = ImageUtils.ReadBitmapById(this.getApplicationContext(), R.drawable.detail_player_focuse_bg_new);//焦点背景
		// Negative margins from the focus bitmap's height: a 320 px bitmap gives 320*35/160 = 70
		// before scaling, then 34 scaled pixels are added back.
		this.focusMargin = -DisplayUtils.getPxAdaptValueBaseOnHDpi(((detailBg.getHeight() * 35) / 160)) + DisplayUtils.getPxOnHDpi(34);
		// The bitmap is loaded only for its height and freed at once.
		detailBg.recycle();
		RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) this.focusImage.getLayoutParams();
		if (focusParams != null) {
			focusParams.leftMargin = focusMargin;
			focusParams.rightMargin = focusMargin;
			focusParams.topMargin = focusMargin;
			focusParams.bottomMargin = focusMargin;
			this.focusImage.setLayoutParams(focusParams);
			this.detailBgImage.setLayoutParams(focusParams);
		}
		// Order matters: menu settings and bottom style go on the player before initPlayer
		// attaches the page, and only then is the player added to the view tree.
		player = new NormalPlayer(this,null);
		player.setMenu(true, videoProportion, videoSwitch);
		player.setBottomMsgStyle(54007);
		playerPage=new CIBNPlayerPage(this,null,videoSwitch);
		player.initPlayer(playerPage);
		videoView.addView(player);
		videoView.setVisibility(View.VISIBLE);
		topViewText = (TextView) findViewById(R.id.video_top_view);
		videoViewContainer=(RelativeLayout) findViewById(R.id.topic_video_view_rl);
		videoView.setOnClickListener(this);
		videoView.setOnFocusChangeListener(this);
		videoView.requestFocus();
		// Up from the video area keeps focus on it.
		videoView.setNextFocusUpId(videoView.getId());
		Lg.i(logTag, "p3Param -------------->"+p3Param);
		// p3Param "2" switches to 100-item pages and playMode 2 and enters full screen at once.
		if(p3Param!=null){
			if(p3Param.equals("2")){//是否是全屏数据
				pageSize=100;
				playMode=2;
				if(isNormalMode){
					toggleFullScreen();
				}
			}
		}
		titleText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		videoView.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only Right key-down in normal mode is consumed: it moves focus to the list's
				// selected item, or its first child, or to the menu when the list is empty.
				boolean res=false;
				if(isNormalMode){
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if(event.getAction()==KeyEvent.ACTION_DOWN){
								res=true;
								if(listAdapter.getItemCount()>0){
									boolean manual=listAdapter.requestSelectedFocus();
									listRecyclerView.requestFocus();
									listAdapter.endInitialFocus();
									if(!manual){
										listRecyclerView.getChildAt(0).requestFocus();
									}
								}else if(menuAdapter.getItemCount()>0){
									boolean manual=menuAdapter.requestSelectedFocus();
									menuRecyclerView.requestFocus();
									if(!manual){
										menuRecyclerView.getChildAt(0).requestFocus();
									}
								}
							}
							break;
					default:break;
					}
				}
				return res;
			}
		});
		player.setVideoTime(new NormalPlayer.VideoTimeInterface() {
			// Called with the current play position. While no switch is pending it updates the
			// progress bar, resets the bar's maximum when the duration changes and toggles the
			// next button.
			public void getVideoTime(long msg) {
				Log.d("curTime", "curTime-->msg:::::::"+msg);
				if(!isSwitchingSource){//切换源时抛出时间延迟
					if(playerPage.getDuration()>0){
						if(videoDuration!=playerPage.getDuration()){
							videoDuration=(int) playerPage.getDuration();
							progressBar.setMax(videoDuration);
							messageHandler.sendEmptyMessage(MSG_HIDE_NEXT);
						}
					}
					// Near the end the next button is shown: a duration of 600000 and position
					// 595000 exceed 600000 - 10000, so it shows.
					if(playerPage.getDuration()-10*1000<msg){
						if(nextText.getVisibility()!=View.VISIBLE){
							messageHandler.sendEmptyMessage(MSG_SHOW_NEXT);
						}
					}else{
						if(nextText.getVisibility()!=View.INVISIBLE){
							messageHandler.sendEmptyMessage(MSG_HIDE_NEXT);
						}
					}
					progressBar.setProgress((int) msg);
				}else{
					// After a new source, reports are skipped until one at or below zero clears
					// the flag, so the bar and next button only follow the new source's times.
					if(msg<=0){
						isSwitchingSource=false;
					}
				}
			}
		});
		menuRecyclerView=(CTVRecyclerView) findViewById(R.id.information_menue_rv);
		if(menuAdapter==null){
			menuAdapter=new InformationMenueAdapter(InformationActivity.this);
		}
		menuRecyclerView.setAdapter(menuAdapter);
		menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
		menuRecyclerView.setSpacingWithMargins(0, 0);
		menuRecyclerView.setInterceptKeyEvent(true);
		menuAdapter.setItemListener(new InformationMenueAdapter.InfoMenueInterface() {
			
			@Override
			public void setOnkeyLeft() {
				// Left from the menu goes to the list, or to the video area when the list is empty
				// or still loading.
				if(listAdapter.getItemCount()>0&&!isLoading){
					boolean manual=listAdapter.requestSelectedFocus();
					listRecyclerView.requestFocus();
					listAdapter.endInitialFocus();
					if(!manual){
						View view=listRecyclerView.getChildAt(0);
						if(view!=null){
							view.requestFocus();
						}
					}
				}else{
					videoView.requestFocus();
				}
			}
			
			@Override
			public void setOnkeyFocusChange(int position) {
				 // The focused tab is recorded at once; the tab switch itself waits for
				 // MSG_MENU_FOCUS.
				 selectedMenuIndex=position;
				 Message msg=messageHandler.obtainMessage();
				 msg.what=MSG_MENU_FOCUS;
				 msg.arg1=position;
				 messageHandler.sendMessageDelayed(msg, 200);
			}
		});
		listRecyclerView=(CTVRecyclerView) findViewById(R.id.information_list_rv);
		if(listAdapter==null){
			listAdapter=new InformationListAdapter(InformationActivity.this);
		}
		listRecyclerView.setAdapter(listAdapter);
		listRecyclerView.setSelectedItemAtCentered(true);
		listRecyclerView.setItemAnimator(new DefaultItemAnimator());
		listRecyclerView.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(20),0);
		listRecyclerView.setInterceptKeyEvent(true);
		listAdapter.setInfoListener(new InformationListAdapter.InfoListInterface() {
			
			@Override
			public void setOnkeyRight() {
				// Right from the list goes to the menu's selected tab, or its first child if none
				// is selected.
				if(menuAdapter.getItemCount()>0){
					boolean manual=menuAdapter.requestSelectedFocus();
					menuRecyclerView.requestFocus();
					menuAdapter.endInitialFocus();
					if(!manual){
						menuRecyclerView.getChildAt(0).requestFocus();
					}
				}
			}
		});
		listAdapter.setItemListener(new InformationListAdapter.InformationListInterface() {
			
			@Override
			public void cilickUrl(int position, String url) {
				if(url != null){
					// Clicking the playing item again does nothing. A click on another tab makes
					// that tab the playing one and rebuilds the player's whole episode list; on
					// the same tab the player only moves its selection.
					boolean sameTab=(loadedMenuIndex==selectedMenuIndex);
					if(!sameTab||currentEpisodeIndex!=position){
						currentEpisodeIndex=position;
						loadedMenuIndex=selectedMenuIndex;
						playContent(listContents.get(currentEpisodeIndex));
						if(!sameTab){
							notifyEpisodeList(true);
						}else{
							player.setEpisodeSelectPosition(position);
						}
					}
				}
			}
			
			@Override
			public void focusChangeUrl(int position, String url) {
				// The shade hides when focus is on one of the last two items and shows elsewhere
				// if there are more than minScrollCount items; with 10 items, focus on 8 hides it.
				if(position>=listContents.size()-2){
					if(shadeImage.getVisibility()==View.VISIBLE){
						shadeImage.setVisibility(View.GONE);
					}
				}else if(position<listContents.size()-2){
					if(listContents.size()>minScrollCount){
						if(shadeImage.getVisibility()==View.GONE){
							shadeImage.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		listRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Pages are requested once the last visible position comes within pageSize of the
				// end; with 40 items and pageSize 20, position 20 triggers page 40/20 = 2. Glide's
				// memory cache is cleared before each request.
				if(!listEndReached){
					int visibleCount=((BaseLayoutManager)listRecyclerView.getLayoutManager()).getLastVisiblePosition();
					if(listRecyclerView.getAdapter()!=null){
						if(visibleCount>=listRecyclerView.getAdapter().getItemCount()-pageSize){
							try{
								if(!isLoading){
									Glide.get(InformationActivity.this).clearMemory();
									int page=listContents.size()/pageSize;
									loadListPage(menuItems.get(selectedMenuIndex).getId(), page, pageSize, 1,selectedMenuIndex);
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent keyEvent){
		boolean result = true;
		
		// In full screen the player sees keys first, and a key it consumes stops here.
		if(!isNormalMode&&player !=null){
			if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&&keyEvent.getAction()==KeyEvent.ACTION_DOWN){
				// A Left key-down is swallowed when the player reports 1 for it.
				if(player.getKEYCODE_DPAD_LEFT()==1){
					return result;
				}
			}
			if(player.onKeyDown(keyCode, keyEvent)){
				return result;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK&&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// In mode 0 Back from full screen returns to normal layout and is consumed.
			if(playMode==0){
				if (!isNormalMode) {
					toggleFullScreen();//全屏模式下按返回键变回正常模式
					return result;
				}
			}else if(playMode==2){
				// In mode 2 normal mode is set so onKeyUp hands the key to super instead of the
				// player.
				isNormalMode=true;
			}
		}
		if(keyCode==KeyEvent.KEYCODE_DPAD_UP&&keyEvent.getAction() == KeyEvent.ACTION_DOWN){
			// Up and Down inside the list give the focused item a small spring bounce before
			// default handling.
			if(isNormalMode&&listRecyclerView.hasFocus()){
				slideViewUp(getCurrentFocus());
			}
		}
		if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN&&keyEvent.getAction() == KeyEvent.ACTION_DOWN){
			// Down on the video area is consumed, so focus cannot leave it downward.
			if(isNormalMode&&videoView.hasFocus()){
				return result;
			}else if(isNormalMode&&listRecyclerView.hasFocus()){
				slideViewDown(getCurrentFocus());
			}
		}
		// In normal mode Left sends focus to the video area; super.onKeyDown still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT&&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (isNormalMode) {
				videoView.requestFocus();
			}
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT&&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
		}
		result=super.onKeyDown(keyCode, keyEvent);
		return result;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = true;
		// In full screen every key-up goes to the player and reports handled.
		if(!isNormalMode&&player != null){
			player.onKeyUp(keyCode, event);
		}else{
			res = super.onKeyUp(keyCode, event);
		}
		return res;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_video_view://视频区
			if(isNormalMode){
				toggleFullScreen();
			}else if(player!=null&&(playerPage==null||!playerPage.usetea)){
				player.keyDown_ok();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {//视频区域
		case R.id.topic_video_view:
			// The focus frame and message text show only in normal layout; the text stays hidden
			// while the next button is visible.
			if (hasFocus) {
				if(isNormalMode){
					focusImage.setVisibility(View.VISIBLE);
					if(nextText.getVisibility()!=View.VISIBLE){
						playerMsgText.setVisibility(View.VISIBLE);
					}
				}
			}else{
				focusImage.setVisibility(View.INVISIBLE);
				playerMsgText.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * false always hides the shade; true shows it only with more than minScrollCount items, e.g. 5
	 * items with the minimum of 4.
	 */
	private void updateShadeVisibility(boolean show){
		if(!show){
			shadeImage.setVisibility(View.GONE);
		}else{
			if(listContents.size()>minScrollCount){
				shadeImage.setVisibility(View.VISIBLE);
			}else{
				shadeImage.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * rebuild true fills episodeBeans from scratch. false appends only entries past its current
	 * size, assuming listArr starts with the same items. For example, 20 beans and 40 entries adds
	 * entries 20 to 39. Returns the shared field, not a copy.
	 */
	public List<DetailChildBean> buildEpisodeList(List<InformationListContent> listArr,boolean rebuild){
		int j=0;
		if(rebuild){
			episodeBeans.clear();
		}else{
			j=episodeBeans.size();
		}
		for (int i=j; i < listArr.size(); i++) {
			DetailChildBean sBean = new DetailChildBean();
			sBean.setContentId(listArr.get(i).getContentId());
			sBean.setSid(listArr.get(i).getSid());
			sBean.setDisplayName(listArr.get(i).getDisplayName());
			sBean.setYear(listArr.get(i).getPlayTime());//year用作标签内容
			episodeBeans.add(sBean);
		}
		return episodeBeans;
	}
	
	/**
	 * Copies listContents into fullListContents first. true rebuilds the player list and selects
	 * currentEpisodeIndex; false appends only new entries and passes the last previously known
	 * index, e.g. 20 beans and 40 items pass 19.
	 */
	private void notifyEpisodeList(boolean refresh){
		fullListContents.clear();
		fullListContents.addAll(listContents);
		if(refresh){
			player.notifyEpisode(buildEpisodeList(listContents,refresh),currentEpisodeIndex,refresh);
		}else if(episodeBeans.size()<listContents.size()){
			int lastKnownIndex=0;
			if(episodeBeans.size()>0){
				lastKnownIndex=episodeBeans.size()-1;
			}
			player.notifyEpisode(buildEpisodeList(listContents,refresh),lastKnownIndex,refresh);
		}
	}
	private void notifyRemainingEpisodes() {
		// Same append as notifyEpisodeList(false), but from fullListContents, because tail pages
		// never reach listContents.
		if(episodeBeans.size()<fullListContents.size()){
			int lastKnownIndex=0;
			if(episodeBeans.size()>0){
				lastKnownIndex=episodeBeans.size()-1;
			}
			player.notifyEpisode(buildEpisodeList(fullListContents,false),lastKnownIndex,false);
		}
	}
	/**
	 * 注册时间广播接收器 接收网络切换 时间变化广播
	 */
	private void registerTimeReceiver(){
		// Clock ticks and connectivity changes are both forwarded to the player by timeReceiver.
		timeFilter=new IntentFilter();
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(timeReceiver, timeFilter);
	}
	/**
	 * 注销时间广播接收器
	 */
	private void unregisterTimeReceiver(){
		unregisterReceiver(timeReceiver);
	}
	/**
	 * 根据intent中的广播类型自动显示对应时间或者网络显示状态
	 */
	private  BroadcastReceiver timeReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(player !=null){
				player.onTimeNetReceive(context, intent);
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes registerTimeReceiver from onCreate before the player is told the activity is
		// going away.
		unregisterTimeReceiver();
		if(player !=null){
			player.onActivityDestroy();
		}
		RecycleBitmap.setRecycleBackground(backgroundImage);
	}
	
	
	private void toggleFullScreen() {
		RelativeLayout.LayoutParams parentLayoutParams=(RelativeLayout.LayoutParams) videoViewContainer.getLayoutParams();
		RelativeLayout.LayoutParams videoViewParams=(RelativeLayout.LayoutParams) videoView.getLayoutParams();
		// The normal size is captured on the first call only, so later calls keep restoring that
		// first size.
		if(savedWidth==0){
			savedWidth=parentLayoutParams.width;
			savedHeight=parentLayoutParams.height;
		}
		if (isNormalMode) {
			isNormalMode = false;
			topViewText.setVisibility(View.GONE);
			detailBgImage.setVisibility(View.GONE);
			videoViewParams.setMargins(0,0,0,0);
			// Full screen fills the parent with zero margins and hides the header, focus frame,
			// menu, list and bottom text.
			parentLayoutParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
			parentLayoutParams.height=RelativeLayout.LayoutParams.MATCH_PARENT;
			videoViewContainer.setLayoutParams(parentLayoutParams);
			focusImage.setVisibility(View.GONE);
			menuListLayout.setVisibility(View.INVISIBLE);
			videoView.setNextFocusUpId(videoView.getId());
			player.maxPlayer(true, null);
			bottomView.setVisibility(View.GONE);
		} else {//恢复到正常播放模式
			isNormalMode = true;
			// Normal layout restores the saved size with a margin of 35 scaled pixels on every
			// side and returns focus to the video area.
			int margin=DisplayUtils.getPxOnHDpi(35);
			videoViewParams.setMargins(margin,margin,margin,margin);
			parentLayoutParams.width=savedWidth;
			parentLayoutParams.height=savedHeight;
			videoViewContainer.setLayoutParams(parentLayoutParams);
			focusImage.setVisibility(View.VISIBLE);
			topViewText.setVisibility(View.VISIBLE);
			player.maxPlayer(false, null);
			bottomView.setVisibility(View.VISIBLE);
			detailBgImage.setVisibility(View.VISIBLE);
			videoView.requestFocus();
			menuListLayout.setVisibility(View.VISIBLE);
		}
	}

	
	private boolean switchMenuTab(int index){
		boolean res=false;
		listNoDataText.setVisibility(View.INVISIBLE);
		listLoadingProgress.setVisibility(View.VISIBLE);
		// First call, before the menu adapter is ready: it fills the adapter and loads page 0 with
		// loadType 0, which searches for the target item.
		if(!menuAdapter.dataReady){
			if(menuAdapter != null && menuItems.size()>0){
				int uIndex=index;
				// With p1Param in use, a tab whose id equals contentIdParam overrides index, and
				// both tab indexes move to it; with no match index stays.
				if(usesP1Param){
					if(contentIdParam!=null){
						for (int i = 0; i < menuItems.size(); i++) {
							if(contentIdParam.equals(menuItems.get(i).getId())){
								uIndex=i;
								loadedMenuIndex=uIndex;
								selectedMenuIndex=uIndex;
								break;
							}
						}
					}else{
						uIndex=index;
					}
				}
				menuAdapter.setMenus(uIndex,menuItems);
				listAdapter.imgType=menuItems.get(uIndex).getImgDirection();
				loadListPage(menuItems.get(uIndex).getId(),0,pageSize,0,uIndex);
			}
			res=true;
		}else{
			// Later calls clear the shown list and mark loading before anything is fetched, which
			// also blocks scroll paging meanwhile.
			isLoading=true;
			listContents.clear();
			listAdapter.notifyDataSetChanged();
			listAdapter.imgType=menuItems.get(index).getImgDirection();
			// Returning to the playing tab replays its cached list without a request. A count that
			// is not a multiple of pageSize means the last page was short. For example, 45 with
			// pageSize 20 leaves 5, so the list has ended; 40 leaves 0, so the next page may follow.
			if(index==loadedMenuIndex&&fullListContents.size()>0){
				int remainder=fullListContents.size()%pageSize;
				if(fullListContents.size()<pageSize||remainder!=0){
					listEndReached= true;
				}else{
					listEndReached=false;
				}
				Message msg=new Message();
				msg.what=MSG_LIST_RESULT;
				msg.arg1=1;
				msg.arg2=index;
				messageHandler.sendMessage(msg);
			}else{
				// Any other tab loads page 0 with loadType 1, handled by MSG_LIST_RESULT.
				loadListPage(menuItems.get(index).getId(),0,pageSize,1,index);
			}
		}
		return res;
	}

	private void loadChartsMenu() {
		// If either parameter is missing, all five parameters and the base EPG address are
		// replaced with built-in defaults.
		if(epgIdParam==null||contentIdParam==null){
			epgIdParam="1000";
			contentIdParam="310";
			p1Param="190";
			p2Param="259309";
			p3Param="0";
			BaseApplication.epgUrl="http://203.0.113.10:8010";
		}
		// An empty p1Param counts as absent, so contentIdParam is sent instead.
		usesP1Param=p1Param!=null&&!p1Param.equals("");
		String param=usesP1Param?p1Param:contentIdParam;
		loadingProgress.setVisibility(View.VISIBLE);
		HttpRequest.getInstance().excute("getChartsMenu", 
				new Object[]{BaseApplication.epgUrl, epgIdParam,param,1800, new SimpleHttpResponseListener<ChartsMenuBean>() {
					
					@Override
					public void onSuccess(Object result) {
						handleMenuResult((ChartsMenuBean) result);
					}
					@Override
					public void onError(String errMsg) {
						messageHandler.sendEmptyMessage(MSG_NO_MENU_DATA);
					}
					public void handleMenuResult(ChartsMenuBean result) {
						List<ChartsMenuBean.DataBean.ContentBean> list=result.getData().getContent();
						if(list!=null&&list.size()>0){
							// Each subject becomes a MenuIF whose id is the subject id as text;
							// the response list is cleared after copying.
							menuItems.clear();
							for (ChartsMenuBean.DataBean.ContentBean tabSubBean:list) {
								MenuIF mif=new MenuIF();
								mif.setId(String.valueOf(tabSubBean.getSubjectId()));
								mif.setName(tabSubBean.getName());
								mif.setImgDirection(tabSubBean.getImgDirection());
								menuItems.add(mif);
							}
							if(menuItems.size()>0){
								messageHandler.sendEmptyMessage(MSG_MENU_READY);
							}else{
								messageHandler.sendEmptyMessage(MSG_NO_MENU_DATA);
							}
							list.clear();
						}else{
							messageHandler.sendEmptyMessage(MSG_NO_MENU_DATA);
						}
					}
				}});
	}
	
	
	/**
	 * loadType 0 searches for the target, 1 pages a tab for the list, 2 pages the playing tab for
	 * the player. The callback carries loadType and menuIndex into handleListPage; page numbers
	 * start at 0.
	 */
	private void loadListPage(String columnid,int page,int pageSize,final int loadType,final int menuIndex) {
		isLoading=true;
		String url=BaseApplication.epgUrl+"/listContent?epgId="+epgIdParam+"&columnId="+columnid+"&pageNum="+page+"&pageSize="+pageSize;
		HttpRequest.getInstance().excute("getListProgramData", 
				new Object[]{url,3600, new SimpleHttpResponseListener<InformationInfoResultNewBean>() {
					
					@Override
					public void onSuccess(Object result) {
						handleResult((InformationInfoResultNewBean) result);
					}
					@Override
					public void onError(String errMsg) {
						messageHandler.sendEmptyMessage(MSG_NO_LIST_DATA);
					}
					public void handleResult(InformationInfoResultNewBean result) {
						handleListPage(result, loadType,menuIndex);
					}
				}});
	}
	private void handleListPage(InformationInfoResultNewBean result,int type,int menuIndex) {
		if(result!=null){
			// Only a code equal to "1000", ignoring case, with data present counts as a result;
			// anything else shows the empty text.
			if(result.getCode() != null && result.getCode().equalsIgnoreCase("1000")){
				if(result.getData()==null){
					messageHandler.sendEmptyMessage(MSG_NO_LIST_DATA);
					return;
				}
				// Size before merging; for loadType 1 it is the start of the inserted range in
				// MSG_LIST_RESULT.
				int oldSize=listContents.size();
				if(type!=2){
					listEndReached=mergeHeadPage(result.getData(), type);
				}else{
					tailEndReached=mergeTailPage(result.getData(), type);
				}
				if(type==0){
					//继续加载更多
					int page=(prependContents.size()+listContents.size())/pageSize;
					if(currentEpisodeIndex>0){
						if (listContents.size() > 0) {
							messageHandler.sendEmptyMessage(MSG_LIST_UPDATE);
						}else{
							//没有数据
							messageHandler.sendEmptyMessage(MSG_NO_LIST_DATA);
						}
					}else{
						// Without a found target, up to four pages are loaded; after page 3 (page
						// becomes 4) or a short page, the list is shown as is.
						if(page<4&&!listEndReached){
							loadListPage(menuItems.get(selectedMenuIndex).getId(),page,pageSize,0,menuIndex);
						}else{
							if (listContents.size() > 0) {
								messageHandler.sendEmptyMessage(MSG_LIST_UPDATE);
							}else{
								//没有数据
								messageHandler.sendEmptyMessage(MSG_NO_LIST_DATA);
							}
						}
					}
				}else if(type==1){
					Message msg=new Message();
					msg.what=MSG_LIST_RESULT;
					msg.arg2=menuIndex;
					msg.obj=oldSize;
					messageHandler.sendMessage(msg);
				}else if(type==2){
					Message msg=new Message();
					msg.what=MSG_LIST_RESULT;
					msg.arg1=2;
					msg.arg2=menuIndex;
					msg.obj=oldSize;
					messageHandler.sendMessage(msg);
				}
			}else{
				messageHandler.sendEmptyMessage(MSG_NO_LIST_DATA);
			}
		}else{
			messageHandler.sendEmptyMessage(MSG_NO_LIST_DATA);
		}
	}
	 /**
	  * Appends a head page to listContents and returns whether it was the last page. For loadType
	  * 0 it also locates p2Param and moves the items more than two before it into prependContents.
	  */
	 private boolean mergeHeadPage(InformationInfoNewBean data,int type) {
		boolean res=false;
		if (data.getListcontent() != null) {
			if (data.getListcontent().getContent() != null) {
				List<InformationListContent> contentsArray =new ArrayList<>();
				contentsArray.addAll(data.getListcontent().getContent());
				if (contentsArray.size() > 0) {
					if (type==0) {
						boolean find=false;
						for (int i = 0; i < contentsArray.size(); i++) {
							if(contentsArray.get(i).getContentId().equals(p2Param)){
								find=true;
								currentEpisodeIndex=i;
								if(listContents.size()>0){
									// Target on a later page: all items shown so far are held back
									// first.
									prependContents.addAll(listContents);
									listContents.clear();
								}
								break;
							}
						}
						// Target at 7 moves 5 items off the page front, leaving it at position 2;
						// with a previous 20 held back, MSG_PREPEND_DONE later gives 2+25 = 27,
						// i.e. page 1 offset 7.
						if(find&&currentEpisodeIndex>2){
							for (int i = 0; i < (currentEpisodeIndex-2); i++) {
								prependContents.add(contentsArray.get(0));
								contentsArray.remove(0);
							}
							currentEpisodeIndex=2;
						}
					}
					// The page is kept only if the focused tab is still the adapter's selected
					// tab; the end flag is computed either way.
					if(selectedMenuIndex==menuAdapter.selectedPosition){
						listContents.addAll(contentsArray);
						contentsArray.clear();
					}
					// Measured on the response list, not the trimmed copy, so trimming cannot fake
					// an end.
					if (data.getListcontent().getContent().size()<pageSize) {
						res =true;
					}
				} else {// 没有更新
					res =true;
				}
			} else {// 异常情况
				Lg.e(logTag, "mergeLayoutAndContent failed null , navId = ");
				res =true;
			}
		} else {// 异常情况
			Lg.e(logTag, "mergeLayoutAndContent failed null , navId = ");
			res =true;
		}
		return res;
	}
	 private boolean mergeTailPage(InformationInfoNewBean data,int type) {
			// Starts at true, so a missing or empty page ends tail paging; only a full page leaves
			// it open.
			boolean res=true;
			if (data.getListcontent() != null) {
				if (data.getListcontent().getContent() != null) {
					List<InformationListContent> contentsArray =new ArrayList<>();
					contentsArray.addAll(data.getListcontent().getContent());
					if (contentsArray.size() > 0) {
						if(selectedMenuIndex==menuAdapter.selectedPosition){
							fullListContents.addAll(contentsArray);
							contentsArray.clear();
						}
						
						if (data.getListcontent().getContent().size()<pageSize) {
							res =true;
						}else{
							res=false;
						}
					} else {// 没有更新
						res =true;
					}
				} else {// 异常情况
					Lg.e(logTag, "mergeLayoutAndContent failed null , navId = ");
					res =true;
				}
			} else {// 异常情况
				Lg.e(logTag, "mergeLayoutAndContent failed null , navId = ");
				res =true;
			}
			return res;
		}
	
	/**
	 * Shows the item's title and labels, then asks for its play address; handleVideoUrlResult
	 * starts playback.
	 */
	protected void playContent(final InformationListContent listContent) {
		if(listContent.getDisplayName()!=null){
			player.setPlayTitle(listContent.getDisplayName());
		}
		if(listContent.getPlayTime()!=null){
			yearText.setText(listContent.getPlayTime());
		}else{
			yearText.setText("");
		}
		if(listContent.getDisplayName()!=null&&!listContent.getDisplayName().equals("")){
			// Without a year label the text gets full width; with one, 260 units are kept free
			// beside it.
			if(yearText.getText().equals("")){
				bottomTextView.setEmptyWidth(0);
				bottomTextView.setText(listContent.getDisplayName());
			}else{
				bottomTextView.setEmptyWidth(260);
				bottomTextView.setAutoText(listContent.getDisplayName());
			}
		}else{
			bottomTextView.setText("未知");
		}
		// An item without a content id clears the player and sends no request.
		if(listContent.getContentId()==null||listContent.getContentId().equals("")){
			player.setPlayDataSource("", 0);
			return;
		}
		final String sid=String.valueOf(listContent.getSid());
		HttpRequest.getInstance().excute("getVideoUrl", 
				new Object[]{BaseApplication.epgUrl, epgIdParam, listContent.getContentId()+"", sid+buildUserParams(), 1800, new SimpleHttpResponseListener<VideoUrlResultBean>() {
					@Override
					public void onSuccess(Object result) {
						handleResult((VideoUrlResultBean) result);
						UmengHelper.playVideo(InformationActivity.this, listContent.getDisplayName(),  listContent.getContentType(), listContent.getSid()+"", "0", epgIdParam);
					}
					@Override
					public void onError(String errMsg) {
						player.setPlayDataSource("", 0);
						Lg.e(logTag,"getVideoUrl onError , "+( errMsg==null?"" : errMsg));
					}
					public void handleResult(VideoUrlResultBean result) {
						handleVideoUrlResult(result,listContent);
					}
				}});
	}
	/**
	 * Posted to the handler: the page is described with the item's data and an empty source, an
	 * error is logged and the bar set to 1.
	 */
	private void playFallback(final InformationListContent listContent){
		messageHandler.postDelayed(new Runnable(){
			public void run(){
				if(playerPage!=null){
					playerPage.setVideoDisc(Long.valueOf(listContent.getContentId()), listContent.getSid(), listContent.getDisplayName(), 0, listContent.getContentType(), 0, "", "", "", 0);
					playerPage.pause();
					playerPage.setPlayDataSource("",0);
				}
				player.setPlayDataSource("",0);
				playerPage.setErrorLogCatch("001","获取视频地址失败");
				progressBar.setProgress(1);
			}
		},0);
	}
	/**
	 * 处理VideoUrl 返回结果方法
	 * @param result
	 * @param content
	 */
	protected void handleVideoUrlResult(VideoUrlResultBean result,final InformationListContent content) {
		try {
			Lg.d(logTag, "getVideoUrl : result--> " + result);
			if(result == null){
				playFallback(content);
			}else{
				if(!result.getCode().equalsIgnoreCase("1000")){//返回失败
					playFallback(content);
				}else{
					if(result.getData() == null){
						playFallback(content);
					}else{
						// Every failure path, from no result to no media, ends in playFallback.
						if(result.getData().getMedia() == null || result.getData().getMedia().size() == 0){
							playFallback(content);
						}else{
							final VideoUrlInfoBean infoBean = result.getData();
							messageHandler.postDelayed(new Runnable(){
								public void run(){
									if(infoBean.getMedia() != null && infoBean.getMedia().size()>0){
										String url = "";
										// Only the first media entry counts: player type 3 plays
										// its code, 2 its url, and any other type a path built
										// from cdnUrl and its file id.
										if(infoBean.getMedia().get(0).getPlayertype()==3){
											url=infoBean.getMedia().get(0).getCode();//获取视频id
										}else if(infoBean.getMedia().get(0).getPlayertype()==2){
											url=infoBean.getMedia().get(0).getUrl();//获取播放地址
										}else{
											url= BaseApplication.cdnUrl+"/view/"+infoBean.getMedia().get(0).getFid();
										}
										if(playerPage!=null){
											playerPage.setVideoDisc(infoBean.getVid(), infoBean.getSid(), content.getDisplayName(), 0, content.getContentType(), 0, "", infoBean.getMedia().get(0).getFid(), infoBean.getMedia().get(0).getCode(), infoBean.getMedia().get(0).getPlayertype());
										}
										Lg.i(logTag, "url -------------->"+url);
										// Set before the source changes so the time callback
										// ignores positions until the new source reports zero or
										// less.
										isSwitchingSource=true;
										player.setPlayDataSource(url, 0);
										currentPlayUrl=url;
									}
								}
							},0);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String buildUserParams(){
		// An empty terminal id is replaced by a fixed default, and that value is kept in
		// BaseApplication for later calls.
		if(BaseApplication.publicTID.equals("")){
			BaseApplication.publicTID = "13407";
		}
		return "&projectId=" + String.valueOf(BaseApplication.projId) + "&appId=" + String.valueOf(BaseApplication.appId) + "&channelId=" + String.valueOf(BaseApplication.channelId) + "&cibnUserId=" +  String.valueOf(BaseApplication.userId) + "&termId=" + BaseApplication.publicTID + "&sessionId=" + BaseApplication.sessionId;
	}
	/**
	 * Bounces view 5 px down back to 0 on the shared spring. A new view rebinds the performer; the
	 * same view restarts only when the spring is at rest or within 1.5 of 0 from below.
	 */
	private void slideViewDown(final View view){
		if(view==null){
			return;
		}
		if(translatePerformer!=null&&lastFocusedView!=null&&lastFocusedView==view
				&&translatePerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())){
			synchronized (spring) {
				if(spring.isAtRest()||spring.getCurrentValue()<=0&&Math.abs(spring.getCurrentValue())<1.5){
					spring.setCurrentValue(5);
					spring.setEndValue(0);
				}
			}
		}else{
			// Before rebinding, the spring is snapped to its end value and stripped of listeners
			// so the previous view stops moving.
			spring.setCurrentValue(spring.getEndValue());
			spring.removeAllListeners();
			spring.setAtRest();
			if(translatePerformer==null){
				translatePerformer=new Performer(view, View.TRANSLATION_Y);
			}else{
				translatePerformer.setTarget(view);
				translatePerformer.setProperty(View.TRANSLATION_Y);
			}
			spring.addListener(translatePerformer);
			spring.setCurrentValue(5);
			spring.setEndValue(0);
			lastFocusedView=view;
		}
	}
	/**
	 * Same as slideViewDown but starts at -5, so the view bounces up.
	 */
	private void slideViewUp(final View view){
		if(view==null){
			return;
		}
		if(translatePerformer!=null&&lastFocusedView!=null&&lastFocusedView==view
				&&translatePerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())){
			synchronized (spring) {
				if(spring.isAtRest()||spring.getCurrentValue()<=0&&Math.abs(spring.getCurrentValue())<1.5){
					spring.setCurrentValue(-5);
					spring.setEndValue(0);
				}
			}
		}else{
			spring.setCurrentValue(spring.getEndValue());
			spring.removeAllListeners();
			spring.setAtRest();
			if(translatePerformer==null){
				translatePerformer=new Performer(view, View.TRANSLATION_Y);
			}else{
				translatePerformer.setTarget(view);
				translatePerformer.setProperty(View.TRANSLATION_Y);
			}
			spring.addListener(translatePerformer);
			spring.setCurrentValue(-5);
			spring.setEndValue(0);
			lastFocusedView=view;
		}
	}
	/**
	 * msgType 1 selects an index, 2 plays the next entry, 54007 fetches another tail page and
	 * 54009 sends OK when the episode panel is hidden.
	 */
	public void onEventMainThread(DetailEventBean eventBean){
		if(eventBean==null){
			return;
		}
		final int msgType=eventBean.getMsgType();
		if(msgType==1){
			// msg holds the index as text; the list view follows only when the playing tab has
			// focus, scrolling two above it, e.g. 6 to 4.
			final int episodeIndex=Integer.valueOf(eventBean.getMsg());
			if(fullListContents.size()>episodeIndex){
				player.setEpisodeSelect(episodeIndex);
				if(loadedMenuIndex==selectedMenuIndex&&currentEpisodeIndex!=episodeIndex){
					listAdapter.initial=true;
					listAdapter.setSelectedPosition(episodeIndex);
					listAdapter.notifyDataSetChanged();
					listRecyclerView.post(new Runnable() {
						@Override
						public void run() {
							if(episodeIndex>2){
								listRecyclerView.scrollToPosition(episodeIndex-2);
							}else{
								listRecyclerView.scrollToPosition(episodeIndex);
							}
						}
					});
				}
				currentEpisodeIndex=episodeIndex;
				playContent(fullListContents.get(episodeIndex));
			}
		}else if(msgType==2){//播放下一个
			// On the last entry nothing plays, and full screen is left unless playMode is 2.
			if(currentEpisodeIndex<fullListContents.size()-1){
				final int episodeIndex=currentEpisodeIndex+1;
				if(fullListContents.size()>episodeIndex){
					player.setEpisodeSelect(episodeIndex);
					if(loadedMenuIndex==selectedMenuIndex&&currentEpisodeIndex!=episodeIndex){
						listAdapter.initial=true;
						listAdapter.setSelectedPosition(episodeIndex);
						listAdapter.notifyDataSetChanged();
						listRecyclerView.post(new Runnable() {
							@Override
							public void run() {
								if(episodeIndex>2){
									listRecyclerView.scrollToPosition(episodeIndex-2);
								}
							}
						});
						if(isNormalMode){
							videoView.requestFocus();
						}
					}
					currentEpisodeIndex=episodeIndex;
					playContent(fullListContents.get(episodeIndex));
				}
			}else{
				if(!isNormalMode&&playMode!=2){
					toggleFullScreen();
				}
			}
		}else if(msgType==54007){//主动加载列表更多
			try{
				// Only in playMode 2 with neither end flag set: 100 entries at pageSize 100 fetch
				// page 1 of the playing tab.
				if(playMode==2&&!tailEndReached&&!listEndReached){
					int page=fullListContents.size()/pageSize;
					loadListPage(menuItems.get(loadedMenuIndex).getId(),page,pageSize,2,selectedMenuIndex);
					Lg.i(logTag, "54007 --------------66>"+page);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(msgType == 54009){
			if(player.getEpisodeLay()!=null&&player.getEpisodeLay().getVisibility()==View.GONE){
				player.keyDown_ok();
			}
		}
	}
	/**
	 * 填充右侧刊头信息
	 * @param epgid
	 */
	public void loadChannelInfo(final String epgid) {
		// Fills the header title and background from the channel whose subject id matches p1Param,
		// or contentIdParam when p1Param is not in use.
		HttpRequest.getInstance().excute("getChannelList", new Object[]{BaseApplication.epgUrl, epgid, 12*60*60, new SimpleHttpResponseListener<ChannelBean>(){
			@Override
			public void onSuccess(final Object result) {
				handleChannelResult((ChannelBean)result);
			}

			public void handleChannelResult(final ChannelBean channelBean) {
				if(channelBean == null || channelBean.getData() == null){
					return;
				}
				int subjectId = Integer.valueOf(usesP1Param?p1Param:contentIdParam);
				int index=-1;
				for(int i=0;i<channelBean.getData().size();i++){
					if(channelBean.getData().get(i).getSubjectId()==subjectId){
						index=i;
						break;
					}
				}
				ChannelBean.DataBean dataBean=null;
				if(index>=0){
					dataBean=channelBean.getData().get(index);
				}
				if(dataBean!=null){
					final ChannelBean.DataBean channel=dataBean;
					// Posted to messageHandler so the views change on its looper.
					messageHandler.post(new Runnable() {
						@Override
						public void run() {
							if(channel.getName() != null){
								titleText.setText(channel.getName());
							}
							if(channel.getBgImgUrl() != null && channel.getBgImgUrl().equals("")==false){
								ImageFetcher.getInstance().loadImage(channel.getBgImgUrl(), backgroundImage);
							}
						}
					});
				}
			}
		
			@Override
			public void onError(String errMsg) {
			}
			
		}});
	}
}
