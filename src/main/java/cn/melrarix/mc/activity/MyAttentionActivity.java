/*
 * Shows the drivers marked as followed in a vertical list. initView sets up the title bar and
 * gives the RecyclerView a linear layout. initData then loads the drivers whose attention flag is
 * 1 from the local database through the driver model. It attaches the adapter only when that list
 * has entries, so an empty result leaves the list without an adapter.
 */
package cn.melrarix.mc.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.adapter.AttentionListAdapter;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {
    private RecyclerView my_attention_list;
    private List<Driver> drivelist;

    @Override
    protected int getLayoutId() {
        return R.layout.my_attention_list;
    }

    @Override
    protected void initView() {
        super.initView();
        super.setLeftMenu(R.drawable.ic_return_menu_left);
        super.setTitleResouce((R.string.drive_name_list));
        my_attention_list= (RecyclerView) findViewById(R.id.my_attention_list_lv);
        my_attention_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        drivelist=new ArrayList<>();
        // drivelist must be filled before the emptiness check below, because the adapter is built
        // from it.
        getDriverList();
        if(!ListUtils.isEmpty(drivelist)){
            my_attention_list.setAdapter(new AttentionListAdapter(this,drivelist));
        }
    }

    @Override
    public void onClickLeftMenu() {
        super.onClickLeftMenu();
        // Ends the screen once the base class has handled the left menu tap.
        finish();
    }

    /**
     * 获取司机信息
     */
    public void getDriverList(){
        DriveModel model= DBHelper.getDAO(DriveModel.class);
        drivelist=model.getDriversByIsAttention(1);
        LogInfo.d("------------------myattention list size"+drivelist.size());
    }
}
