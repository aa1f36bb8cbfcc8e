/*
 * Shows one navigation block's index entries as fixed-size cards in a RecyclerView and opens the
 * chosen entry's action when a card is clicked. onBindViewHolder fills each card and attaches
 * focus, key and click listeners. These listeners share the adapter fields tag, isShow,
 * pendingFocus and focusedView, so callers can steer which card reacts to focus and which one is
 * recorded for focus restore. Each card view keeps one Rebound spring that scales the card up on
 * focus and back down on blur. A focus frame is sized only after the text has been laid out again.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.wequick.small.Small;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDirectorItemAdapter extends RecyclerView.Adapter<TopicDirectorItemAdapter.TopicDirectorHolder>{
	/**
	 * Pixel sizes applied to every non-null card at the end of each bind, so changing them takes
	 * effect on the next bind.
	 */
	public int width = DisplayUtils.getPxOnHDpi(260);
	public int height = DisplayUtils.getPxOnHDpi(420);
	private NavigationInfoBlockBean bean;

	/**
	 * One spring system drives the springs of all cards.
	 */
	final SpringSystem springSystem = SpringSystem.create();
	/**
	 * Set when a card gains a reacting focus, or when the next non-null card binds while
	 * pendingFocus is set.
	 */
	public View focusedView;
	public boolean isShow = true;
	public int tag = 0; //大于 0 时,按左键失效
	/**
	 * Consumed by the first non-null card bound after it is set, which becomes focusedView.
	 */
	public boolean pendingFocus = false;
	/**
	 * A negative margin, so the focus frame reaches focus_width beyond each card edge; for
	 * example, a focus_width of 10 gives margins of -10 on all four sides.
	 */
	int delta = -BaseApplication.focus_width;
	private Context context;
	
	public TopicDirectorItemAdapter(Context context){
		this.context=context;
	}
	/**
	 * Refresh is requested for every bean, so a null or empty one leaves no cards of the previous
	 * one shown.
	 */
	public void setData(NavigationInfoBlockBean mbean){
		bean=mbean;
		notifyDataSetChanged();
	}
	@Override
	public TopicDirectorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_director_adapter_item, parent, false);
		TopicDirectorHolder holder=new TopicDirectorHolder(v);
		// The cast requires the focus image's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams focusLp=(RelativeLayout.LayoutParams) holder.focus.getLayoutParams();
		focusLp.leftMargin=delta;
		focusLp.rightMargin=delta;
		focusLp.topMargin=delta;
		focusLp.bottomMargin=delta;
		holder.focus.setLayoutParams(focusLp);
		return holder;
	}

	@Override
	public void onBindViewHolder(final TopicDirectorHolder holder, final int position) {
		
		// A null entry sets nothing but clears a recycled holder's text, image and click.
		if(bean.getIndexContents().get(position) != null){
			
			holder.text.setText(bean.getIndexContents().get(position).getDisplayName());
			
			ImageFetcher.getInstance().loadImage( bean.getIndexContents().get(position).getImg(),  holder.img, 2130837719);
			
			// Every bind resets the unfocused colours and the one-line limit, so a recycled holder
			// loses any focused styling.
			holder.text.setTextColor(context.getResources().getColor(1510211650));
			holder.text.setBackgroundColor(context.getResources().getColor(1510211736));
			holder.text.setMaxLines(1);

			// One spring per card view, kept in its tag; on rebind its listeners are cleared. The
			// listeners below close over this one.
			final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
			// The performers copy the spring value into scaleX and scaleY, so an end value of 1.1
			// enlarges the card by 10%.
			spring.addListener(new Performer(holder.itemView, View.SCALE_X));
			spring.addListener(new Performer(holder.itemView, View.SCALE_Y));

			if(pendingFocus){
				pendingFocus = false;
				focusedView = holder.itemView;
			}

			holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					// position is the value captured at bind time. When tag is above 0, only the
					// card whose position equals tag passes the check. For example, with tag 3, a
					// card at 5 that gains focus is ignored unless isLastPageBefore() is true.
					int thisPosition = position;

					if(tag > 0){
						thisPosition = tag;
					}

					// && binds tighter than ||, so isLastPageBefore() alone lets any card react, even
					// when isShow is false.
					if(isShow && thisPosition == position ||  ((ChartsSubActivity )context).isLastPageBefore() ) {
						if (hasFocus) {

							focusedView = holder.itemView;//绑定焦点恢复

							// Zeroing the velocity and resetting the value to 1.0 restarts the
							// grow animation from normal scale on every focus gain.
							spring.setVelocity(0);
							spring.setCurrentValue(1.0);
							spring.setEndValue(1.1);

							holder.text.setVisibility(View.VISIBLE);
							holder.text.setTextColor(context.getResources().getColor(1510211746));
							holder.text.setBackgroundColor(context.getResources().getColor(1007091773));
							holder.text.setMaxLines(2);
							// Posted so the heights are read after the two-line text has been laid
							// out. The isFocused check skips the frame if focus has already left
							// the card.
							holder.text.post(new Runnable() {
								@Override
								public void run() {
									try{
										if(holder.itemView.isFocused()){
											RelativeLayout.LayoutParams focusLp=(RelativeLayout.LayoutParams) holder.focus.getLayoutParams();
											// The frame covers the text plus the image, plus the
											// negative top and bottom margins. For example, text
											// 40 plus image 300 with delta -10 gives 360.
											holder.focus.getLayoutParams().height= holder.text.getHeight() + holder.img.getHeight() - delta*2;
                                            holder.focus.setLayoutParams(focusLp);
											holder.focus.setVisibility(View.VISIBLE);
										}
									}catch (Exception e){

									}
								}
							});

						} else {
							// Losing focus hides the frame, springs the card back to 1.0 and hides
							// the title.
							holder.focus.setVisibility(View.GONE);
							spring.setEndValue(1.0);

							holder.text.setVisibility(View.INVISIBLE);
							holder.text.setTextColor(context.getResources().getColor(1510211756));
							holder.text.setBackgroundColor(context.getResources().getColor(1510211736));
							holder.text.setMaxLines(1);

						}
						// tag is cleared only after a focus change that passed the check, so
						// ignored changes leave it set.
						tag = 0;
					}
				}
			});

			holder.itemView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the key-down of DPAD left is consumed while tag is above 0. Other keys
					// and the key-up fall through to the default handling.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN && tag > 0){
						return true;
					}
					return false;
				}
			});

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String p1="";
					String p2="";
					String p3="";
					String ationUrl="";
					// The parameters are read as a JSON object whose missing keys give "". If
					// parsing fails, p1 to p3 all stay "".
					if(!TextUtils.isEmpty(bean.getIndexContents().get(position).getActionParams())){
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(bean.getIndexContents().get(position).getActionParams());
							p1=jsonObject.optString("p1","");
							p2=jsonObject.optString("p2","");
							p3=jsonObject.optString("p3","");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					try {
						ationUrl=bean.getIndexContents().get(position).getActionUrl();
						// Each non-empty value is URL-encoded as UTF-8 before being passed on as a
						// parameter. Empty values are passed as they are.
						if(!TextUtils.isEmpty(ationUrl))
							ationUrl= URLEncoder.encode(ationUrl,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					try {
						if(!TextUtils.isEmpty(p1))
							p1=URLEncoder.encode(p1,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					try {
						if(!TextUtils.isEmpty(p2))
							p2=URLEncoder.encode(p2,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					try {
						if(!TextUtils.isEmpty(p3))
							p3=URLEncoder.encode(p3,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// The action and each named value, each built by Utils.getUrlParameter, go to
					// the context's startActivity. This cast needs the context to be a
					// BaseActivity, just as the focus listener needs it to be a ChartsSubActivity.
					Small.openUri("home/sub", context);
					((BaseActivity)context).startActivity(bean.getIndexContents().get(position).getAction(), Utils.getUrlParameter("epgId",String.valueOf(bean.getIndexContents().get(position).getEpgId())),Utils.getUrlParameter("contentId",String.valueOf(bean.getIndexContents().get(position).getContentId())),Utils.getUrlParameter("action",String.valueOf(bean.getIndexContents().get(position).getAction())),Utils.getUrlParameter("actionParam_p1",p1),Utils.getUrlParameter("actionParam_p2",p2),Utils.getUrlParameter("actionParam_p3",p3),Utils.getUrlParameter("actionUrl",ationUrl));
				}
			});

			// The layout params are set on every bind, so a recycled view takes on the current
			// width and height.
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			params.width = width;
			params.height = height;
			holder.itemView.setLayoutParams(params);
		} else {
			holder.text.setText("");
			ImageFetcher.getInstance().loadImage(null, holder.img);
			holder.itemView.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		// A null bean, a null list or an empty list all give 0 items, so onBindViewHolder never
		// runs while bean is null.
		return (bean != null && bean.getIndexContents() != null && bean.getIndexContents().size() !=0 ) ? bean.getIndexContents().size() : 0;
	}
	/**
	 * Looks up the image, title and focus-frame views once per inflated card.
	 */
	class TopicDirectorHolder extends RecyclerView.ViewHolder{
		public ImageView img;
		public TextView text;
		public TextView tvGradeNumber;
		public ImageView focus;
		public View root;
		public TopicDirectorHolder(View v){
			super(v);
			root=v;
			img=(ImageView) root.findViewById(R.id.img);
			focus=(ImageView) root.findViewById(R.id.focus4);
			text=(TextView) root.findViewById(R.id.text);
		}
		
	}
}
