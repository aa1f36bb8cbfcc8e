/*
 * Shows a single chart subject. onCreate requests its content by contentIdParam and shows a
 * loading spinner. When the answer has blocks, the main-thread handler sets the title and adds a
 * ChartsSubFragment, then gives the fragment's indicator focus 600 ms later. Otherwise it shows
 * the no-data view. Once the fragment exists, key events other than BACK are forwarded to it.
 */
package cn.braletor.ott.app.topicchart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.braletor.ott.app.topicchart.charts.ChartsSubFragment;
import cn.braletor.ott.bean.NavigationInfoNewBean;
import cn.braletor.ott.bean.NavigationInfoResultNewBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

public class ChartsSubActivity extends BaseActivity {

	public static final int INIT_DATA = 0;
	public static final int INIT_DATA_ERROR = 1;//请求数据发生异常
	public static final int NO_DATA = 2;
	public static final int INIT_FOCUS = 3;
	private ProgressBar loadingView;
	private LinearLayout chartsContentLayout;
	private NavigationInfoNewBean navInfo = null;
	private CLinearLayout noDataView;
	private CTextView titleView;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that arrives after the screen is gone touches none of its views.
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case INIT_DATA:
				loadingView.setVisibility(View.INVISIBLE);
				navInfo = (NavigationInfoNewBean) msg.obj;
				titleView.setText(navInfo.getName() + "排行榜");
				mChartsFragment = ChartsSubFragment.newInstance(navInfo);
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.ll_sub_charts_content, mChartsFragment,
								"TopicStandardFragment").commitAllowingStateLoss();
				// The commit only schedules the transaction, so focus is set 600 ms later, once the
				// fragment has its views. It is allowed after the state was saved, e.g. when the
				// answer arrives while the screen is stopped.
				handler.sendEmptyMessageDelayed(INIT_FOCUS,600);
				break;
			case INIT_FOCUS:
				mChartsFragment.setIndicatorFoucse();
				break;

			case INIT_DATA_ERROR:
				noDataView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.INVISIBLE);
				break;
			case NO_DATA:
				noDataView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.INVISIBLE);
				break;

			}
		}
	};
	/**
	 * Null until INIT_DATA runs. The key methods check for null, but isLastPageBefore and
	 * INIT_FOCUS assume it is set.
	 */
	private ChartsSubFragment mChartsFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charts_sub);
		initViews();
		loadData();
	}



	private void loadData() {
		// Missing ids are replaced by a default epg id, a default subject id and a default server
		// address.
		if(epgIdParam == null || contentIdParam == null){
			epgIdParam = "1000";
			contentIdParam = "212" ;
			BaseApplication.epgUrl = "http://203.0.113.10:8010" ;
		}
		loadingView.setVisibility(View.VISIBLE);
		HttpRequest.getInstance().excute("getChartsContent", new Object[]{BaseApplication.epgUrl,epgIdParam,contentIdParam,1800,new SimpleHttpResponseListener<NavigationInfoResultNewBean>(){
			@Override
			public void onSuccess(Object result) {
				handleResult((NavigationInfoResultNewBean) result);
			}

			@Override
			public void handleResult(NavigationInfoResultNewBean jsonData) {
				// Unlike ChartsActivity, the response code is not checked. Only the presence of
				// blocks decides between INIT_DATA and NO_DATA. A null answer sends NO_DATA twice,
				// because navInfo also stays null, and both messages have the same effect.
				if (null != jsonData) {
					navInfo = jsonData.getData();
				} else {
					handler.sendEmptyMessage(NO_DATA);
				}
				if (null != navInfo && null != navInfo.getNewblocks()
						&& navInfo.getNewblocks().size() > 0) {
					Message message = new Message();
					message.what = INIT_DATA;
					message.obj = navInfo;
					handler.sendMessage(message);
				} else {
					handler.sendEmptyMessage(NO_DATA);
				}
			}

			@Override
			public void onError(String msg) {
				handler.sendEmptyMessage(NO_DATA);
			}
		}});
	}

	private void initViews() {
		initBackGround();
		noDataView = (CLinearLayout) findViewById(R.id.ll_no_data);
		titleView = (CTextView) findViewById(R.id.ctv_title);
		loadingView = (ProgressBar) findViewById(R.id.loading);
		chartsContentLayout = (LinearLayout) findViewById(R.id.ll_sub_charts_content);

	}

	public void onEventMainThread(String sourceName) {
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Delegates to the fragment, so it may only be called after INIT_DATA has created it.
	 */
	public boolean isLastPageBefore() {
		return mChartsFragment.isLastPageBefore();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// BACK always keeps the base activity's handling. Other keys go to the fragment with a 0
		// third argument, or to the base class before the fragment exists.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}else {
			if (mChartsFragment != null) {
				return mChartsFragment.onKeyDown(keyCode, event, 0);
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Mirrors onKeyDown: BACK goes to the base class, and other keys go to the fragment once
		// it exists.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}else {
			if (mChartsFragment != null) {
				return mChartsFragment.onKeyUp(keyCode, event);
			} else {
				return super.onKeyUp(keyCode, event);
			}
		}
	}

}
