package cn.melrarix.mc.ui.passengerList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.MatcheUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用乘车人：type 1 选择乘车人（多选），2 选择联系人（单选），3 管理（点击编辑）；选择结果放在 "passenger" 中返回
 */
public class PassengerSelectorActivity extends SwipeBackActivity {
    /**
     * Extras arrive through eventBundle. A missing selectedIds is replaced with an empty list in
     * initView, so later code never checks it for null.
     */
    String user_id;
    int type;
    //已选中的乘车人id
    ArrayList<String> selectedIds;
    List<PassengerBean> mData = new ArrayList<>();
    PassengerAdapter adapter;
    View llEdit;
    EditText etName, etPhone, etIdCard;
    //正在编辑的乘车人id，新增时为空
    String editId;

    /**
     * type is 1, 2 or 3 as in the class comment. selectedIds seeds the check marks and may be
     * null.
     */
    public static Intent getIntent(Activity act, String user_id, int type, ArrayList<String> selectedIds) {
        Intent intent = new Intent(act, PassengerSelectorActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("type", type);
        intent.putExtra("selectedIds", selectedIds);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        user_id = bundle.getString("user_id");
        type = bundle.getInt("type");
        selectedIds = (ArrayList<String>) bundle.getSerializable("selectedIds");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passenger_selector;
    }

    @Override
    protected void initView() {
        setToolbarTitle(type == 2 ? R.string.title_select_linkman : R.string.title_often_passenger);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        adapter = new PassengerAdapter();
        ((ListView) getView(R.id.lv_passenger_list)).setAdapter(adapter);
        llEdit = getView(R.id.ll_passenger_edit);
        etName = getView(R.id.et_passenger_name);
        etPhone = getView(R.id.et_passenger_phone);
        etIdCard = getView(R.id.et_passenger_id_card);
        getView(R.id.bt_passenger_add, true);
        getView(R.id.bt_passenger_save, true);
        // Only multi-select (type 1) has a confirm button. Type 2 returns on tap, and type 3 never
        // returns a result.
        getView(R.id.bt_passenger_commit, true).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        httpFindPassenger();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int id) {
        switch (id) {
            case R.id.bt_passenger_add:
                showEdit(null);
                break;
            case R.id.bt_passenger_save:
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, getString(R.string.toast_input_passenger_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the name is required. A null editId creates a new passenger; otherwise that
                // passenger is updated. Phone and ID card are sent trimmed, possibly empty.
                AbsGateway.getInstance().createUpdatePassenger(this, editId, user_id, name,
                        etPhone.getText().toString().trim(), etIdCard.getText().toString().trim(), httpSaveCallback);
                break;
            case R.id.bt_passenger_commit:
                // The result keeps mData order and holds only passengers in the loaded list, so
                // selected ids missing from it are dropped.
                ArrayList<PassengerBean> passengers = new ArrayList<>();
                for (PassengerBean bean : mData) {
                    if (selectedIds.contains(bean.getId())) {
                        passengers.add(bean);
                    }
                }
                finishWith(passengers);
                break;
        }
    }

    private void showEdit(PassengerBean bean) {
        editId = bean == null ? null : bean.getId();
        etName.setText(bean == null ? "" : bean.getTrue_name());
        etPhone.setText(bean == null ? "" : bean.getPhone());
        etIdCard.setText(bean == null ? "" : bean.getId_card());
        llEdit.setVisibility(View.VISIBLE);
    }

    /**
     * The extra holds an ArrayList<PassengerBean> for type 1 and a single PassengerBean for type
     * 2, so callers must cast by type. Passing the bean here requires PassengerBean to be
     * Serializable.
     */
    private void finishWith(Serializable passenger) {
        Intent intent = new Intent();
        intent.putExtra("passenger", passenger);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onItemClick(PassengerBean bean) {
        if (type == 1) {
            // remove returns false when the id was not selected, so one tap adds it and the next
            // removes it. An id is never held twice.
            if (!selectedIds.remove(bean.getId())) {
                selectedIds.add(bean.getId());
            }
            adapter.notifyDataSetChanged();
        } else if (type == 2) {
            finishWith(bean);
        } else {
            showEdit(bean);
        }
    }

    private void httpFindPassenger() {
        AbsGateway.getInstance().findOftenLinkMan(this, user_id, new ResultCallback<Result<List<PassengerBean>>>() {
            @Override
            public void onResponse(Result<List<PassengerBean>> response) {
                // The list is replaced, not refilled. A null result becomes an empty list so
                // getCount never sees null.
                mData = response.getResult() == null ? new ArrayList<PassengerBean>() : response.getResult();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On success the editor closes and the list reloads. On failure the editor stays open with its
     * input, and the server message is shown.
     */
    ResultCallback<Result<String>> httpSaveCallback = new ResultCallback<Result<String>>() {
        @Override
        public void onResponse(Result<String> response) {
            llEdit.setVisibility(View.GONE);
            hideSortInput(etName);
            httpFindPassenger();
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(PassengerSelectorActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    };

    class PassengerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field and both listeners are set again on each bind for
            // the bean at this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(PassengerSelectorActivity.this).inflate(R.layout.item_passenger_selector, parent, false);
            }
            final PassengerBean bean = mData.get(position);
            ((TextView) convertView.findViewById(R.id.tv_passenger_name)).setText(bean.getTrue_name());
            ((TextView) convertView.findViewById(R.id.tv_passenger_card_no)).setText(MatcheUtils.formatIDCard(bean.getId_card()));
            ((TextView) convertView.findViewById(R.id.tv_passenger_phone)).setText(bean.getPhone());
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_passenger_check);
            // The check mark shows in types 1 and 2 and reflects selectedIds. The delete link
            // shows only in type 3.
            check.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            check.setImageResource(selectedIds.contains(bean.getId()) ? R.drawable.ic_checked_true : R.drawable.ic_checked_false);
            View del = convertView.findViewById(R.id.tv_passenger_del);
            del.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion leaves selectedIds as it is. The list reloads on success only.
                    AbsGateway.getInstance().delLinkMan(PassengerSelectorActivity.this, bean.getId(), new ResultCallback<Result<String>>() {
                        @Override
                        public void onResponse(Result<String> response) {
                            httpFindPassenger();
                        }
                    });
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean);
                }
            });
            return convertView;
        }
    }
}
