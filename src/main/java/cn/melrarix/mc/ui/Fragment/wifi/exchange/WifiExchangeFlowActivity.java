/*
 * Shows one WiFi flow package passed in through getIntent and lets the user pay for it with points
 * or with money. initView fills in the package details. onCheckedChanged switches between the two
 * views and records the choice in isPayByIntegration, which onClickView reads when the pay button
 * is pressed. Paying with points sends a socket request through ClientSocket on ThreadPool and
 * opens WifiPayFinishActivity on success. Paying with money opens a web page in WebkitJsActivity
 * and passes the order values in its query string.
 */
package cn.melrarix.mc.ui.Fragment.wifi.exchange;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.agent.WifiEventListener;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.person.integration.QMIntegrationActivity;
import cn.melrarix.mc.ui.Fragment.wifi.WifiStatement;
import cn.melrarix.mc.ui.Fragment.wifi.finish.WifiPayFinishActivity;
import cn.melrarix.mc.ui.web.WebkitJsActivity;
import cn.melrarix.mc.utils.TimeCalculate;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.io.DataInputStream;
import java.util.LinkedList;

public class WifiExchangeFlowActivity extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener {

    RadioGroup radioGroupPay;
    TextView tvIntegrationOrMoney, tvShowDesc, tvToastIntegrationOrMoney, tvShowTotalIntegration;
    Button btSurePay;

    int integration;
    String phone;
    WifiStatement bean;
    /**
     * Built once when the activity is constructed, from ClientSocket's host and port at that
     * moment; onClickView appends the query parameters to it.
     */
    String payPageUrl = "http://" + ClientSocket.getHost() + ":" + ClientSocket.getPort() + "/my/web/qmTravelPay.html";


    /**
     * Packs the three values under the same keys that eventBundle reads back, so the keys must
     * match on both sides.
     */
    public static Intent getIntent(Activity act, WifiStatement bean, String phone, int integration) {
        Intent intent = new Intent(act, WifiExchangeFlowActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("phone", phone);
        intent.putExtra("integration", integration);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        bean = (WifiStatement) bundle.getSerializable("bean");
        phone = bundle.getString("phone");
        integration = bundle.getInt("integration");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_exchange_flow;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_exchange_flow));
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        btSurePay = (Button) getView(R.id.bt_sure_pay);
        btSurePay.setOnClickListener(this);

        radioGroupPay = (RadioGroup) getView(R.id.rg_pay_exchange);
        radioGroupPay.setOnCheckedChangeListener(this);

        tvShowDesc = (TextView) getView(R.id.tv_show_desc_toast);
        tvToastIntegrationOrMoney = (TextView) getView(R.id.tv_toast_integration);
        tvShowTotalIntegration = (TextView) getView(R.id.tv_show_integration_total);

        if(bean!=null){
            TextView tvCardFlow = (TextView) getView(R.id.tv_wifi_show);
            TextView tvCardMoney = (TextView) getView(R.id.tv_wifi_money_show);
            TextView tvFlow = (TextView) getView(R.id.tv_wifi_flow_show);
            TextView tvMoney = (TextView) getView(R.id.tv_wifi_money_change_show);
            tvIntegrationOrMoney = (TextView) getView(R.id.tv_show_integration);

            // The total is divided by 1024 twice to show it in M, and the same text goes on both
            // the card and the detail row.
            String val = (bean.getTotal() / 1024 / 1024) + "M";
            tvCardFlow.setText(getString(R.string.qm_flow) + "\n" + val);
            tvFlow.setText(val);
            // The money price is the integer from TimeCalculate.getInteger divided by 100, so a
            // value of 150 shows as 1.5. The same formula is used in showMoneyPay and in the pay
            // URL.
            float price = (TimeCalculate.getInteger(bean.getFlow_num()) / 100.00f);
            tvMoney.setText(price + "/" + bean.getIntegration() +getString(R.string.title_intergal));
            tvCardMoney.setText(price + "/" + bean.getIntegration() +getString(R.string.title_intergal));

            tvShowTotalIntegration.setText(getString(R.string.wifi_current_integration_total, integration));
        }

        // Turns the end of the description into a link to the points page. It runs before
        // showIntegrationPay, which decides whether the description is visible.
        setIntegrationLink(tvShowDesc, tvShowDesc.getText().toString());
        showIntegrationPay();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    /**
     * Starts true to match the points view that initView shows first; onClickView reads it to
     * choose the payment path.
     */
    boolean isPayByIntegration = true;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_pay_exchange_integration) {
            isPayByIntegration = true;
            showIntegrationPay();
        } else if (checkedId == R.id.rb_pay_exchange_money) {
            isPayByIntegration = false;
            showMoneyPay();
        }
    }

    private void showMoneyPay() {
        // Money mode always shows the pay button and hides the points description, whatever the
        // user's points balance.
        btSurePay.setVisibility(View.VISIBLE);
        tvShowDesc.setVisibility(View.INVISIBLE);
        tvToastIntegrationOrMoney.setText(getString(R.string.need_pay_money));
        tvIntegrationOrMoney.setText((TimeCalculate.getInteger(bean.getFlow_num()) / 100.00f) + "");
        // Clears the points total; showIntegrationPay fills it again when the user switches back.
        tvShowTotalIntegration.setText("");
    }

    private void showIntegrationPay() {
        // The pay button shows only when the user's points cover the package. With 80 points and a
        // cost of 100, the button is hidden and the description with its link appears instead.
        // With exactly 100 points, the button is shown.
        if (integration < bean.getIntegration()) {
            btSurePay.setVisibility(View.INVISIBLE);
            tvShowDesc.setVisibility(View.VISIBLE);
        } else {
            tvShowDesc.setVisibility(View.INVISIBLE);
            btSurePay.setVisibility(View.VISIBLE);
        }
        tvToastIntegrationOrMoney.setText(getString(R.string.need_pay_integration));
        tvIntegrationOrMoney.setText(String.valueOf(bean.getIntegration()));
        tvShowTotalIntegration.setText(getString(R.string.wifi_current_integration_total, integration));
    }


    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.bt_sure_pay:
                if (isPayByIntegration) {
                    payIntegration(phone);
                } else {
                    // The money path hands payment to the web page, producing for example
                    // ...?phone=P&flowid=F&flowname=S&payvalue=1.5, with each value inserted as it
                    // is.
                    String url = payPageUrl + "?phone=" + phone;
                    url += "&flowid=" + bean.getFlow_id();
                    url += "&flowname=" + bean.getStatement();
                    url += "&payvalue=" + (TimeCalculate.getInteger(bean.getFlow_num()) / 100.00f);
                    startActivity(WebkitJsActivity.getIntent(this, url, getString(R.string.title_pay)));
                }
                break;
        }
    }

    /**
     * 积分兑换流量WiFi
     *
     * @param phone
     */
    private void payIntegration(final String phone) {
        // The progress dialog stays up until one of the callbacks below dismisses it.
        final CustomProgressDialog dialog = new CustomProgressDialog(this);
        dialog.showDialog();
        SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(WifiExchangeFlowActivity.this);
        // Holds the stored CID, or an empty string when none has been saved.
        String cid = sharedPrefUtil.getString(SharedPrefUtil.keyStateByWifiCID, "");
        LinkedList<Object> mData = new LinkedList<Object>();
        //----------------------------------------积分兑换流量-------------------------------------
        mData.add(ClientSocket.VERSION);
        // ClientSocket receives the values in this order: version, request code, phone, WiFi MAC,
        // CID, then the package's integration id, points cost, flow id and total.
        mData.add(65568);
        mData.add(phone);
        WifiInfo info = SystemInfo.getLocalFromWifiInfo(WifiExchangeFlowActivity.this);
        mData.add(info.getMacAddress());
        mData.add(cid);

        mData.add(bean.getIntegration_id());
        mData.add(bean.getIntegration());
        mData.add(bean.getFlow_id());
        mData.add(bean.getTotal());
        // The request runs on ThreadPool. Each callback posts through AbsGateway's mDelivery
        // before it touches the dialog or starts an activity.
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiFailure() {
                // Failure and error end the same way: the dialog is dismissed and the
                // request-failed toast is shown.
                wifiError();
            }

            @Override
            public void wifiSuccess(DataInputStream in_data) {
                LogInfo.d("----------------------------wifiSuccess： ");
                AbsGateway.getInstance().mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Success opens the finish screen, which counts down and then pops the
                        // activity stack.
                        startActivity(WifiPayFinishActivity.getIntent(WifiExchangeFlowActivity.this));
                    }
                });
            }

            @Override
            public void wifiError() {
                AbsGateway.getInstance().mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(WifiExchangeFlowActivity.this, getString(R.string.toast_request_failuer), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }));
    }


    private void setIntegrationLink(TextView tvShowDesc, String value) {
        SpannableString spannableString = new SpannableString(value);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(QMIntegrationActivity.getIntent(WifiExchangeFlowActivity.this));
            }
        };
        // Both the click span and the colour span cover value.length()-4 to value.length(), so
        // only the last four characters become the link. For example, in a 20-character string,
        // characters 16 to 19 are linked.
        spannableString.setSpan(span1, value.length() - 4, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bg_dark_blue)), value.length() - 4, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowDesc.setText(spannableString);
        tvShowDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
