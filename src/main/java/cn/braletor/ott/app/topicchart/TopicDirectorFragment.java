/*
 * Shows one navigation entry as a header image, name, slogan and description above a single-row
 * horizontal list of its first content block. Data arrives through setDate and is drawn by
 * initView on the main-thread handler. The same handler moves focus into the list 300 ms after
 * items are set. When a left or right key reaches the list's edge, the focused item is nudged
 * sideways by one shared spring. The spring drives the item's translationX through a single
 * Performer, so only one item moves at a time.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.charts.CommonListHolder;
import cn.braletor.ott.app.topicchart.charts.SpaceItemDecoration;
import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class TopicDirectorFragment extends TopicBaseFragment {
	public Context context;

	private SpringSystem springSystem = SpringSystem.create();
	/**
	 * Shared by both edge handlers: it is created on the first edge press and retargeted to
	 * whichever item is focused later.
	 */
	private Performer performer;
	Spring commonSpring = springSystem.createSpring();
	private NavigationInfoBean resultBean = null;
	private View view = null;
	private TextView topic_diretor_name1, topic_diretor_name2, topic_diretor_name3;
	private ImageView topic_diretor_head;
	private CTVRecyclerView ctvRecyclerView;
	/**
	 * The item the spring is currently bound to; an edge press on a different item rebinds and
	 * resets the spring first.
	 */
	private View springFocusView = null;

	public static TopicDirectorFragment newInstance() {

		return new TopicDirectorFragment();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setDate(NavigationInfoBean resultBean) {
		this.resultBean = resultBean;
		// initView runs when the 100 ms delay ends if onCreateView has already inflated the layout.
		// Otherwise onCreateView sends the message for the bean kept here.
		mHandler.sendEmptyMessageDelayed(SET_DATE_MSG_Y, 100);
	}

	/**
	 * Message code for drawing data; it has to differ from 100, which this same handler uses for
	 * first focus.
	 */
	private final int SET_DATE_MSG_Y = 54076;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SET_DATE_MSG_Y:
				if (view != null) {
					initView(view);
				}
				break;
			case 100:
				setFirstFocus();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.topic_director_fragment, container, false);
		// Tension 100 with friction 1 is a lightly damped spring, so a nudge overshoots and swings
		// around 0 before settling.
		commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
		// A view made after setDate's message has run, or made again, is filled from the bean.
		if (resultBean != null && !mHandler.hasMessages(SET_DATE_MSG_Y)) {
			mHandler.sendEmptyMessage(SET_DATE_MSG_Y);
		}
		return view;
	}

	private void initView(View view) {
		topic_diretor_head = (ImageView) view.findViewById(R.id.topic_diretor_head);
		ImageFetcher.getInstance().loadImage(resultBean.getImgUrl(), topic_diretor_head, R.drawable.topic_diretor_header);
		topic_diretor_name1 = (TextView) view.findViewById(R.id.topic_diretor_name1);
		// A null name keeps the layout's own text, while a null or empty slogan or description
		// shows a fixed placeholder string.
		if (resultBean.getName() != null) {
			topic_diretor_name1.setText(resultBean.getName());
		}

		topic_diretor_name2 = (TextView) view.findViewById(R.id.topic_diretor_name2);
		if (resultBean.getSlogan() != null && !resultBean.getSlogan().equals("")) {
			topic_diretor_name2.setText(resultBean.getSlogan());
		} else {
			topic_diretor_name2.setText("未知");
		}

		topic_diretor_name3 = (TextView) view.findViewById(R.id.topic_diretor_name3);
		if (resultBean.getDescription() != null && !resultBean.getDescription().equals("")) {
			topic_diretor_name3.setText(resultBean.getDescription());
		} else {
			topic_diretor_name3.setText("未知");
		}

		springSystem = SpringSystem.create();

		ctvRecyclerView = (CTVRecyclerView) view.findViewById(R.id.topic_standard_fragment_rv);

		ctvRecyclerView.setItemAnimator(new DefaultItemAnimator());
		ctvRecyclerView.setInterceptKeyEvent(true);
		int spaceHeight = DisplayUtils.getPxOnHDpi(32);
		SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spaceHeight);
		// Added once per list, so a second setDate does not widen the gaps.
		if (ctvRecyclerView.getItemDecorationCount() == 0)
			ctvRecyclerView.addItemDecoration(spaceItemDecoration);
		// One span with horizontal orientation gives a single row that scrolls left and right.
		ctvRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
		ctvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
			@Override
			public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
				View view;
				// Only ACTION_DOWN of left or right at a border is consumed; key-up events and
				// other keys return false and go on to the list.
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
					view = ctvRecyclerView.getFocusedChild();
					handleRightest(view);
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
					view = ctvRecyclerView.getFocusedChild();
					handleLeftest(view);
					return true;
				} else {
					return false;
				}

			}
		});
		TopicDirectorAdapter directorAdapter = new TopicDirectorAdapter(context);
		ctvRecyclerView.setAdapter(directorAdapter);

		// Items, and the first-focus message 300 ms later, are set only when the first block has
		// at least one index entry; otherwise the list stays empty and focus is not moved.
		if (resultBean != null && resultBean.getContent() != null && resultBean.getContent().size() > 0 && resultBean.getContent().get(0) != null && resultBean.getContent().get(0).getIndexContents() != null && resultBean.getContent().get(0).getIndexContents().size() != 0) {
			directorAdapter.setBlock(resultBean.getContent().get(0));
			mHandler.sendEmptyMessageDelayed(100, 300);
		}

	}

	/**
	 * Gives the list focus, then selects the first child whose holder is a CommonListHolder; with
	 * no such child only the list itself is focused.
	 */
	public void setFirstFocus() {
		ctvRecyclerView.requestFocus();
		for (int i = 0; i < ctvRecyclerView.getChildCount(); i++) {
			View v = ctvRecyclerView.getChildAt(i);
			RecyclerView.ViewHolder vh = ctvRecyclerView.getChildViewHolder(v);
			if (vh instanceof CommonListHolder) {
				ctvRecyclerView.setSelection(i);
				break;
			}
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Bounces the focused item from translationX 5 back to 0 when right is pressed at the list's
	 * end.
	 */
	private void handleRightest(View view) {
		if (view == null) {
			return;
		}
		// Rebinding is needed when no performer exists, the focused item changed, or the property
		// is not translationX. The spring is snapped to its end value, detached and stopped first,
		// so the previous item is left at rest and not mid-swing.
		if (performer == null || springFocusView == null || springFocusView != view || !performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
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
		} else {
			synchronized (commonSpring) {
				// Repeated presses while the item swings restart only at rest or when the value
				// lies in (-1.5, 0]. For example, 3.2 and -2 are ignored, while -1.0 restarts at
				// 5.
				if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
					commonSpring.setCurrentValue(5);
					commonSpring.setEndValue(0);
				}
			}
		}
	}

	/**
	 * Mirror of handleRightest, starting at -5 for the left edge. The restart window is the same
	 * (-1.5, 0], so it lies on the side the bounce starts from.
	 */
	private void handleLeftest(View view) {
		if (view == null) {
			return;
		}
		if (performer == null || springFocusView == null || springFocusView != view || !performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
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
		} else {
			synchronized (commonSpring) {
				if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
					commonSpring.setCurrentValue(-5);
					commonSpring.setEndValue(0);
				}
			}
		}
	}

}
