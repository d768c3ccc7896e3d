/*
 * Lists the drivers the user follows in a vertical RecyclerView. initView sets the toolbar and a
 * linear layout manager. initData reads the drivers whose attention flag is 1 from DriverModel,
 * then attaches an AttentionListAdapter. If the list is empty, it shows a toast and leaves the
 * list without an adapter.
 */
package cn.melrarix.mc.ui.activitypk;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.adapter.AttentionListAdapter;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity{
    private RecyclerView my_attention_list;
    private List<Driver> drivelist;


    @Override
    protected int getLayoutId() {
        return R.layout.my_attention_recycler;
    }

    @Override
    protected void initView() {
        settoolbarTitle(R.string.my_attention);
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
        my_attention_list = (RecyclerView) findViewById(R.id.my_attention_list_lv);
        my_attention_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // This empty list is replaced by getDriverList's result on the next line.
        drivelist = new ArrayList<>();
        getDriverList();
        // When nothing is followed, no adapter is set, so the list stays blank behind the toast.
        if (!ListUtils.isEmpty(drivelist)) {
            my_attention_list.setAdapter(new AttentionListAdapter(this, drivelist));
        } else {
            Toast.makeText(this, "还没有关注的司机呢", Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, MyAttentionActivity.class);
    }


    /**
     * 获取已关注的司机
     */
    public void getDriverList(){
        // The value 1 selects drivers marked as followed. The list is returned directly, so it is
        // ready before initData checks it.
        drivelist = DriverModel.getInstance().getDriversByIsAttention(1);
    }

    @Override
    public void onClickLeftMenu() {
        // The toolbar arrow behaves like the system back button.
        onBackPressed();
    }
}
