/*
 * Shows a screen of eight zone tiles filled from a topic list fetched over HTTP, and opens the
 * item behind a tile when it is clicked. onCreate looks up each tile's image, focus frame and
 * layout, ties a spring to each layout's X and Y scale, starts the request and then binds click
 * and focus listeners. The request callback only stores the result in topicInfo and posts a code
 * to handler, which loads tile images and hides tiles that have no entry. onClick and
 * onFocusChange read the same topicInfo and springs, so clicks do nothing until the data has
 * arrived.
 */
package cn.braletor.ott.app.topicchart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.bean.NavigationInfoResultBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoradZoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	
	/**
	 * Filled in zone order by handler on a successful load, so index i holds the view for zone
	 * i+1; empty until then.
	 */
	private List<ImageView> zoneImages = new ArrayList<ImageView>();
	private List<RelativeLayout> zoneLayouts = new ArrayList<RelativeLayout>();
	
	private ImageView zoneImage1,zoneImage2,zoneImage3,zoneImage4,zoneImage5,zoneImage6,zoneImage7,zoneImage8;
	/**
	 * Focus frames, each shown only while its zone layout has focus.
	 */
	private ImageView focusImage1,focusImage2,focusImage3,focusImage4,focusImage5,focusImage6,focusImage7,focusImage8;
	private RelativeLayout zoneLayout1,zoneLayout2,zoneLayout3,zoneLayout4,zoneLayout5,zoneLayout6,zoneLayout7,zoneLayout8;
	
	/**
	 * One spring per zone; its value drives both scale axes of the matching layout through the
	 * Performer listeners added in onCreate.
	 */
	private Spring springZone1,springZone2,springZone3,springZone4,springZone5,springZone6,springZone7,springZone8;
	
	/**
	 * Topic data from the last response that carried data; null until then, and read by handler
	 * and onClick.
	 */
	NavigationInfoBean topicInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls below, or they find nothing and
		// return null.
		setContentView(R.layout.activity_zone);
		initBackGround();
		// All eight springs come from this one spring system.
		SpringSystem mSpringSystem = SpringSystem.create();
		springZone1 = mSpringSystem.createSpring();
		springZone2 = mSpringSystem.createSpring();
		springZone3 = mSpringSystem.createSpring();
		springZone4 = mSpringSystem.createSpring();
		springZone5 = mSpringSystem.createSpring();
		springZone6 = mSpringSystem.createSpring();
		springZone7 = mSpringSystem.createSpring();
		springZone8 = mSpringSystem.createSpring();
		
		zoneImage1 = (ImageView) findViewById(R.id.img_zone1);
		zoneImage2 = (ImageView) findViewById(R.id.img_zone2);
		zoneImage3 = (ImageView) findViewById(R.id.img_zone3);
		zoneImage4 = (ImageView) findViewById(R.id.img_zone4);
		zoneImage5 = (ImageView) findViewById(R.id.img_zone5);
		zoneImage6 = (ImageView) findViewById(R.id.img_zone6);
		zoneImage7 = (ImageView) findViewById(R.id.img_zone7);
		zoneImage8 = (ImageView) findViewById(R.id.img_zone8);
		
		focusImage1 = (ImageView) findViewById(R.id.focus_zone1);
		focusImage2 = (ImageView) findViewById(R.id.focus_zone2);
		focusImage3 = (ImageView) findViewById(R.id.focus_zone3);
		focusImage4 = (ImageView) findViewById(R.id.focus_zone4);
		focusImage5 = (ImageView) findViewById(R.id.focus_zone5);
		focusImage6 = (ImageView) findViewById(R.id.focus_zone6);
		focusImage7 = (ImageView) findViewById(R.id.focus_zone7);
		focusImage8 = (ImageView) findViewById(R.id.focus_zone8);
		
		zoneLayout1 = (RelativeLayout) findViewById(R.id.rl_zone1);
		zoneLayout2 = (RelativeLayout) findViewById(R.id.rl_zone2);
		zoneLayout3 = (RelativeLayout) findViewById(R.id.rl_zone3);
		zoneLayout4 = (RelativeLayout) findViewById(R.id.rl_zone4);
		zoneLayout5 = (RelativeLayout) findViewById(R.id.rl_zone5);
		zoneLayout6 = (RelativeLayout) findViewById(R.id.rl_zone6);
		zoneLayout7 = (RelativeLayout) findViewById(R.id.rl_zone7);
		zoneLayout8 = (RelativeLayout) findViewById(R.id.rl_zone8);
		
		// Each Performer copies the spring's value into one scale property, so a value of 1.08
		// draws the layout 8% larger on both axes.
		springZone1.addListener(new Performer(zoneLayout1, View.SCALE_X));
		springZone1.addListener(new Performer(zoneLayout1, View.SCALE_Y));
		springZone2.addListener(new Performer(zoneLayout2, View.SCALE_X));
		springZone2.addListener(new Performer(zoneLayout2, View.SCALE_Y));
		springZone3.addListener(new Performer(zoneLayout3, View.SCALE_X));
		springZone3.addListener(new Performer(zoneLayout3, View.SCALE_Y));
		springZone4.addListener(new Performer(zoneLayout4, View.SCALE_X));
		springZone4.addListener(new Performer(zoneLayout4, View.SCALE_Y));
		springZone5.addListener(new Performer(zoneLayout5, View.SCALE_X));
		springZone5.addListener(new Performer(zoneLayout5, View.SCALE_Y));
		springZone6.addListener(new Performer(zoneLayout6, View.SCALE_X));
		springZone6.addListener(new Performer(zoneLayout6, View.SCALE_Y));
		springZone7.addListener(new Performer(zoneLayout7, View.SCALE_X));
		springZone7.addListener(new Performer(zoneLayout7, View.SCALE_Y));
		springZone8.addListener(new Performer(zoneLayout8, View.SCALE_X));
		springZone8.addListener(new Performer(zoneLayout8, View.SCALE_Y));
		
		// The request starts before listeners are bound; the null checks in onClick cover a click
		// that comes before the reply.
		loadTopicList();

		bindListeners();
	}
	/**
	 * Requests the topic list and reports the outcome to handler. Code 1 means there are blocks and
	 * content to show, and code 2 means an error, no blocks or no content.
	 */
	private void loadTopicList(){
		// fall back to default EPG parameters when none were passed in
		if(epgIdParam == null || contentIdParam == null){
			// This assigns a static field on BaseApplication, so the default base URL stays set
			// after this screen is gone.
			BaseApplication.epgUrl	= "http://203.0.113.10:8010";
			epgIdParam = "1000";
			contentIdParam = "198";
		}
		// Arguments go by position to the getTopicList call: base URL, the two EPG parameters, a
		// number and the listener.
		HttpRequest.getInstance().excute("getTopicList", new Object[] { BaseApplication.epgUrl,epgIdParam, contentIdParam, 600,
			new SimpleHttpResponseListener<NavigationInfoResultBean>(){
    			@Override
    			public void onSuccess(Object obj) {
    				onResult((NavigationInfoResultBean) obj);
    			}

				// When datas is null, topicInfo keeps its earlier value, which is null on the
				// first load, so the check below sends code 2.
				public void onResult(NavigationInfoResultBean datas) {
					if(datas!=null){
						topicInfo = datas.getData();
					}
					Lg.i(BoradZoneActivity.class.getSimpleName(), "getHomeNavigationList --> "+topicInfo);
					if(topicInfo == null || topicInfo.getBlocks() == null|| topicInfo.getBlocks().size() <=0 || topicInfo.getContent() == null || topicInfo.getContent().size() <= 0){
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
						return;
					}else{
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					
				}
				@Override
				public void onError(String reason) {
					// A request failure is reported the same way as an empty result, and handler
					// takes no action for code 2.
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
					return;
				}
			}
		} );
	}
	
	private void bindListeners() {
		// Pressing right on zone 4 moves focus straight to zone 5 instead of whatever view the
		// default focus search would pick.
		zoneLayout4.setNextFocusRightId(R.id.rl_zone5);
		zoneLayout1.setOnClickListener(this);
		zoneLayout2.setOnClickListener(this);
		zoneLayout3.setOnClickListener(this);
		zoneLayout4.setOnClickListener(this);
		zoneLayout5.setOnClickListener(this);
		zoneLayout6.setOnClickListener(this);
		zoneLayout7.setOnClickListener(this);
		zoneLayout8.setOnClickListener(this);
		
		zoneLayout1.setOnFocusChangeListener(this);
		zoneLayout2.setOnFocusChangeListener(this);
		zoneLayout3.setOnFocusChangeListener(this);
		zoneLayout4.setOnFocusChangeListener(this);
		zoneLayout5.setOnFocusChangeListener(this);
		zoneLayout6.setOnFocusChangeListener(this);
		zoneLayout7.setOnFocusChangeListener(this);
		zoneLayout8.setOnFocusChangeListener(this);
	}
	
	/**
	 * Built without a looper argument, so it runs on the thread that creates the activity, the
	 * main thread; the HTTP callback posts here so views are changed only on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				zoneImages.add(zoneImage1);
				zoneImages.add(zoneImage2);
				zoneImages.add(zoneImage3);
				zoneImages.add(zoneImage4);
				zoneImages.add(zoneImage5);
				zoneImages.add(zoneImage6);
				zoneImages.add(zoneImage7);
				zoneImages.add(zoneImage8);
				
				zoneLayouts.add(zoneLayout1);
				zoneLayouts.add(zoneLayout2);
				zoneLayouts.add(zoneLayout3);
				zoneLayouts.add(zoneLayout4);
				zoneLayouts.add(zoneLayout5);
				zoneLayouts.add(zoneLayout6);
				zoneLayouts.add(zoneLayout7);
				zoneLayouts.add(zoneLayout8);
				
				// The zone lists are already filled when this returns, so they hold the views even
				// though no image is loaded and no zone is hidden.
				if(topicInfo.getContent().get(0).getIndexContents() == null) return;
				List<NavigationInfoItemBean> contents_zone = topicInfo.getContent().get(0).getIndexContents();
				
				// Only the first eight entries are shown; any further entries get no tile.
				if(contents_zone.size() >= 8){
					for(int i=0; i<8; i++){
						ImageFetcher.getInstance().loadImage(contents_zone.get(i).getImgh(), zoneImages.get(i));
					}
				}else if(contents_zone.size() < 8){
					// hide the trailing zones that have no content
					int less = 8 - contents_zone.size();
					// Example: 5 entries gives less = 3, so i runs 7, 6, 5 and zones 6 to 8 are
					// hidden, while the loop below loads images into zones 1 to 5.
					for(int i=7; i>7-less; i--){
						zoneImages.get(i).setVisibility(View.GONE);
						zoneLayouts.get(i).setVisibility(View.GONE);
					}
					for(int i=0; i<contents_zone.size(); i++){
						ImageFetcher.getInstance().loadImage(contents_zone.get(i).getImgh(), zoneImages.get(i));
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// The zones show before the list has loaded, after it failed and when it has no entries,
		// and then there is nothing to open.
		if(topicInfo == null || topicInfo.getContent() == null || topicInfo.getContent().size() <= 0 || topicInfo.getContent().get(0).getIndexContents() == null) return;
		// Zone n opens entry n-1 of the first content's index list, and only while that zone is
		// visible, so zones hidden by handler do nothing.
		switch (v.getId()) {
		case R.id.rl_zone1:
			if(zoneLayout1.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(0));
			}
			break;
		case R.id.rl_zone2:
			if(zoneLayout2.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(1));
			}
			break;
		case R.id.rl_zone3:
			if(zoneLayout3.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(2));
			}
			break;
		case R.id.rl_zone4:
			if(zoneLayout4.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(3));
			}
			break;
		case R.id.rl_zone5:
			if(zoneLayout5.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(4));
			}
			break;
		case R.id.rl_zone6:
			if(zoneLayout6.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(5));
			}
			break;
		case R.id.rl_zone7:
			if(zoneLayout7.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(6));
			}
			break;
		case R.id.rl_zone8:
			if(zoneLayout8.getVisibility() == View.VISIBLE){
				openZoneItem(topicInfo.getContent().get(0).getIndexContents().get(7));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads up to three values p1 to p3 from the item's actionParams JSON; absent keys, an empty
	 * string and an unparsable string all leave them as empty strings, and the activity is still
	 * started.
	 */
	private void openZoneItem(NavigationInfoItemBean bean){
		Log.i("onClick", bean.toString());
		String p1 = "";
		String p2 = "";
		String p3 = "";
		if (!TextUtils.isEmpty(bean.getActionParams())){
			try {
				JSONObject jsonParams = new JSONObject(bean.getActionParams());
				p1 = jsonParams.optString("p1","");
				p2 = jsonParams.optString("p2","");
				p3 = jsonParams.optString("p3","");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String actionUrl = bean.getActionUrl();
		// Passes the item's action plus one parameter per key, each built by
		// Utils.getUrlParameter; epgId, contentId and action are turned into text with
		// String.valueOf.
		startActivity(bean.getAction(),
				new String[] { Utils.getUrlParameter("epgId", String.valueOf(bean.getEpgId())),
					   		   Utils.getUrlParameter("contentId", String.valueOf(bean.getContentId())),
					   		   Utils.getUrlParameter("action", String.valueOf(bean.getAction())),
					   		   Utils.getUrlParameter("actionParam_p1", p1),
					   		   Utils.getUrlParameter("actionParam_p2", p2),
					   		   Utils.getUrlParameter("actionParam_p3", p3),
					   		   Utils.getUrlParameter("actionUrl", actionUrl),
					   	});
	}
	
	/**
	 * On gaining focus the zone's spring restarts at scale 1.0 and moves toward 1.08 with the
	 * frame shown; on losing focus it heads back to 1.0 from wherever it is and the frame is
	 * hidden.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.rl_zone1:
			if(hasFocus){
				// Zeroing velocity and resetting the current value makes a zone refocused
				// mid-shrink start its growth from rest at 1.0 instead of carrying its earlier
				// motion.
				springZone1.setVelocity(0.0);
				springZone1.setCurrentValue(1.0);
				springZone1.setEndValue(1.08);
				focusImage1.setVisibility(View.VISIBLE);
			}else{
				focusImage1.setVisibility(View.GONE);
				// No velocity or current value is reset here, so the shrink continues smoothly
				// from the scale the zone had reached.
				springZone1.setEndValue(1.0);
			}
			break;
		case R.id.rl_zone2:
			if(hasFocus){
				springZone2.setVelocity(0.0);
				springZone2.setCurrentValue(1.0);
				springZone2.setEndValue(1.08);
				focusImage2.setVisibility(View.VISIBLE);
			}else{
				springZone2.setEndValue(1.0);
				focusImage2.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_zone3:
			if(hasFocus){
				springZone3.setVelocity(0.0);
				springZone3.setCurrentValue(1.0);
				springZone3.setEndValue(1.08);
				focusImage3.setVisibility(View.VISIBLE);
			}else{
				springZone3.setEndValue(1.0);
				focusImage3.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_zone4:
			if(hasFocus){
				springZone4.setVelocity(0.0);
				springZone4.setCurrentValue(1.0);
				springZone4.setEndValue(1.08);
				focusImage4.setVisibility(View.VISIBLE);
			}else{
				springZone4.setEndValue(1.0);
				focusImage4.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_zone5:
			if(hasFocus){
				springZone5.setVelocity(0.0);
				springZone5.setCurrentValue(1.0);
				springZone5.setEndValue(1.08);
				focusImage5.setVisibility(View.VISIBLE);
			}else{
				springZone5.setEndValue(1.0);
				focusImage5.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_zone6:
			if(hasFocus){
				springZone6.setVelocity(0.0);
				springZone6.setCurrentValue(1.0);
				springZone6.setEndValue(1.08);
				focusImage6.setVisibility(View.VISIBLE);
			}else{
				springZone6.setEndValue(1.0);
				focusImage6.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_zone7:
			if(hasFocus){
				springZone7.setVelocity(0.0);
				springZone7.setCurrentValue(1.0);
				springZone7.setEndValue(1.08);
				focusImage7.setVisibility(View.VISIBLE);
			}else{
				springZone7.setEndValue(1.0);
				focusImage7.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_zone8:
			if(hasFocus){
				springZone8.setVelocity(0.0);
				springZone8.setCurrentValue(1.0);
				springZone8.setEndValue(1.08);
				focusImage8.setVisibility(View.VISIBLE);
			}else{
				springZone8.setEndValue(1.0);
				focusImage8.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

}
