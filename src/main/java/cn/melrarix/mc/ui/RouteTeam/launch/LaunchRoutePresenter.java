/*
 * Supports the screen that publishes a custom team route. It swaps a route's start and end both on
 * screen and in the CustomRoute model, checks the form, and submits it through the AbsGateway
 * singleton. It also supplies image loader options and a helper that trims city names. Results go
 * back to the CustomRouteListener given at construction: showToast carries every check and server
 * message, and httpSuccess reports a successful submission. One callback instance serves every
 * submission, so its progress dialog field belongs to whichever request started last.
 */
package cn.melrarix.mc.ui.RouteTeam.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LaunchRoutePresenter {

    /**
     * Used for the string resources in toasts and filterCity, and passed to the gateway and the
     * progress dialog.
     */
    Context mContext;

    CustomRouteListener listener;

    public LaunchRoutePresenter(Context context , CustomRouteListener activity){
        this.mContext = context ;
        this.listener = activity ;
    }

    /**
     * Exchanges the two labels' text, then swaps each start field of the route with its matching
     * end field: full address, short address, city name, longitude and latitude. City ids and
     * dates are not exchanged here.
     */
    protected void swapStartAndEnd(TextView text1 , TextView text2 , CustomRoute customRoute){
        // Saves the first label before it is overwritten so its value survives the exchange.
        String temp = text1.getText().toString() ;

        text1.setText(text2.getText().toString());
        text2.setText(temp);

        String address = customRoute.getStart_address() ;
        customRoute.setStart_address(customRoute.getEnd_address());
        customRoute.setEnd_address(address);

        address = customRoute.getStart_short_address();
        customRoute.setStart_short_address(customRoute.getEnd_short_address());
        customRoute.setEnd_short_address(address);

        address = customRoute.getStart_city_name() ;
        customRoute.setStart_city_name(customRoute.getEnd_city_name());
        customRoute.setEnd_city_name(address);

        address = customRoute.getStart_lng() ;
        customRoute.setStart_lng(customRoute.getEnd_lng());
        customRoute.setEnd_lng(address);

        address = customRoute.getStart_lat() ;
        customRoute.setStart_lat(customRoute.getEnd_lat());
        customRoute.setEnd_lat(address);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a single toast. The
     * order is login, start city, arrival city, start date, return time for round trips, passenger
     * count, price, publisher name, then phone. A city passes if either its name or its id is set.
     * Money, count, name and phone are written into the route, and the request is sent, only when
     * every check passes.
     */
    protected void httpCommitTeamRoute(CustomRoute customRoute , String money , String name ,String num , String phone){
        if (TextUtils.isEmpty(customRoute.getUser_id())) {
            listener.showToast(mContext.getString(R.string.toast_input_please_login));
        } else if (TextUtils.isEmpty(customRoute.getStart_city_name()) && TextUtils.isEmpty(customRoute.getStart_city_id())) {
            listener.showToast(mContext.getString(R.string.search_select_start_city));
        } else if (TextUtils.isEmpty(customRoute.getEnd_city_name()) && TextUtils.isEmpty(customRoute.getEnd_city_id())) {
            listener.showToast(mContext.getString(R.string.search_select_arrive_city));
        } else if (TextUtils.isEmpty(customRoute.getStart_date())) {
            listener.showToast(mContext.getString(R.string.toast_please_select_start_time));
        } else if (customRoute.getRoute_type() == 2 && TextUtils.isEmpty(customRoute.getReturn_time())) {
            listener.showToast(mContext.getString(R.string.toast_please_select_return_time));
        } else if (TextUtils.isEmpty(num)) {
            listener.showToast(mContext.getString(R.string.toast_input_please_passenger_people));
        } else if (TextUtils.isEmpty(money)) {
            listener.showToast(mContext.getString(R.string.toast_input_please_price));
        } else if (TextUtils.isEmpty(name)) {
            listener.showToast(mContext.getString(R.string.toast_input_please_release_name));
        } else if (!MatcheUtils.isMobileNumber(phone)) {
            listener.showToast(mContext.getString(R.string.toast_input_please_release_phone));
        } else {
            customRoute.setEstimate_money(money);
            customRoute.setEstimate_num(Integer.parseInt(num));
            customRoute.setPublisher_name(name);
            customRoute.setPublisher_phone(phone);

            // The reply arrives through callback below, which reports to the listener.
            AbsGateway.getInstance().httpCustomRoute(mContext, customRoute, callback);
        }
    }

    /**
     * onStart opens a progress dialog, and onFinish closes it and clears the reference, so a
     * repeated onFinish does nothing. Success calls httpSuccess, an error code shows the server's
     * message, and a transport failure shows a generic network toast.
     */
    ResultCallback<Result<String>> callback = new ResultCallback<Result<String>>() {
        CustomProgressDialog dialog ;
        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(mContext);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<String> response) {
           listener.httpSuccess();
        }

        @Override
        public void onResponse(int code, String msg) {
            listener.showToast(msg);
        }

        @Override
        public void onFailure(Exception e) {
            listener.showToast(mContext.getString(R.string.toast_request_network_failure));
        }

        @Override
        public void onFinish() {
            if (dialog != null){
                dialog.dismiss();
                dialog = null ;
            }
        }
    };


    /**
     * Builds image loader options that keep no memory or disk cache, subsample by a whole-number
     * factor while decoding, and use RGB_565, which stores each pixel in two bytes instead of
     * four.
     */
    protected DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Returns the text before the first occurrence of the town string resource. From that text it
     * removes everything up to one character past the start of the province string. For example,
     * if the town string sits at index 5 and the province string at index 2, the result is
     * characters 3 to 4. Input without the town string is returned unchanged. Empty input, or a
     * town string at index 0, gives an empty string.
     */
    protected String filterCity(String cityArea) {
        if (!TextUtils.isEmpty(cityArea)) {
            int index = cityArea.indexOf(mContext.getString(R.string.town));
            if (index == -1) {
                return cityArea;
            } else {
                String s = cityArea.substring(0, index);
                if (!TextUtils.isEmpty(s)) {
                    int indexArea = s.indexOf(mContext.getString(R.string.province));
                    if (indexArea != -1) {
                        s = s.substring(indexArea + 1, s.length());
                    }
                    return s;
                }
            }
        }
        return "";
    }
}
