/*
 * Shows one of three money histories, income, payments or withdrawals, picked by a RadioGroup, in
 * a RecyclerView with an empty-state image. initView asks CapitalDetailsPresenter to load income
 * data; the presenter then calls updateRecycler through AccountDetailsInter, and rows are always
 * built from the presenter's cached lists rather than from the bean passed in. Once the income
 * list exists, tab changes reuse those lists without a new request. Each redraw creates a fresh
 * DetailsAdapter over three display strings per row.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.Fragment.person.modelpk.CapitalDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.modelpk.IncomeDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.modelpk.PayDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.modelpk.WithdrawDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.presenterpk.CapitalDetailsPresenter;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.AccountDetailsInter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细：收入、支付、提现
 */
public class CapitalDetailsActivity extends SwipeBackActivity implements AccountDetailsInter, RadioGroup.OnCheckedChangeListener {

    /**
     * Passed to the presenter request and used by showDetails to pick which cached list is shown.
     */
    private static final int FLAG_INCOME = 0;
    private static final int FLAG_PAY = 1;
    private static final int FLAG_WITHDRAW = 2;

    private CapitalDetailsPresenter presenter;
    private RecyclerView mRecyclerView;
    private ImageView ivEmpty;

    public static Intent getIntent(Activity act) {
        return new Intent(act, CapitalDetailsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_details;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_capital_details);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        mRecyclerView = getView(R.id.rv_capital_details);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ivEmpty = getView(R.id.iv_capital_empty);
        RadioGroup group = getView(R.id.rg_capital_details);
        group.setOnCheckedChangeListener(this);
        presenter = new CapitalDetailsPresenter(this, this);
        // Until this request completes the presenter's lists are null, so tab changes in the
        // meantime trigger a fresh request.
        presenter.httpFindMoneyDetails(FLAG_INCOME);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking rb_capital_withdraw gives FLAG_WITHDRAW; any id other than the pay and
        // withdraw buttons falls back to FLAG_INCOME.
        int flag = checkedId == R.id.rb_capital_pay ? FLAG_PAY : checkedId == R.id.rb_capital_withdraw ? FLAG_WITHDRAW : FLAG_INCOME;
        // A null income list is taken to mean nothing has loaded yet, so the chosen tab is
        // requested from the server; otherwise the cached lists are rendered directly.
        if (presenter.getIncomeList() == null) {
            presenter.httpFindMoneyDetails(flag);
        } else {
            showDetails(flag);
        }
    }

    @Override
    public void updateRecycler(int flag, CapitalDetailsBean details) {
        // The details argument is ignored; the rows come from the lists the presenter holds.
        showDetails(flag);
    }

    private void showDetails(int flag) {
        List<String[]> rows = new ArrayList<>();
        if (flag == FLAG_INCOME && presenter.getIncomeList() != null) {
            for (IncomeDetailsBean bean : presenter.getIncomeList()) {
                // Income rows show type, time and a signed amount with two decimals, e.g. money
                // 12.5 gives +12.50; pay and withdraw rows use a minus sign.
                rows.add(new String[]{bean.getIncome_type(), bean.getIncome_time(), String.format("+%.2f", bean.getMoney())});
            }
        } else if (flag == FLAG_PAY && presenter.getPayList() != null) {
            for (PayDetailsBean bean : presenter.getPayList()) {
                rows.add(new String[]{bean.getStation_name(), bean.getPay_time(), String.format("-%.2f", bean.getBalance_money())});
            }
        } else if (flag == FLAG_WITHDRAW && presenter.getWithdrawList() != null) {
            for (WithdrawDetailsBean bean : presenter.getWithdrawList()) {
                // Status 2 shows the done text; any other status shows the applied text.
                String status = getString(bean.getStatus() == 2 ? R.string.withdraw_status_done : R.string.withdraw_status_apply);
                rows.add(new String[]{bean.getAccount_name() + " " + status, bean.getCash_time(), String.format("-%.2f", bean.getCash_amt())});
            }
        }
        // A missing list and an empty list both give no rows and show the empty image; the adapter
        // is still replaced so rows from another tab disappear.
        if (rows.isEmpty()) {
            showNoResultImg();
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setAdapter(new DetailsAdapter(rows));
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoResultImg() {
        ivEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    /**
     * Binds rows of three strings in fixed order: title, time, amount.
     */
    class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {
        List<String[]> mData;

        DetailsAdapter(List<String[]> data) {
            mData = data;
        }

        @Override
        public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_capital_details, parent, false));
        }

        @Override
        public void onBindViewHolder(DetailsViewHolder holder, int position) {
            String[] row = mData.get(position);
            holder.tvTitle.setText(row[0]);
            holder.tvTime.setText(row[1]);
            holder.tvMoney.setText(row[2]);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class DetailsViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvMoney;

            DetailsViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_capital_title);
                tvTime = (TextView) itemView.findViewById(R.id.tv_capital_time);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_capital_money);
            }
        }
    }
}
