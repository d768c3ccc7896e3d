/*
 * Fetches data for a team screen and hands it back through a TeamFragmentListener. The flow and
 * integration query sends a request over ClientSocket on the thread pool, reads a long and an int
 * from the reply, and posts the listener call through AbsGateway's mDelivery. The banner query
 * goes over HTTP and turns each returned Banner into an ImageView page of an auto-scrolling view
 * pager, clickable only when the banner has a web URL.
 */
package cn.melrarix.mc.ui.Fragment.team;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.agent.WifiEventListener;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.activeShow.Banner;
import cn.melrarix.mc.ui.guide.ViewPagerAdapter;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.view.autoScrollView.AutoScrollViewPager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FragmentTeamPresenter {
    Context mContext;
    //    flow 流量 integration 积分
    long flow;
    /**
     * Both flow and integration are written on the socket worker thread and then read inside the
     * Runnable posted to mDelivery, so the listener gets the values from that reply.
     */
    int integration;
    TeamFragmentListener listener;

    public FragmentTeamPresenter(Context cxt, TeamFragmentListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    //  查询判断用户的流量
    public void socketQueryFlowAndIntegration(String phone) {
        // The list order forms the request: version, request code 65558, phone, then the Wi-Fi MAC
        // address and the IP address converted from its int form to a string.
        LinkedList<Object> mData = new LinkedList<>();
        mData.add(ClientSocket.VERSION);
        mData.add(65558);
        mData.add(phone);
        WifiInfo info = SystemInfo.getLocalFromWifiInfo(mContext);
        mData.add(info.getMacAddress());
        mData.add(SystemInfo.intToIp(info.getIpAddress()));
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                try {
                    // The reads must match the reply layout: an 8-byte long for flow, then a
                    // 4-byte int for integration; on an IOException the method returns and the
                    // listener is not called.
                    flow = in_data.readLong();
                    integration = in_data.readInt();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                AbsGateway.getInstance().mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.querySuccess(flow, integration);
                        }
                    }
                });
            }

            // Neither failure nor error reaches the listener, so the screen keeps whatever it
            // showed before.
            @Override
            public void wifiFailure() {

            }

            @Override
            public void wifiError() {

            }
        }));
    }

    /**
     * 查询轮播图
     */
    public void httpQueryBanner(final AutoScrollViewPager mViewPager) {
        AbsGateway.getInstance().httpQueryBanner(mContext, new ResultCallback<Result<List<Banner>>>() {
            @Override
            public void onResponse(Result<List<Banner>> response) {
                setViewPagerAdapter(mViewPager, response.getResult());
            }
        });
    }


    /**
     * Builds one page per banner in list order and replaces the pager's adapter before auto scroll
     * starts; an empty list gives an adapter with no pages.
     */
    protected void setViewPagerAdapter(final AutoScrollViewPager mViewPager, List<Banner> banner) {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            viewList.add(addView(banner.get(i)));
        }
        mViewPager.setAdapter(new ViewPagerAdapter(viewList));
        mViewPager.startAutoScroll(5000);
    }

    private View addView(final Banner banner) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderAbs.getInstance().displayImage(banner.getBanner_img(), imageView);
        setListener(imageView, banner);
        return imageView;
    }

    private void setListener(ImageView imageView, final Banner banner) {
        // Banners with an empty or null web URL get no click listener; the others open
        // BannerShowActivity with the URL and page title.
        if (!TextUtils.isEmpty(banner.getWeb_url())) {
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mContext.startActivity(BannerShowActivity.getIntent(mContext, banner.getWeb_url(), banner.getPage_title()));
                }
            });
        }

    }
}
