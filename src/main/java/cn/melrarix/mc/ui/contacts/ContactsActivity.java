/*
 * Lets the user pick a phone contact and returns that contact's number to the caller. Layout setup
 * creates a ContactsPresenter, which loads contacts off the main thread and calls complete back.
 * Each keystroke in the filter box re-filters through the presenter, which calls complete again so
 * the list is rebuilt. Tapping an item ends the screen with the chosen number as its result.
 */
package cn.melrarix.mc.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.view.sortListView.ClearEditText;
import cn.melrarix.mc.view.sortListView.SideBar;

import java.util.List;

public class ContactsActivity extends SwipeBackActivity implements TextWatcher, ContactCallbackListener{
    ContactsPresenter presenter;

    private ListView sortListView;
    private SideBar sideBar;
    private ClearEditText mClearEditText;
    private View animatorLoading;

    public static Intent getIntent(Activity context) {
        return new Intent(context, ContactsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_contact);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        presenter = new ContactsPresenter(this,this);
        sideBar = getView(R.id.sidrbar);
        animatorLoading = getView(R.id.animator_loading);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(this);
        presenter.init();
    }

    @Override
    public void onClickLeftMenu() {
        closeActivity(null);
    }

    /**
     * With a non-empty number, strips a leading +86 and returns the rest as mobile_number with
     * RESULT_OK, so +86123 becomes 123. With a null or empty number, as from the toolbar back
     * button, no result is set before going back.
     */
    private void closeActivity(String tel){
        if(!TextUtils.isEmpty(tel)){
            if(tel.startsWith("+86")){
                tel = tel.substring(3,tel.length());
            }

            Intent intent = new Intent();
            intent.putExtra("mobile_number", tel);
            setResult(Activity.RESULT_OK, intent);
        }
        onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        presenter.filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void complete(List<Contacts> mData) {
        // Hides the loading view and replaces the list adapter with one built from mData.
        animatorLoading.setVisibility(View.GONE);
        presenter.setAdapter(sortListView, sideBar, mData);
    }

    @Override
    public void setSelection(int position) {
        // A position of -1 is ignored, so the list stays where it is.
        if(position != -1){
            sortListView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(View parent, Contacts contacts) {
        hideSortInput(parent);
        closeActivity(contacts.getTel());
    }


}
