/*
 * Key and event hooks for the topic fragments; both key methods return false (not handled), and
 * the event hook does nothing until overridden.
 */
package cn.braletor.ott.app.topicchart;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.braletor.ott.eventBean.DetailEventBean;

public class TopicBaseFragment extends Fragment {

	public boolean onKeyDown(int keyCode, KeyEvent event, int updown) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	protected void onEventMainThread(DetailEventBean event) {

	}

}
