/*
 * Shows a topic page made of a block list built from the NavigationInfoBean passed in the
 * arguments, with a live video header above it when action is "TopicZhLive". onCreateView reads
 * the arguments, builds the views and posts SET_DATE_MSG_Y. The handler then runs mergeData to
 * flatten the blocks into the paired lists newLaytItemList and newInfoItemBeanList, refreshes
 * Home3Adapter and, for live topics, requests the live status. The status reply drives
 * updateTimeUI, which shows a countdown or an end text, or fetches the play URL that reaches the
 * player through GET_LIVE_URL. D-pad keys, the RecyclerView focus handler and spring animations
 * move focus between the video and the list, hiding or showing the header, while a time-tick
 * receiver rechecks when a live stream ends.
 */
package cn.braletor.ott.app.topicchart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.app.topicchart.adapter.Home3Adapter;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.app.topicchart.holders.ScrollHorizontalCacheHolder;
import cn.braletor.ott.app.topicchart.holders.TagItemHolder;
import cn.braletor.ott.bean.BlockType;
import cn.braletor.ott.bean.DetailChildBean;
import cn.braletor.ott.bean.NavigationBlock;
import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.JNIRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.SharePrefUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.player.BasePlayer;
import cn.braletor.ott.lib.player.BasePlayerPage;
import cn.braletor.ott.lib.player.CIBNPlayerPage;
import cn.braletor.ott.lib.player.LivePlayer;
import cn.braletor.ott.lib.tvrecyclerview.BaseLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.HomeSpannableGridLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;
import cn.braletor.ott.livebean.DetailChildFatherBean;
import cn.braletor.ott.livebean.LiveUrlBean;
import cn.braletor.ott.livebean.LiveUrlFatherBean;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicZhFragment extends TopicBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
	
	private final String TAG = "TopicZhFragment";
	
	public Context context;
	private View root;
	private TopicStandardActivity topicStandardActivity;
	protected CImageView detail_bg3;
	/**
	 * Set true only by mergeData, and only when both merged lists are non-empty. It gates moving
	 * focus down from the video into the list and the first-focus step.
	 */
	protected boolean hasNavBlock = false;
	/**
	 * Read from the arguments in onCreateView. For live topics mergeData removes the first item,
	 * and sometimes the first block, from this bean in place.
	 */
	private NavigationInfoBean resultBean = null;
	
	/**
	 * Compared against "TopicZh" and "TopicZhLive". Any other value skips every branch that is
	 * specific to either.
	 */
	private String action = "";
	private String epgIdParam = "";
	
	/**
	 * Margin around the windowed video. setHeaderUI applies it and toggleFullScreen restores it
	 * when leaving full screen.
	 */
	private int delta = BaseApplication.focus_width;
	
	private RelativeLayout topic_video_view;
	private ImageView focus;
	
	private LinearLayout player_msg_tv;
	private TextView live_msg_tv;
	
	protected BasePlayer normalPlayer;
	protected BasePlayerPage cibnPlayerPage;
	
	/**
	 * Paired with newInfoItemBeanList by index, so entry i of each list describes the same grid
	 * cell. mergeData clears both lists and always adds to them in pairs.
	 */
	protected List<LayoutItem> newLaytItemList = new ArrayList<LayoutItem>();
	protected List<NavigationInfoItemBean> newInfoItemBeanList = new ArrayList<NavigationInfoItemBean>();
	protected Home3Adapter adapter;
	private CTVRecyclerView recyclerView;
	private View recyclerV;
	private HomeSpannableGridLayoutManager gridLayoutManager;
	private RelativeLayout recyclerview_rl;
	
	private RelativeLayout topic_zh_rl_f;
	private RelativeLayout topic_video_view_rl;
	private RelativeLayout topic_video_view_rl2;
	private TextView topic_zh_tv1;
	private TextView topic_zh_tv2;
	private TextView video_top_view;
	private int widthBg;
	private int heightBg;
	/**
	 * Both values are read from SharePrefUtils in setHeaderUI. videoProportion can later change
	 * through a type 7 event while in full screen.
	 */
	protected int videoSwitch;
	protected int videoProportion;
	
	/**
	 * commonSpring drives the sideways bounce in handleLeftest and handleRightest. onCreateView
	 * gives it tension 100 and friction 1.
	 */
	private SpringSystem springSystem = SpringSystem.create();
	Spring commonSpring = springSystem.createSpring();
	
	/**
	 * False while the video fills the screen. Key handling, clicks and focus visuals all branch on
	 * this flag.
	 */
	private boolean isWindowed = true;
	
	private boolean isUp = false;
	
	/**
	 * Set true by setFirstFocus and false when UP moves focus toward the header or the collect
	 * button.
	 */
	private boolean focusInList = false;
	/**
	 * The first item of the first content block, taken out by mergeData for live topics. myLid,
	 * mySid and liveName come from it.
	 */
	private NavigationInfoItemBean indexContent;
	private String liveName = "";
	private long myLid = 0;
	private long mySid = 0;
	protected boolean pause_need_pause = false;
	
	/**
	 * time is the countdown in seconds. goTime and toTime are the start and end times in ms copied
	 * by getTime. isPlay is the state getTime derives: -1 before any status, 0 not started, 1 to 3
	 * copied from the status, 5 otherwise.
	 */
	private long time = 0;
	private long toTime = 0;
	private long goTime = 0;
	private int isPlay = -1;
	/**
	 * While false, the time-tick receiver queues no end-of-live checks. LIVE_END_MSG clears it,
	 * and updateTimeUI or a failed status request sets it again.
	 */
	private boolean isRemove = true;
	/**
	 * The isPlay value at the moment the last URL reached the player. updateTimeUI fetches a URL
	 * again only when isPlay differs from it.
	 */
	private int playerFlag = -1;
	private DetailChildBean liveStatusBean;
	/**
	 * Used only for "TopicZh". headerHiddenOffset stores the scroll offset plus 1 at the moment
	 * the header was hidden.
	 */
	private boolean headerHidden = false;
	private int headerHiddenOffset = -1;
	private LiveUrlBean liveUrlBean;
	private String myUrl;
	
	/**
	 * The view that commonSpring currently animates through performer. Left and right bounces
	 * restart only when they hit this same view.
	 */
	private View springFocusView = null;
	private Performer performer;
	
	/**
	 * Set true by FIRST_FOCUS_MSG and by the 999 message. For live topics showHeader sets it
	 * false. While it is false, DOWN is consumed and a click does not enter full screen.
	 */
	private boolean isListBottom = false;
	
	/**
	 * Message codes for handler. Each one marks one step of the data, countdown and playback flow.
	 */
	private final int SET_DATE_MSG_Y=54076,FOCUS_VIDEO_MSG = 54000,FIRST_FOCUS_MSG =54008,URL_NULL=5544,COUNTDOWN_MSG=5566,GET_LIVE_URL=5588,UPDATE_LIVE=5577;
	private final int UPDATE_UI = 4444;
	private final int LIVE_END_MSG =5500;
	/**
	 * Handler created without an explicit Looper, so it is bound to the looper of the thread that
	 * constructs the fragment. Network callbacks post here instead of touching views directly.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// adapter exists exactly when resultBean is non-null, because setRecyclerUI runs only
			// in that case. FIRST_FOCUS_MSG is queued 500 ms later whether or not there was data.
			case SET_DATE_MSG_Y:
				if(resultBean!=null) {
					mergeData();
					adapter.notifyDataSetChanged();
					if(action.equals("TopicZhLive")) {
						requestLiveStatus(myLid,mySid);
					}
				}
				handler.sendEmptyMessageDelayed(FIRST_FOCUS_MSG, 500);
				
				break;
			// Sent 500 ms after showHeader so that the header spring starts before focus moves
			// back to the video. It also ends the isUp guard.
			case FOCUS_VIDEO_MSG:
				topic_video_view.requestFocus();
				topicStandardActivity.setCollectFocusable(true);
				isUp = false;
				break;
			// Only "TopicZh" pages that have blocks get automatic list focus. The title bar that
			// setUI hid is shown here in every case.
			case FIRST_FOCUS_MSG:
				if(action.equals("TopicZh")) {
					if(hasNavBlock) {
						setFirstFocus();
						scrollToTop(true);
					}
				}
				topicStandardActivity.showTitleBar();
				isListBottom = true;
				break;
			// Shared error display for a missing status, a failed status request and any isPlay
			// value outside 0 to 3.
			case UPDATE_UI:
				live_msg_tv.bringToFront();
				live_msg_tv.setVisibility(View.VISIBLE);
				live_msg_tv.setText("后台数据异常");
				break;
			// msg.obj holds the boxed sid passed by noUrlMsg. The player receives an empty data
			// source in place of a URL.
			case URL_NULL:
				Toast.makeText(getActivity(), "播放地址获取失败", Toast.LENGTH_SHORT).show();
				if (cibnPlayerPage!=null) {
					cibnPlayerPage.pause();
				}
				long slid2 = (Long)msg.obj;
				cibnPlayerPage.setVideoDisc(myLid,
						slid2, liveName, 2, "", 0, "", "", "", 0);
				normalPlayer.setPlayDataSource("",0);
				
				cibnPlayerPage.setErrorLogCatch("001", "获取视频地址失败");
				
				break;
			case COUNTDOWN_MSG:
				setStartTime();
				break;
			// Only the first media entry is used. A non-empty fid gives cdnUrl + "/view/" + fid
			// with playerType 0, so fid "abc" gives cdnUrl/view/abc. Otherwise the entry's own url
			// is used with playerType 2.
			case GET_LIVE_URL:
				live_msg_tv.setVisibility(View.GONE);
				long slid = (Long)msg.obj;
				
				if(liveUrlBean==null||liveUrlBean.getMedia()==null||liveUrlBean.getMedia().size()<=0) {
					Toast.makeText(getActivity(), "播放地址获取失败", Toast.LENGTH_SHORT).show();
					if (cibnPlayerPage!=null) {
						cibnPlayerPage.pause();
					}
					cibnPlayerPage.setVideoDisc(myLid,
							slid, liveName, 2, "", 0, "", "", "", 0);
					normalPlayer.setPlayDataSource("",0);
					break;
				}
				
				int playerType = 0;
				String fid = liveUrlBean.getMedia().get(0).getFid();
				if(fid!=null && !fid.equals("")){
					myUrl = BaseApplication.cdnUrl+"/view/"+fid;
				}else{
					playerType = 2;
					myUrl = liveUrlBean.getMedia().get(0).getUrl();
				}
				
				cibnPlayerPage.setVideoDisc(myLid,
						slid, liveName, 2, "", 0, "", myUrl, "", playerType);
				normalPlayer.setPlayDataSource(myUrl,0);
				// Records the state that produced this URL, so a later status with the same isPlay
				// does not fetch the URL again.
				playerFlag = isPlay;
				break;
			case UPDATE_LIVE:
				updateTimeUI();
				break;
			case LIVE_END_MSG:
				// The local clock plus BaseApplication.timeDvalue is compared against the end
				// time. isRemove=false stops the time-tick receiver from queuing more checks until
				// updateTimeUI, or a failed status request, sets it back.
				if(System.currentTimeMillis()+BaseApplication.timeDvalue > toTime) {
					isRemove =false;
					requestLiveStatus(myLid,mySid);
				}
				break;
			// Sent 500 ms after showHeader to allow DOWN and clicks on the video again.
			case 999:
				isListBottom = true;
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private int mIndex;
	protected boolean isShowHeader = true;
	private boolean move =false;
	private boolean smoothScroll=false;
	
	/**
	 * The bean is stored with putSerializable and the two strings under "action" and "epgIdParam".
	 * onCreateView reads all three back.
	 */
	public static TopicZhFragment newInstance(NavigationInfoBean bean, String action, String epgId) {
		TopicZhFragment fragment = new TopicZhFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		bundle.putString("action", action);
		bundle.putString("epgIdParam", epgId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * ACTION_TIME_TICK arrives once per minute. For a playing live topic that has an end time, a
	 * tick after the end queues LIVE_END_MSG at once, and one before it queues a check 30 s later.
	 * For example, with the end at 10:00:20, the tick at 10:00 queues a check at 10:00:30, which
	 * then requests the status.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
        	if(intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
        		if(isRemove&&isPlay==1) {
        			if(action.equals("TopicZhLive")) {
	            		if(toTime>0) {
	    					if(System.currentTimeMillis()+BaseApplication.timeDvalue > toTime) {
	    						handler.sendEmptyMessage(LIVE_END_MSG);
	    					}else {
	    						handler.sendEmptyMessageDelayed(LIVE_END_MSG, 1000 * 30);
	    					}
	            		}
        			}
            	}
        	}
        }
    };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: setUI finds the views that setHeaderUI uses, and action must be read
		// before the live header is built. The receiver registered here is unregistered in
		// onDestroy.
		root = inflater.inflate(R.layout.topic_zh_fragment_layout, null);
		context = getActivity();
		topicStandardActivity = (TopicStandardActivity) getActivity();
		commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
		getActivity().registerReceiver(broadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		
		if(getArguments().getString("epgIdParam")!=null) {
			epgIdParam = getArguments().getString("epgIdParam");
		}
		
		if(getArguments().getSerializable("bean")!=null) {
			resultBean = (NavigationInfoBean)getArguments().getSerializable("bean");
		}
		
		// Runs before action is read, so its hideTitleBar call applies to every page type.
		setUI();
		if(getArguments().getString("action")!=null) {
			action = getArguments().getString("action");
			if(action.equals("TopicZhLive")) {
				setHeaderUI();
			}
		}
		
		if(resultBean!=null) {
			setRecyclerUI();
		}
				
		// The data merge is deferred to the handler, so it runs after the views built above exist.
		handler.sendEmptyMessageAtTime(SET_DATE_MSG_Y, 100);
		
		return root;
	}

	/**
	 * Hides the title bar until FIRST_FOCUS_MSG shows it again, and looks up the views both page
	 * types share.
	 */
	private void setUI() {
		topicStandardActivity.hideTitleBar();
		topic_video_view = (RelativeLayout) root.findViewById(R.id.topic_video_view);
		live_msg_tv = (TextView) root.findViewById(R.id.live_msg_tv);
		player_msg_tv = (LinearLayout) root.findViewById(R.id.player_msg_tv);
		detail_bg3 = (CImageView) root.findViewById(R.id.detail_bg3);
	}
	
	/**
	 * Live topics only. Builds the LivePlayer around cibnPlayerPage inside topic_video_view and
	 * gives that view the first focus. It fills the title and slogan from the first item of the
	 * first content block, which works because mergeData has not yet removed that item.
	 */
	private void setHeaderUI() {
		videoSwitch = SharePrefUtils.getInt("SETTING_VIDEO_SWICH", 0);
		videoProportion = SharePrefUtils.getInt("SETTING_VIDEO_PROPORTION", 0);
		
		topic_video_view.setNextFocusUpId(R.id.topic_standard_collection);
		RelativeLayout.LayoutParams parmentParams = (RelativeLayout.LayoutParams) topic_video_view.getLayoutParams();
		if (parmentParams != null) {
			// delta is the windowed margin. toggleFullScreen restores the same value when it leaves full
			// screen.
			parmentParams.setMargins(delta, delta, delta, delta);
			topic_video_view.setLayoutParams(parmentParams);
		}

		normalPlayer = new LivePlayer(context, null);
		normalPlayer.setMenu(true, videoProportion, videoSwitch);
		normalPlayer.setBottomMsgStyle(0);
		cibnPlayerPage = new CIBNPlayerPage(context, null, videoSwitch);
		normalPlayer.initPlayer(cibnPlayerPage);
		topic_video_view.addView(normalPlayer);
		topic_video_view.setVisibility(View.VISIBLE);
		
		topic_zh_rl_f = (RelativeLayout) root.findViewById(R.id.topic_zh_rl_f);
		topic_video_view_rl = (RelativeLayout) root.findViewById(R.id.topic_video_view_rl);
		topic_video_view_rl.setVisibility(View.VISIBLE);
		
		topic_video_view_rl2 = (RelativeLayout) root.findViewById(R.id.topic_video_view_rl2);

		topic_video_view_rl2.setVisibility(View.VISIBLE);

		topic_zh_tv1 = (TextView) root.findViewById(R.id.topic_zh_tv1);
		topic_zh_tv2 = (TextView) root.findViewById(R.id.topic_zh_tv2);
		video_top_view = (TextView) root.findViewById(R.id.video_top_view);
		
		focus= (ImageView) root.findViewById(R.id.focus2);
		
		topic_video_view.setOnClickListener(this);
		topic_video_view.setOnFocusChangeListener(this);
		topic_video_view.requestFocus();
		
		topic_video_view.setNextFocusUpId(R.id.topic_standard_collection);
		
		if(resultBean!=null&&resultBean.getContent()!=null&&resultBean.getContent().size()>0) {
			if(resultBean.getContent().get(0).getIndexContents()!=null&&resultBean.getContent().get(0).getIndexContents().size()>0) {
				String name =resultBean.getContent().get(0).getIndexContents().get(0).getDisplayName();
				// With a name the slogan gets 6 lines. Without one the name view is hidden and the
				// slogan gets 8 lines.
				if(name!=null&&!name.equals("")) {
					topic_zh_tv1.setText(name);
					topic_zh_tv2.setMaxLines(6);
				}else {
					topic_zh_tv1.setVisibility(View.GONE);
					topic_zh_tv2.setMaxLines(8);
				}
				if(resultBean.getContent().get(0).getIndexContents().get(0).getSlogan()!=null)
					topic_zh_tv2.setText(resultBean.getContent().get(0).getIndexContents().get(0).getSlogan());
			}
			
		}
			
		player_msg_tv.bringToFront();
	}
	
	/**
	 * Creates the grid RecyclerView and its adapter over the two merged lists. It also installs
	 * the two callbacks that decide where focus goes at the list's edges.
	 */
	private void setRecyclerUI() {
		recyclerview_rl = (RelativeLayout) root.findViewById(R.id.recyclerview_rl);
		recyclerView = (CTVRecyclerView) root.findViewById(R.id.recyclerview);
		recyclerView.setHasFixedSize(true);
		recyclerView.setSelectedItemAtCentered(true);
		recyclerView.setSelectFirstVisiblePosition(false);
	    gridLayoutManager = new HomeSpannableGridLayoutManager(
	    		TwoWayLayoutManager.Orientation.VERTICAL, 120, 120);
		 
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setInterceptKeyEvent(true);
		recyclerView.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(24),DisplayUtils.getPxOnHDpi(24));

		adapter = new Home3Adapter(getActivity(),epgIdParam,true);
		adapter.setData(newLaytItemList, newInfoItemBeanList);
		recyclerView.setAdapter(adapter);

		// LEFT and RIGHT presses at the border go to the border handlers, which always return
		// true. Every other border key also returns true, so all border events are consumed here.
		recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

			@Override
			public boolean onInBorderKeyEvent(int direction, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
					return handleBorderInLeft();
				}
				
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
					return handleBorderInRight();
				}
				return true;
			}
		});

		// Returning true consumes the focus move. Returning false lets the default focus search
		// run.
		recyclerView.setFocusHandler(new TvRecyclerView.FocusHandler() {
			@Override
			public boolean handle(View containView, int direction) {
				try {
					// A null target on UP means nothing lies above. At the top of the list, focus
					// returns to the video header on live pages or to the collect button
					// otherwise.
					if(containView==null&&direction==View.FOCUS_UP){
						if(recyclerView.getFirstVisiblePosition()==0){
							if(action.equals("TopicZhLive")){
								showHeader();
								if (cibnPlayerPage!=null) {
									cibnPlayerPage.start();
								}
								
								handler.sendEmptyMessageDelayed(FOCUS_VIDEO_MSG, 500);
							} else {
								topicStandardActivity.requestCollectFocus();
							}
							focusInList = false;
						}
						return true;
					}
					if(action.equals("TopicZh")) {
						if(direction==View.FOCUS_UP) {
							if(headerHidden) {
								if(containView==null) {
		        					showHeader();
		        				}else{
		        					// headerHiddenOffset is the scroll offset + 1 saved when the header was
		        					// hidden. For example, hiding at offset 0 stores 1, so
		        					// returning to offset 0 or 1 brings the header back.
		        					if(recyclerView.computeVerticalScrollOffset()<=headerHiddenOffset) {
		        						showHeader();
		        					}
		        				}
							}
							
						}else if(direction==View.FOCUS_DOWN) {
		        			// The header hides only when the DOWN move has a target, and the saved
		        			// offset plus 1 later decides when UP shows it again.
		        			if(!headerHidden
		        					&&recyclerView.focusSearch(containView, direction)!=null) {
		        				goneHeader();
		        				headerHiddenOffset = recyclerView.computeVerticalScrollOffset()+1;
		        			}
		        			
		        		}
					}
					// A nested horizontal list restores its own last focused item in place of the
					// default target.
					if (containView!=null&&containView instanceof CTVRecyclerView && containView.getTag(R.id.recyclerview)!=null) {
						RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(containView);
						if (childViewHolder instanceof ScrollHorizontalCacheHolder) {
							ScrollHorizontalCacheHolder holder = (ScrollHorizontalCacheHolder) childViewHolder;
							holder.restoreFocus();
							return true;
						}
					}
					
					try {
						// A parent tagged second_holder marks an item inside a nested holder,
						// whose item view lies three parents up. For non-RIGHT moves focus returns
						// there. For RIGHT it returns only if that holder is at or below the
						// focused row.
						if(containView!=null&&((View)containView.getParent()).getTag(R.id.second_holder)!=null){
							ViewGroup secHolderView = (ViewGroup) containView.getParent().getParent().getParent();
							ScrollHorizontalCacheHolder holder =(ScrollHorizontalCacheHolder) recyclerView.getChildViewHolder(secHolderView);
							if(direction!=View.FOCUS_RIGHT){
								holder.restoreFocus();
								return true;
							}else{
								View currentV = holder.itemView;
								if(currentV.getTop()>=recyclerView.getFocusedChild().getTop()){
									holder.restoreFocus();
									return true;
								}
							}
						}else if(containView!=null&&((View)containView.getParent()).getTag(R.id.second_holder2)!=null){
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					// If the focused view sits lower on screen than the bottom of the target, the
					// move is handled as a right border instead.
					if (direction == View.FOCUS_RIGHT) {
						if (containView!=null) {
							int LeftY = getYCoordinate(getActivity().getCurrentFocus());
							int RightY = getYCoordinate(containView)+containView.getHeight();
							if(LeftY>RightY) return handleBorderInRight();
						}
						
						if (isTagView()) {
							return true;
						}
					}
					
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}



	/**
	 * range is the total height minus the visible height, and 0 means all content fits. For
	 * example, with a range of 1000 and an extent of 400, range is 600, so at offset 599 DOWN
	 * returns false and at offset 0 UP returns false.
	 */
	public boolean canScrollVertically(int direction){
		final int offset = recyclerView.computeVerticalScrollOffset();
		final int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
		if (range == 0) return false;
		if (direction < 0) {
			return offset > 0;
		} else {
			return offset < range - 1;
		}
	}


	/**
	 * Toggles between windowed (isWindowed) and full screen. This is only reached through the video view's
	 * listeners, which setHeaderUI installs, so topic_zh_rl_f, focus and the player are set by
	 * then.
	 */
	private void toggleFullScreen() {
		RelativeLayout.LayoutParams RelativeLayout_top = (RelativeLayout.LayoutParams) topic_zh_rl_f.getLayoutParams();
		RelativeLayout.LayoutParams RelativeLayout_video = (RelativeLayout.LayoutParams) topic_video_view_rl.getLayoutParams();
		RelativeLayout.LayoutParams parmentParams_video = (RelativeLayout.LayoutParams) topic_video_view.getLayoutParams();
		// The windowed size is captured on the first toggle, while still windowed, so leaving full
		// screen can restore it.
		if(widthBg==0){
			widthBg = RelativeLayout_video.width;
			heightBg = RelativeLayout_video.height;
		}
		
		if(isWindowed) {
			isWindowed = false;
			RelativeLayout_top.width= RelativeLayout.LayoutParams.MATCH_PARENT;
			RelativeLayout_top.height= DisplayUtils.getPxOnHDpi(1080);
			topic_zh_rl_f.setLayoutParams(RelativeLayout_top);
			topicStandardActivity.hideTitleBar();
			video_top_view.setVisibility(View.GONE);
			parmentParams_video.setMargins(0, 0, 0, 0);
			RelativeLayout_video.width= RelativeLayout.LayoutParams.MATCH_PARENT;
			RelativeLayout_video.height= DisplayUtils.getPxOnHDpi(1080);
			topic_video_view_rl.setLayoutParams(RelativeLayout_video);
			focus.setVisibility(View.GONE);
			recyclerView.setVisibility(View.INVISIBLE);
			// In full screen UP points back to the video itself, so focus cannot leave it.
			topic_video_view.setNextFocusUpId(topic_video_view.getId());
			normalPlayer.maxPlayer(true, null);
			player_msg_tv.setVisibility(View.GONE);
			detail_bg3.setVisibility(View.VISIBLE);
			cibnPlayerPage.setPlayerScreen(videoProportion);
		}else {
			isWindowed = true;
			RelativeLayout_top.width= RelativeLayout.LayoutParams.WRAP_CONTENT;
			RelativeLayout_top.height= RelativeLayout.LayoutParams.WRAP_CONTENT;
			topic_zh_rl_f.setLayoutParams(RelativeLayout_top);
			topicStandardActivity.showTitleBar();
			parmentParams_video.setMargins(delta, delta, delta, delta);
			RelativeLayout_video.width= widthBg;
			RelativeLayout_video.height= heightBg;
			topic_video_view_rl.setLayoutParams(RelativeLayout_video);
			focus.setVisibility(View.VISIBLE);
			video_top_view.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
			topic_video_view.setNextFocusUpId(R.id.topic_standard_collection);
			normalPlayer.maxPlayer(false, null);
			player_msg_tv.setVisibility(View.VISIBLE);
			detail_bg3.setVisibility(View.GONE);
			cibnPlayerPage.setPlayerScreen(0);
		}
	}
	
	/**
	 * Refreshes the server time offset, then lets getTime derive isPlay before choosing what to
	 * show. Setting isRemove at the end re-arms the time-tick end check.
	 */
	private void updateTimeUI() {
		BaseApplication.timeDvalue = JNIRequest.getInstance().getServeTime();
		
		long ctime = getTime(liveStatusBean);
		switch (isPlay) {
		case 0:
			live_msg_tv.bringToFront();
			live_msg_tv.setVisibility(View.VISIBLE);
			live_msg_tv.setText("未开始");
			// The countdown runs only while the end is still ahead. For example, a start 90,500 ms
			// away gives time = 90 seconds.
			if(toTime > ctime){
				time = (goTime-ctime)/1000;
				setStartTime();
			}
			break;
		case 1:
			// States 1 and 3 both fetch a play URL, but only when the state has changed since the
			// last URL was applied.
			if(playerFlag!=isPlay) {
				initPlayerUrl(myLid, mySid, liveStatusBean.getStatus());
			}
			break;
		case 2:
			live_msg_tv.bringToFront();
			live_msg_tv.setVisibility(View.VISIBLE);
			live_msg_tv.setText("已结束");
			break;
		case 3:
			if(playerFlag!=isPlay) {
				initPlayerUrl(myLid, mySid, liveStatusBean.getStatus());
			}
			break;

		default:
			handler.sendEmptyMessage(UPDATE_UI);
			break;
		}
		isRemove =true;
	}
	
	/**
	 * Ticks once per second through COUNTDOWN_MSG. At zero it requests the status again, which
	 * leads back into updateTimeUI.
	 */
	private void setStartTime() {
		if(time>0) {
			time--;
			handler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
		}else {
			handler.removeMessages(COUNTDOWN_MSG);
			requestLiveStatus(myLid,mySid);
		}
	}
	
	/**
	 * Status 1, 2 and 3 are copied into isPlay. Any other status gives 0 when the offset-adjusted
	 * time is before both start and end, and 5 otherwise. For example, status 0 at 10:00 with a
	 * start at 10:05 gives 0.
	 */
	private long getTime(DetailChildBean bean) {
		long ctime = System.currentTimeMillis()+BaseApplication.timeDvalue;
		goTime = bean.getStartDate();
		toTime = bean.getEndDate();
		int status = bean.getStatus();
		if(status==1){
			isPlay = 1;
		}else if(status==2){
			isPlay = 2;
		}else if(status == 3){
			isPlay = 3;
		}else if(ctime < goTime
				&& ctime < toTime){
			isPlay = 0;
		}else {
			isPlay = 5;
		}
		return ctime;
	}

	/**
	 * A click enters full screen only from the windowed state, and only when isListBottom allows
	 * it. Leaving full screen goes through BACK in onKeyDown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.topic_video_view:
			if (isWindowed&&isListBottom) {
				toggleFullScreen();
			}else {
				if (normalPlayer != null) {
			} 
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The focus frame and the overlay appear only in windowed mode. Losing focus hides both.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.topic_video_view:
			if(hasFocus) {
				if(isWindowed) {
					focus.setVisibility(View.VISIBLE);
					player_msg_tv.bringToFront();
					player_msg_tv.setVisibility(View.VISIBLE);
				}
			}else {
				player_msg_tv.setVisibility(View.GONE);
				focus.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true when the key is handled. In full screen the player gets the key first. If it
	 * does not take the key, BACK returns to windowed mode and other keys fall through to the
	 * windowed handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, int repeatCount) {
		boolean flag = true;
		if(!isWindowed&&normalPlayer!=null&&normalPlayer.onKeyDown(keyCode, event)) {
			return flag;
		} else if (keyCode== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isWindowed) {
			toggleFullScreen();
		} else {		
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP&&event.getAction() == KeyEvent.ACTION_DOWN) {
				if (action.equals("TopicZhLive")) {
					// isUp blocks repeated UP presses until FOCUS_VIDEO_MSG has moved focus to the
					// video.
					if (isUp) {
						return flag;
					}
					// UP has an effect here only while the header is hidden, and it restarts
					// playback while the header springs back.
					if (isWindowed && !isShowHeader) {
						isUp = true;
						
						showHeader();
						if (cibnPlayerPage!=null) {
							cibnPlayerPage.start();
						}
						handler.sendEmptyMessageDelayed(FOCUS_VIDEO_MSG, 500);
					}
				} else {
					topicStandardActivity.requestCollectFocus();
				}
				focusInList = false;
			}
			
			// DOWN is consumed and ignored until isListBottom is true. From the video on a page
			// with blocks, it pauses playback, hides the header and moves focus into the list.
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN&&event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!isListBottom) {
					return flag;
				}
				if(isWindowed&&topic_video_view.hasFocus()) {
					
					if (hasNavBlock) {					
						if (cibnPlayerPage!=null) {
							cibnPlayerPage.pause();
						}
						
						goneHeader();
						setFirstFocus();	
						topicStandardActivity.setCollectFocusable(false);
						
						return flag;
					}
				} else if (action.equals("TopicZh") && hasNavBlock) {
					if(!focusInList) {
						setFirstFocus();
						scrollToTop(true);
					}
					return flag;
				} 	
			}
			
			// LEFT and RIGHT are consumed with no action while windowed, unless focus is inside
			// the list (focusInList) and off the video. All other keys go to the base class and report
			// not handled.
			if ( (keyCode == KeyEvent.KEYCODE_DPAD_LEFT&&event.getAction() == KeyEvent.ACTION_DOWN) 
					&& (!focusInList||topic_video_view.hasFocus()) && isWindowed) {
			} else if ( (keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT&&event.getAction() == KeyEvent.ACTION_DOWN) 
					&& (!focusInList||topic_video_view.hasFocus()) && isWindowed) {
			} else {
				super.onKeyDown(keyCode, event, repeatCount);
				flag = false;
			}
		}
		
		return flag;
	}
	
	/**
	 * In full screen every key-up goes to the player and is reported as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag;
		if(!isWindowed&&normalPlayer!=null) {
			normalPlayer.onKeyUp(keyCode, event);
			flag = true;
		}else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Live pages hide the header and flag the player page to pause. Plain pages only set
	 * headerHidden. The spring stored under the recyclerview2 tag is reused with its listeners
	 * cleared, so exactly one Performer drives TRANSLATION_Y. It slides the list up by the header
	 * height plus 50 HD px, or by 50 HD px on plain pages.
	 */
	protected void goneHeader(){
		if(action.equals("TopicZhLive")) {
			isShowHeader = false;
			if (cibnPlayerPage!=null) {
				cibnPlayerPage.need2pauseForAct = true;
			}
			topic_zh_rl_f.setVisibility(View.INVISIBLE);
		}else {
			headerHidden = true;
		}
		
		Spring s;
		if (recyclerview_rl.getTag(R.id.recyclerview2) != null) {
			s = (Spring) recyclerview_rl.getTag(R.id.recyclerview2);
			s.removeAllListeners();
		} else {
			s = springSystem.createSpring();
			recyclerview_rl.setTag(R.id.recyclerview2, s);
		}
		
		s.addListener(new Performer(recyclerview_rl, View.TRANSLATION_Y));
		
		s.setCurrentValue(0);
		if(action.equals("TopicZhLive")) {
			s.setEndValue(-topic_zh_rl_f.getHeight()-DisplayUtils.getPxOnHDpi(50));
		} else {
			s.setEndValue(-DisplayUtils.getPxOnHDpi(50));
		}
		
	}
	
	/**
	 * The reverse of goneHeader, sliding the list back to a translation of 0. On live pages it
	 * reloads myUrl when one is known and blocks DOWN until the 999 message arrives 500 ms later.
	 */
	protected void showHeader(){
		if(action.equals("TopicZhLive")) {
			isListBottom = false;
			isShowHeader = true;
			
			if (myUrl != null) {
				cibnPlayerPage.setHasNewDisc(true);
				cibnPlayerPage.setPlayDataSource(myUrl,0);
			}
			
			if (cibnPlayerPage!=null) {
				cibnPlayerPage.need2pauseForAct = false;
			}

			topic_zh_rl_f.setVisibility(View.VISIBLE);
		} else {
			headerHidden = false;
		}
		
		Spring s;
		if (recyclerview_rl.getTag(R.id.recyclerview2) != null) {
			s = (Spring) recyclerview_rl.getTag(R.id.recyclerview2);

			s.removeAllListeners();
		} else {
			s = springSystem.createSpring();
			recyclerview_rl.setTag(R.id.recyclerview2, s);
		}
		
		s.addListener(new Performer(recyclerview_rl, View.TRANSLATION_Y));
		
		if(action.equals("TopicZhLive")) {
			s.setCurrentValue(-topic_zh_rl_f.getHeight()-DisplayUtils.getPxOnHDpi(50));
		} else {
			s.setCurrentValue(-DisplayUtils.getPxOnHDpi(50));
		}
		s.setEndValue(0);
		if(action.equals("TopicZhLive")){
			topic_video_view.requestFocus();
		}
		topicStandardActivity.setCollectVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(999, 500);
	}
	
	/**
	 * Flattens blocks into paired cells. Blocks and content are paired by index up to the shorter
	 * list. A block without layout JSON adds cells only when its first item has viewtype 10 or 11.
	 * A block with a supported type and a "layout" array adds one cell per array entry.
	 */
	private void mergeData() {
		newLaytItemList.clear();
		newInfoItemBeanList.clear();
		
		if (resultBean.getBlocks() == null || resultBean.getBlocks().isEmpty()
			|| resultBean.getContent() == null || resultBean.getContent().isEmpty()) {
			return;
		}
		
		// The first live item is removed from the list. If its block becomes empty, the first
		// content entry and the first block are both removed so the two lists stay aligned by
		// index.
		if (action.equals("TopicZhLive")&&resultBean.getContent().get(0).getIndexContents() != null
				&& resultBean.getContent().get(0).getIndexContents().size() > 0) {
			indexContent = resultBean.getContent().get(0).getIndexContents().get(0);
			resultBean.getContent().get(0).getIndexContents().remove(0);
			if(resultBean.getContent().get(0).getIndexContents().size() == 0) {
				resultBean.getContent().remove(0);
				if (resultBean.getBlocks() != null && resultBean.getBlocks().size() > 0) {
					resultBean.getBlocks().remove(0);
				}
				
			}
			
			if(indexContent.getDisplayName()!=null) {
				liveName = indexContent.getDisplayName();
			}

			if(indexContent.getContentId()!=null) {
				myLid = Long.valueOf(indexContent.getContentId());
			}
			
			mySid = indexContent.getSid();
		}
		
		int blockSize = resultBean.getBlocks().size();
		int contentSize = resultBean.getContent().size();
		int maxSize = Math.min(blockSize,contentSize);
		
		if(newLaytItemList == null || newInfoItemBeanList ==null) return;
		
		String layoutJson;
		for (int i=0; i<maxSize; i++) {
			NavigationBlock serverBlock = resultBean.getBlocks().get(i);
			NavigationInfoBlockBean serverBlockInfo = resultBean.getContent().get(i);
			if (serverBlock.getLayout() == null || TextUtils.isEmpty(serverBlock.getLayout().getLayoutJson())) {
				if ( serverBlock.getLayout() == null || TextUtils.isEmpty(serverBlock.getLayout().getLayoutJson()) ) {
					if(serverBlockInfo.getIndexContents() != null&& serverBlockInfo.getIndexContents().size() > 0) {
						if (serverBlockInfo.getIndexContents().get(0).getViewtype() == 10 || 
								serverBlockInfo.getIndexContents().get(0).getViewtype() == 11) {
							// A title cell with c 120 and r 6 and viewtype 1 comes first, and
							// initTag then adds one cell per named tag.
							LayoutItem layoutItem = new LayoutItem();
							layoutItem.setC(120);
							layoutItem.setR(6);
							newLaytItemList.add(layoutItem);
							NavigationInfoItemBean indexContextBean = new NavigationInfoItemBean();
							indexContextBean.setViewtype(1);
							indexContextBean.setName(serverBlockInfo.getName());
							newInfoItemBeanList.add(indexContextBean);
							initTag(serverBlockInfo);
						}
					} 
				} 
			} else { 
				layoutJson = serverBlock.getLayout().getLayoutJson();
				if (TextUtils.isEmpty(layoutJson)) {
					continue;
				}
				
				if (!BlockType.isSupportedBlockType(serverBlock.getBlockType())) {
					Lg.e(TAG, "------blockType = "+serverBlock.getBlockType()+" is not supported in this version ,"
							+ " do not show this block !!!----");
					continue;
				}
					
				try {
					JSONArray layoutArray = null;
					try {
						JSONObject jobj = new JSONObject(layoutJson);
						layoutArray = jobj.getJSONArray("layout");
					} catch (JSONException e) {
						Lg.e(TAG, "mergeLayout : navId = "+" , blockId = "+serverBlock.getBlockId()+" , "
								+ "布局不合法，布局为空或者不是jsonArray"+" , layout json is : "+layoutJson+" , 不展示此布局!");
					}
					if (layoutArray==null) {
						continue;
					}
					LayoutItem layoutItem;
					
					// A title cell is added only when both the block and its content have nameType
					// 0.
					if (serverBlock.getNameType() == 0 && serverBlockInfo.getNameType() == 0) {
						layoutItem = new LayoutItem();
						layoutItem.setC(120);
						layoutItem.setR(6);
						newLaytItemList.add(layoutItem);
						NavigationInfoItemBean indexContextBean = new NavigationInfoItemBean();
						indexContextBean.setViewtype(1);
						indexContextBean.setName(serverBlockInfo.getName());
						newInfoItemBeanList.add(indexContextBean);	
					}
					
					for(int j=0; j<layoutArray.length(); j++) {
						JSONObject jobj = layoutArray.getJSONObject(j);
						
						layoutItem = new LayoutItem();
						double cValue = 0;
						// c and r are read in either letter case. An entry missing them leaves
						// that value unset on the LayoutItem.
						if (jobj.has("c")) {
							cValue = jobj.getDouble("c");
							layoutItem.setC(cValue);
						} else if(jobj.has("C")) {
							cValue = jobj.getDouble("C");
							layoutItem.setC(cValue);
						}
						
						double rValue = 0;
						if (jobj.has("r")) {
							rValue = jobj.getDouble("r");
							layoutItem.setR(rValue);
						} else if(jobj.has("R")) {
							rValue = jobj.getDouble("R");
							layoutItem.setR(rValue);
						}
						
						newLaytItemList.add(layoutItem);
						
						// Layout entries beyond the available items get a placeholder
						// NavigationInfoItemBean(12). Items beyond the layout entries are left
						// out.
						if (serverBlockInfo.getIndexContents() != null && j < serverBlockInfo.getIndexContents().size()) {
							NavigationInfoItemBean indexContextBean = serverBlockInfo.getIndexContents().get(j);
							newInfoItemBeanList.add(indexContextBean);
						} else {
							newInfoItemBeanList.add(new NavigationInfoItemBean(12));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Lg.e(TAG, "mergeLayout : navId = "+" , blockId = "+serverBlock.getBlockId()+" , "
							+ "parse layout failed , layout json is : "+layoutJson);
					
					return;
				}
			}
		}
		
		if (newInfoItemBeanList.size() > 0&&newLaytItemList.size()>0) {
			hasNavBlock = true;
		}
		Lg.d(TAG, "------merge layout result --> "+newLaytItemList.toString());
	}
	
	/**
	 * Sizes each tag cell from its text measured at 20 HD px: c = (int(width) + 20 px) / 9 px + 4,
	 * with r 6. For example, width 70 at scale 1 gives 90 / 9 + 4 = 14. Items without a name add
	 * nothing to either list, so the lists stay paired.
	 */
	protected void initTag(NavigationInfoBlockBean serverBlockInfo) {
		Paint p = new Paint();
		p.setTextSize(DisplayUtils.getPxOnHDpi(20));
		for (NavigationInfoItemBean bean : serverBlockInfo.getIndexContents()) {
			LayoutItem layoutItem = new LayoutItem();
			String name = bean.getDisplayName();
			if (name != null) {
				double width = p.measureText(name);
				double layoutItemC = (double) ((int) width + DisplayUtils.getPxOnHDpi(20)) / DisplayUtils.getPxOnHDpi(9);
				layoutItem.setC(layoutItemC+4);
				layoutItem.setR(6);
				newLaytItemList.add(layoutItem);
				newInfoItemBeanList.add(bean);
			}
		}
		p.reset();
	}
	
	/**
	 * Reached from FIRST_FOCUS_MSG and the DOWN key paths. With fewer than two laid-out children
	 * only requestFocus runs and no selection is set.
	 */
	public void setFirstFocus() {	
		focusInList = true;
		recyclerView.requestFocus();
		
		// If the first child is a TitleHolder, selection starts at position 1 so the title never
		// takes focus. focusInList marks focus as inside the list.
		if (recyclerView.getChildCount() > 1) {
			View tempView = recyclerView.getChildAt(0);
			RecyclerView.ViewHolder holder2 = recyclerView.getChildViewHolder(tempView);
			if (holder2 instanceof TitleHolder) {
				recyclerView.setSelection(1);
			} else {			
				recyclerView.setSelection(0);
			}			
		}
	}
	
	public void scrollToTop(boolean smooth) {
		move(0,smooth );
	}
    /**
     * Positions outside the adapter range are ignored. smoothScroll and mIndex record the last
     * request.
     */
    private void move( int position,boolean smooth) {
        if (null == adapter || null == recyclerView)
            return;
        if (position < 0 || position >= adapter.getItemCount())
            return;
        smoothScroll=smooth;
        mIndex = position;
        recyclerView.stopScroll();
        if (!smooth) {
        	moveToPosition(position);
        } else {
        	smoothMoveToPosition(position);
        }
    }
	 /**
	  * A position above the visible range scrolls to 0, then after 200 ms adjusts by the first
	  * child's top minus 100 HD px. A visible position scrolls so its top lands 50 HD px below the
	  * list top: a top of 300 with an offset of 50 scrolls by 250. A position below the range uses
	  * smoothScrollToPosition.
	  */
	 private void smoothMoveToPosition(int n) {
		 int firstItem = ((BaseLayoutManager)recyclerView.getLayoutManager()).getFirstVisiblePosition();
		 int lastItem = ((BaseLayoutManager)recyclerView.getLayoutManager()).getLastVisiblePosition();
		 if (n < firstItem) {
			 recyclerView.smoothScrollToPosition(0);
			 new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					int top = recyclerView.getChildAt(0).getTop();
					recyclerView.smoothScrollBy(0, top-DisplayUtils.getPxOnHDpi(100));
				}
			}, 200);
			 move=true;
		 } else if ( n <= lastItem ) {
			 try {
				 int top = recyclerView.getChildAt(n - firstItem).getTop();
				 recyclerView.smoothScrollBy(0, top-DisplayUtils.getPxOnHDpi(50));
			} catch (Exception e) {
				e.printStackTrace();
			}
		 } else {
			 recyclerView.smoothScrollToPosition(n);
			 move = true;
		 }
	}
	    View v;
     	/**
     	 * The non-animated form of smoothMoveToPosition with the same three cases. The field v
     	 * keeps the child found for a visible position.
     	 */
     	private void moveToPosition(int n) {
		try {
			int firstItem = ((BaseLayoutManager)recyclerView.getLayoutManager()).getFirstVisiblePosition();
	        int lastItem = ((BaseLayoutManager)recyclerView.getLayoutManager()).getLastVisiblePosition();
	        if (n < firstItem) {
	        	recyclerView.scrollToPosition(n);
	        	move = true;
	        } else if (n <= lastItem) {
	        	v=recyclerView.getChildAt(n - firstItem);
	        	if(v ==null) {
	        		return;
	        	}else {
		        	int top = v.getTop();
		        	recyclerView.scrollBy(0, top-DisplayUtils.getPxOnHDpi(50));
	        	}
	        	
	        } else {
	        	recyclerView.scrollToPosition(n);
	        	move = true;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (normalPlayer != null) {
			normalPlayer.onActivityDestroy();
		}
		getActivity().unregisterReceiver(broadcastReceiver);
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Both callbacks go through handler, so views are only touched on the handler's thread.
	 * Missing data or a failed request shows the error text via UPDATE_UI.
	 */
	protected void requestLiveStatus(long Lid,long Sid) {
		// The arguments are the EPG base URL, epgIdParam, the lid and sid as strings, and 0,
		// followed by the listener.
		HttpRequest.getInstance().excute("getRequestLiveStatus", new Object[]{BaseApplication.epgUrl ,epgIdParam, String.valueOf(Lid), 
    			String.valueOf(Sid), 0, new SimpleHttpResponseListener<DetailChildFatherBean>() {

			@Override
			public void onSuccess(Object response) {
				handleLiveStatus((DetailChildFatherBean)response);
			}

			@Override
			public void onError(String ex) {
				Lg.e(TAG, "getRequestLiveStatus onError , "+ex);
				// Shows the error text and re-arms the time-tick end check, as updateTimeUI does.
				isRemove =true;
				handler.sendEmptyMessage(UPDATE_UI);
			}
			
			private void handleLiveStatus(DetailChildFatherBean result) {
				Lg.i(TAG, "getRequestLiveStatus response::----------->>"+result);
				if (result==null||result.getData()==null) {
					Lg.e(TAG, "getRequestLiveStatus response is null or empty!!!");
					handler.sendEmptyMessage(UPDATE_UI);
					return;
				}

				liveStatusBean = result.getData();
				if (liveStatusBean==null) {
					Lg.e(TAG, "getRequestLiveStatus response parse to entity failed , data is invalid !!!");
					handler.sendEmptyMessage(UPDATE_UI);
					return;
				}
				
				handler.sendEmptyMessage(UPDATE_LIVE);
				
			}
    	}});
	}
	
	/**
	 * Hides the free-time layout, then requests the play URL. The status is joined with the
	 * getVideoURL query, so status 1 gives "1&projectId=...".
	 */
	public void initPlayerUrl(long Lid,long Sid,Integer status) {
		Lg.i(TAG, "---status ==" + status);
		normalPlayer.initFreeTimeLay(false, 0, 0);
		
		HttpRequest.getInstance().excute("getRequestLiveUrl", new Object[]{BaseApplication.epgUrl ,epgIdParam, String.valueOf(Lid), 
				String.valueOf(Sid),status+getVideoURL(), 0, new SimpleHttpResponseListener<LiveUrlFatherBean>() {

			@Override
			public void onSuccess(Object response) {
				handleLiveUrl((LiveUrlFatherBean)response);
			}

			@Override
			public void onError(String ex) {
				Lg.e(TAG, "getRequestLiveUrl onError , "+ex);
				noUrlMsg(Sid);
			}
			
			// The sid travels in msg.obj to GET_LIVE_URL, which checks the media list before using
			// it.
			private void handleLiveUrl(LiveUrlFatherBean result) {
				Lg.i(TAG, "getRequestLiveUrl response::----------->>"+result);
				if (result==null||result.getData()==null) {
					Lg.e(TAG, "getRequestLiveUrl response is null or empty!!!");
					noUrlMsg(Sid);
					return;
				}

				liveUrlBean = result.getData();
				
				Message msg = handler.obtainMessage();
				msg.what = GET_LIVE_URL;
				msg.obj = Sid;
				handler.sendMessage(msg);
			}
    	}});
	}
	
	/**
	 * Reports a missing URL on the handler's thread through URL_NULL, carrying the sid.
	 */
	private void noUrlMsg(long Sid){
		Message msg = handler.obtainMessage();
		msg.what = URL_NULL;
		msg.obj = Sid;
		handler.sendMessage(msg);
	}
	
	/**
	 * Builds the query string from BaseApplication's project, app, channel, user and terminal
	 * values, with sessionId fixed at 1.
	 */
	public String getVideoURL(){
		return "&projectId="+String.valueOf(BaseApplication.projId)+"&appId="+String.valueOf(BaseApplication.appId)
				+"&channelId="+String.valueOf(BaseApplication.channelId)+"&cibnUserId="+String.valueOf(BaseApplication.userId)
				+"&termId="+BaseApplication.publicTID+"&sessionId=1";
	}
	
	
	/**
	 * Walks backwards from the focused row. The first nested horizontal holder restores its own
	 * focus, and otherwise the first focusable child is selected. getChildAt returns null for
	 * indexes outside the laid-out children, so those rows are skipped. With nothing to the left,
	 * a live page at the top with a hidden header shows the header. It always returns true.
	 */
	private boolean handleBorderInLeft(){
		try {
			if (getActivity().getCurrentFocus() != null) {
				View containView = null;
				for (int i=0; i<recyclerView.getChildCount(); i++) {
					View childView = recyclerView.getChildAt(i);
					if(childView != null && childView.hasFocus()){
						containView = childView;
						break;
					}
				}		
				
				if (containView != null) {
					int currentPosition = recyclerView.getChildAdapterPosition(containView);
					int startPosition = recyclerView.getFirstVisiblePosition();
					if(currentPosition > 0){
						for(int i=currentPosition - 1; i>=0; i--){
							View subView = recyclerView.getChildAt(i - startPosition);

							if (subView != null&&recyclerView.getChildViewHolder(subView) instanceof ScrollHorizontalCacheHolder) {
								ScrollHorizontalCacheHolder holder =(ScrollHorizontalCacheHolder)recyclerView.getChildViewHolder(subView);
								holder.restoreFocus();
								return true;
							}

							if(subView != null&&subView.isFocusable()){
								recyclerView.setSelection(i);
								return true;
							}else{
								continue;
							}
						}
					}
					
					if(action.equals("TopicZhLive") && recyclerView.getFirstVisiblePosition()==0
							&&isWindowed&&!isShowHeader) {
						showHeader();
						if (cibnPlayerPage!=null) {
							cibnPlayerPage.start();
						}
						
						handler.sendEmptyMessageDelayed(FOCUS_VIDEO_MSG, 500);
						return true;
					}
				}
			} 
		}catch (Exception e) {
			// On an exception the focused view gets the left-edge bounce.
			handleLeftest(getActivity().getCurrentFocus());
			e.printStackTrace();
		}	
		return true;
	}
	
	/**
	 * Gives a bounce from -5 back to 0 on TRANSLATION_X. Repeated presses on the same view restart
	 * it only when the spring is at rest or close to 0. A new view first settles the spring, then
	 * moves performer onto that view.
	 */
	private void handleLeftest(View view) {
		if (view != null) {
			if (performer != null && springFocusView != null 
					&& springFocusView == view && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
				
				synchronized (commonSpring) {
					if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && 
								Math.abs(commonSpring.getCurrentValue()) <1.5)) {
						commonSpring.setCurrentValue(-5);
						commonSpring.setEndValue(0);
					}
				}
			} else {
				commonSpring.setCurrentValue(commonSpring.getEndValue());
				commonSpring.removeAllListeners();
				commonSpring.setAtRest();
				if (performer == null) {
					performer = new Performer(view, View.TRANSLATION_X);
				} else {
					performer.setTarget(view);
					performer.setProperty(View.TRANSLATION_X);
				}
				
				commonSpring.addListener(performer);
				commonSpring.setCurrentValue(-5);
				commonSpring.setEndValue(0);
				springFocusView = view;
			}
		}
	}
	
	/**
	 * Walks forward from the focused row. A nested holder takes focus only if it sits at or below
	 * the focused row. Near the list end, when the last visible position is at least size - 2, the
	 * selection is posted to run after the current pass. With no target the view bounces right. It
	 * always returns true.
	 */
	private boolean handleBorderInRight(){
		try {
			if (getActivity().getCurrentFocus() != null) {
				View containView = null;
				for (int i=0; i<recyclerView.getChildCount(); i++) {
					recyclerV = recyclerView.getChildAt(i);
					if (recyclerV != null && recyclerV.hasFocus()) {
						containView = recyclerV;
						break;
					}
				}	
				
				if (containView != null) {
					int currentPosition = recyclerView.getChildAdapterPosition(containView);
					int startPosition = recyclerView.getFirstVisiblePosition();
					if(currentPosition < adapter.getItemCount()){
						for(int i=currentPosition + 1; i<adapter.getItemCount(); i++){
							View subView = recyclerView.getChildAt(i - startPosition);
							if (subView != null && recyclerView.getChildViewHolder(subView) instanceof ScrollHorizontalCacheHolder) {
								ScrollHorizontalCacheHolder holder =(ScrollHorizontalCacheHolder)recyclerView.getChildViewHolder(subView);
								
								System.out.println("--------holder.itemView.getTop() : "+holder.itemView.getTop()+" , containView.getTop() : "+containView.getTop());
								if (holder.itemView.getTop() >= containView.getTop()) {
									holder.restoreFocus();
									return true;
								}
							}

							if(subView != null&&subView.isFocusable()){
								if (recyclerView.getLastVisiblePosition() >= (newInfoItemBeanList.size() - 2)) {
									final int position = i;
									recyclerView.post(new Runnable() {
										
										@Override
										public void run() {
											recyclerView.setSelection(position);
										}
									});								
									
								} else {
									recyclerView.setSelection(i);
								}

								return true;
							}else{
								continue;
							}
						}
						handleRightest(getActivity().getCurrentFocus());
					}else{
						handleRightest(getActivity().getCurrentFocus());
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * The right-hand version of handleLeftest, bouncing from +5 back to 0.
	 */
	private void handleRightest(View view) {
		if (view != null) {
			if (performer != null && springFocusView != null 
					&& springFocusView == view && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
				synchronized (commonSpring) {
					if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && 
							Math.abs(commonSpring.getCurrentValue()) <1.5)) {
						commonSpring.setCurrentValue(5);
						commonSpring.setEndValue(0);
					}
				}
			} else {
				commonSpring.setCurrentValue(commonSpring.getEndValue());
				commonSpring.removeAllListeners();
				commonSpring.setAtRest();
				if (performer == null) {
					performer = new Performer(view, View.TRANSLATION_X);
				} else {
					performer.setTarget(view);
					performer.setProperty(View.TRANSLATION_X);
				}
				
				commonSpring.addListener(performer);
				commonSpring.setCurrentValue(5);
				commonSpring.setEndValue(0);
				springFocusView = view;
			}
		}
	}
	
	/**
	 * Marks that a resume must reload playback, and pauses the player page.
	 */
	@Override
	public void onPause() {
		super.onPause();
		pause_need_pause = true;
		if (cibnPlayerPage!=null) {
			cibnPlayerPage.need2pauseForAct = true;
			cibnPlayerPage.pause();
		}

	}
	
	/**
	 * Reloads myUrl only after a pause and only when a player page exists. Without a page, the
	 * flag stays set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (pause_need_pause) {			
			if (cibnPlayerPage!=null) {
				pause_need_pause = false;
				cibnPlayerPage.need2pauseForAct = false;
				if (myUrl!=null) {
					cibnPlayerPage.setHasNewDisc(true);
					cibnPlayerPage.setPlayDataSource(myUrl,0);
				}
			}
		}
	}
	
	/**
	 * Returns the view's top edge in screen coordinates, so rows can be compared across nested
	 * layouts.
	 */
	private int getYCoordinate(View v){
    	int[] location1=new int[2]; 
    	v.getLocationOnScreen(location1);
    	return location1[1];
    }
	
	// Moves focus from a tag that is alone on its row to the left-most item of the row below
	private boolean isTagView(){
    	// Counts the visible views on the focused tag's screen row from its position onwards. Only
    	// when it is alone there does it look for the first view lower on screen. It moves focus
    	// only if that view's left equals 30 HD px.
    	boolean flag=false;
    	if (getActivity().getCurrentFocus() != null) {
    		int startPosition = recyclerView.getFirstVisiblePosition();
    		int endPosition = recyclerView.getLastVisiblePosition();

    		View containView = null;
    		int currentPosition = 0;
    		for (int i=startPosition; i < endPosition; i++) {
				View childView = recyclerView.getLayoutManager().findViewByPosition(i);
				if (childView != null && childView.hasFocus()) {
					containView = childView;
					currentPosition = i;
					break;				
				}
			}
    		
    		if (containView != null && recyclerView.getChildViewHolder(containView) instanceof TagItemHolder) {
    			int containY = getYCoordinate(containView);
    			if(currentPosition + 1 <= endPosition){
    				View cView = null;
    				int count = 0;
    				for(int i=currentPosition; i<=endPosition; i++){
    					cView = recyclerView.getLayoutManager().findViewByPosition(i);
    					if(cView != null && containY == getYCoordinate(cView)){
    						count ++;
    					}
    				}
    				if(count == 1){
    					View rView = null;
    					for(int i=startPosition; i<=endPosition; i++){
    						rView = recyclerView.getLayoutManager().findViewByPosition(i);
    						if(rView != null && containY < getYCoordinate(rView)){
    							break;
    						}
    						rView = null;
    					}
    					
    					if(rView !=null && rView.getLeft() == DisplayUtils.getPxOnHDpi(30)){	
    						rView.requestFocus();
    						flag=true;
    					}						
    				}
    			}
    		}
    		
    	}
    	return flag;
    	
    }

	/**
	 * Events of any type other than 7 are ignored.
	 */
	@Override
	protected void onEventMainThread(DetailEventBean res) {
		if (null == res) {
			return;
		}
		
		switch (res.getMsgType()) {
			case 7:
				// A type 7 event only updates videoProportion in full screen. Entering full screen applies
				// videoProportion through setPlayerScreen.
				if (!isWindowed) {
					videoProportion = Integer.parseInt(res.getMsg());
				}
				break;
	
			default:
				break;
		}
	}
}
