/*
 * Screen shown for a network problem, whose single button closes it and returns to the screen
 * underneath; getIntent builds the intent that launches it.
 */
package cn.melrarix.mc.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;

public class NetworkExceptionShowActivity extends BaseActivity {

    public static Intent getIntent(Activity act) {
        return new Intent(act,NetworkExceptionShowActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_exception_show;
    }
    Button btNetwork;
    @Override
    protected void initView() {
        btNetwork = (Button) getView(R.id.bt_rest_network);
        btNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this screen; nothing here retries the network.
                finish();
            }
        });
    }
}
