/*
 * Shows one route's stations as a row with a take-way label below, loading the route from a JSON
 * cache in preferences or, on a miss, from the network gateway. setRouteId assigns the cache, Gson
 * and isPopup fields before starting the request, and the callback relies on them when it caches
 * the result and builds the same views. The callback also owns the progress dialog while the
 * request runs.
 */
package cn.melrarix.mc.view.pathLine;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.db.bean.RouteBean;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.google.gson.Gson;

public class PathLineSeatView extends LinearLayout{

	Context mContext;
	
	/**
	 * Zero means no route is set yet: setRouteId acts only while it is zero, so the first nonzero
	 * id wins and later calls do nothing.
	 */
	long routeId = 0;
	boolean isPopup = false;
	CustomProgressDialog dialog;
	
	SharedPrefUtil shared;
	Gson gson;
	
	public PathLineSeatView(Context context) {
		super(context);
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.white));
	}
	
	public PathLineSeatView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.white));
	}
	
	public void setRouteId(long route_id,boolean isPopup){
		if(routeId==0){
			this.routeId = route_id;
			this.isPopup = isPopup;
			// Routes are cached as Gson JSON in this preference file, keyed by the route id
			// written as a decimal string.
			shared = new SharedPrefUtil(mContext,"^cache?_bus");
			gson = new Gson();
			// Use the cached route if present, otherwise fetch it
			String jsonRoute = shared.getString(String.valueOf(route_id), "");
			if(TextUtils.isEmpty(jsonRoute)){
				httpFindPathLine(String.valueOf(route_id));
			}
			else{
				RouteBean routeBean = gson.fromJson(jsonRoute, RouteBean.class);
				// A cache hit builds the views at once and skips the expand animation that a
				// network response runs when isPopup is set.
				intitView(routeBean);
			}
		}
	}

	private void intitView(RouteBean routeBean) {
		PathLineView pathLine = new PathLineView(mContext);
		pathLine.setPathLine(routeBean.getStationList());
		addView(pathLine);
		String takeWay;
		// Only take_way 1 picks the first label; every other value gets the second.
		if(routeBean.getTake_way()==1){
			takeWay = mContext.getString(R.string.type_take_way_1);
		}
		else{
			takeWay = mContext.getString(R.string.type_take_way_2);
		}
		addView(addViewText(mContext,takeWay));
	}
	
	private View addViewText(Context cxt,String value){
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT;
		// Margins and padding here are in pixels; the label is right-aligned, with white text on
		// red.
		layoutParams.rightMargin = 2;
		TextView text = new TextView(cxt);
		text.setText(value);
		text.setTextColor(cxt.getResources().getColor(R.color.white));
		text.setBackgroundColor(cxt.getResources().getColor(R.color.red));
		text.setGravity(Gravity.BOTTOM);
		int txtPad = 5;
		text.setPadding(txtPad, 2, txtPad, 2);
		text.setLayoutParams(layoutParams);
		return text;
		
	}
	
	private void httpFindPathLine(String route_id){
		AbsGateway.getInstance().findBusPathLine(mContext,route_id,
				new callbackPathLine(route_id));
	}
	
	protected class callbackPathLine extends ResultCallback<Result<RouteBean>>{

		String route_id;
		
		public callbackPathLine(String route_id) {
			super();
			this.route_id = route_id;
		}

		@Override
		public void onStart() {
			dialog = new CustomProgressDialog(mContext);
			dialog.showDialog();
		}

		@Override
		public void onFinish() {
			if(dialog!=null){
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		public void onResponse(Result<RouteBean> response) {
			RouteBean routeBean = response.getResult();
			String jsonRoute = gson.toJson(routeBean);
			// Caching before building the views means the next setRouteId for this id reads
			// preferences instead of fetching.
			shared.putString((String.valueOf(route_id)), jsonRoute);
			shared.commit();
			intitView(routeBean);
			if(isPopup){
				ExpandCollapseHelper.animateExpanding(PathLineSeatView.this);
			}
		}
		
	}

}
