/*
 * Runs the active-route list screen: sets up the RecyclerView and pull-to-refresh, requests routes
 * through AbsGateway, and reports success, empty or failure to the HttpCallbackListener. A
 * successful response also stores the share details that the share-dialog callbacks combine with
 * the route id saved by sharedPageWeb. WeChat shares download the share image first and pass on
 * the bitmap, while QQ and QZone shares pass the image URL. Until a response has set the share
 * details, every share option does nothing.
 */
package cn.melrarix.mc.ui.activeShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.shared.QQSharedManager;
import cn.melrarix.mc.framework.shared.WXSharedManager;
import cn.melrarix.mc.ui.indentInfo.popup.CustomShareDialog;
import cn.melrarix.mc.ui.indentInfo.popup.PopupClickListener;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActiveListPresenter implements PopupClickListener, IUiListener {
	Context mContext;
	HttpCallbackListener listener;
	ActiveListAdapter adapter;
	int type;
	String route_id;
	RouteShareInfo mRouteShareInfo;

	protected ActiveListPresenter(Context cxt, HttpCallbackListener listener, int type) {
		mContext = cxt;
		this.listener = listener;
		this.type = type;
	}

	protected void initRecyclerView(RecyclerView mRecyclerView) {
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	protected void setAdapter(RecyclerView mRecyclerView, List<ActiveInfoShow> data, HttpCallbackListener listener) {

		// The adapter is built and attached once; later calls only swap its list and ignore the
		// listener argument.
		if (adapter == null) {
			adapter = new ActiveListAdapter(mContext, data, listener);
			mRecyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(data);
		}
	}

	/**
	 * The spinner is started through the gateway's mDelivery poster. The pull-to-refresh path
	 * passes null because SwipeRefreshLayout already shows its own spinner while the user is
	 * pulling.
	 */
	protected void httpFindActiveRout(final SwipeRefreshLayout mSwipeRefreshWidget) {
		if (mSwipeRefreshWidget != null) {
			AbsGateway.getInstance().mDelivery.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshWidget.setRefreshing(true);
				}
			});
		}

		AbsGateway.getInstance().findActiveRoute(mContext, httpCallback);
	}

	protected void setRefresh(final SwipeRefreshLayout mSwipeRefreshWidget) {
		mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
		mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				httpFindActiveRout(null);
			}
		});
	}

	/**
	 * Share info is stored before the emptiness check, so it is kept even when no routes come
	 * back. The error-code, exception and error paths all end in failure().
	 */
	ResultCallback<Result<ActiveInfoObj>> httpCallback = new ResultCallback<Result<ActiveInfoObj>>() {
		@Override
		public void onResponse(Result<ActiveInfoObj> response) {
			ActiveInfoObj mData = response.getResult();
			List<ActiveInfoShow> routeList = mData.getRouteList();
			mRouteShareInfo = mData.getRouteShareInfo();

			if (ListUtils.isEmpty(routeList)) {
				listener.empty();
			} else {
				listener.success(routeList);
			}
		}

		@Override
		public void onResponse(int code, String msg) {
			listener.failure();
		}

		@Override
		public void onFailure(Exception e) {
			listener.failure();
		}

		@Override
		public void onError(int code, String message) {
			listener.failure();
		}
	};

	/**
	 * Sorts the caller's list in place by ascending route_status and returns that same list;
	 * statuses [2, 0, 1] become [0, 1, 2]. Collections.sort is stable, so items with equal
	 * statuses keep the server's order.
	 */
	protected List<ActiveInfoShow> sortStatusList(List<ActiveInfoShow> mList) {
		Collections.sort(mList, new Comparator<ActiveInfoShow>() {
			@Override
			public int compare(ActiveInfoShow object1, ActiveInfoShow object2) {
				return object1.getRoute_status() > object2.getRoute_status() ? 1
						: object1.getRoute_status() == object2.getRoute_status() ? 0 : -1;
			}
		});

		return mList;
	}

	/**
	 * Saves the route id for the share link, then opens the dialog with this presenter as its
	 * click listener.
	 */
	protected void sharedPageWeb(String route_id) {
		this.route_id = route_id;
		CustomShareDialog shareBoard = new CustomShareDialog(mContext, this);
		shareBoard.show();
	}

	@Override
	public void sharedWechatCircle() {
		// WeChat shares need a bitmap, so the image is downloaded first; sharedImp uses 1 to
		// select shareMediaCircle and 0 to select shareMediaChat.
		if (mRouteShareInfo != null) {
			downloadImage(1);
		}
	}

	@Override
	public void sharedWechat() {
		if (mRouteShareInfo != null) {
			downloadImage(0);
		}
	}

	@Override
	public void sharedQQ() {
		if (mRouteShareInfo != null) {
			// The link is the page URL with ?route_id= and the saved id appended, so a page P and
			// id 42 give P?route_id=42. This presenter also receives QQ's result callbacks.
			QQSharedManager.getInstance(mContext).shareQQ(mRouteShareInfo.getTitle(), mRouteShareInfo.getDescription(),
					mRouteShareInfo.getWebPageUrl() + "?route_id=" + route_id, mRouteShareInfo.getImgUrl(), this);
		}
	}

	@Override
	public void sharedQZone() {
		if (mRouteShareInfo != null) {
			QQSharedManager.getInstance(mContext).shareQzone(mRouteShareInfo.getTitle(), mRouteShareInfo.getDescription(),
					mRouteShareInfo.getWebPageUrl() + "?route_id=" + route_id, mRouteShareInfo.getImgUrl(), this);
		}

	}

	/**
	 * A progress dialog shows while loading and is dismissed on completion, failure or
	 * cancellation. Only a completed load goes on to share.
	 */
	private void downloadImage(final int status) {
		ImageLoader.getInstance().loadImage(mRouteShareInfo.getImgUrl(), new ImageLoadingListener() {
			CustomProgressDialog dialog;

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				dialog = new CustomProgressDialog(mContext);
				dialog.showDialog();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}

				sharedImp(status, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}

		});
	}

	private void sharedImp(int status, Bitmap loadedImage) {
		switch (status) {
		case 0:
			WXSharedManager.getInstance(mContext).shareMediaChat(mRouteShareInfo.getTitle(),
					mRouteShareInfo.getDescription(), mRouteShareInfo.getWebPageUrl() + "?route_id=" + route_id,
					loadedImage);
			break;
		case 1:
			WXSharedManager.getInstance(mContext).shareMediaCircle(mRouteShareInfo.getTitle(),
					mRouteShareInfo.getDescription(), mRouteShareInfo.getWebPageUrl() + "?route_id=" + route_id,
					loadedImage);

			break;

		default:
			break;
		}
	}

	/**
	 * QQ share results are received but not acted on.
	 */
	@Override
	public void onComplete(Object o) {

	}

	@Override
	public void onError(UiError uiError) {

	}

	@Override
	public void onCancel() {

	}
}
