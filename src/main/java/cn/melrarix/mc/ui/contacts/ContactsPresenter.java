/*
 * Loads the device contacts, tags each with an index letter, and sorts and filters them for the
 * contacts screen. init reads contacts on ThreadPool, then posts message 0x123 to handler, which
 * passes the tagged list to listener.complete. filterData returns without doing anything until
 * that load has finished. The activity's complete calls setAdapter, which sorts each list it gets
 * and attaches a new adapter.
 */
package cn.melrarix.mc.ui.contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.view.sortListView.CharacterParser;
import cn.melrarix.mc.view.sortListView.PinyinComparatorContact;
import cn.melrarix.mc.view.sortListView.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsPresenter {
    Context mContext;
    ContactCallbackListener listener;
    private CharacterParser characterParser;
    private List<Contacts> sourceDateList;
    private PinyinComparatorContact pinyinComparator;

    public ContactsPresenter(Context cxt, ContactCallbackListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    protected void init(){
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorContact();

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<Contacts> mData = SystemInfo.readAllContacts(mContext);
                sourceDateList = filledData(mData);
                handler.sendEmptyMessage(0x123);
            }
        });
    }

    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that builds the
     * presenter, which brings the background result back to that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0x123){
                listener.complete(sourceDateList);
            }
        }
    };

    protected void setAdapter(ListView sortListView, SideBar sideBar, List<Contacts> mTemp){
        // Sorts mTemp in place; for an empty filter, mTemp is sourceDateList itself.
        Collections.sort(mTemp, pinyinComparator);
        ContactAdapter adapter = new ContactAdapter(mContext, mTemp,listener);
        adapter.setOnTouchingLetterChangedListener(sideBar);
        sortListView.setAdapter(adapter);
    }

    protected void filterData(String filterStr){
        if(sourceDateList == null){
            return;
        }
        List<Contacts> filterDateList = new ArrayList<Contacts>();

        // An empty filter reuses the full list. Otherwise a contact is kept when its name contains
        // filterStr, or when the getSelling form of its name or number starts with it, and
        // filledData tags the matches again.
        if(TextUtils.isEmpty(filterStr)){
            filterDateList = sourceDateList;
        }else{
            List<Contacts> data = new ArrayList<Contacts>();
            for(Contacts contact : sourceDateList){
                String name = contact.getName();
                String tel = contact.getTel();
                if(name.indexOf(filterStr) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr) ||
                        characterParser.getSelling(tel).startsWith(filterStr)){
                    data.add(contact);
                }
            }


            filterDateList.clear();
            for(Contacts contacts : filledData(data))
                filterDateList.add(contacts);
        }
        listener.complete(filterDateList);
    }

    /**
     * Drops contacts with an empty name and changes the kept Contacts objects in place. Each gets
     * the upper-cased first character of getSelling(name) as its sort letter, or # when that is
     * not A to Z; a form starting with b gives B.
     */
    private List<Contacts> filledData(List<Contacts> mData){
        List<Contacts> mSortList = new ArrayList<>();

        int lenght = mData.size();
        for(int i =0;i<lenght;i++){
            Contacts contact = mData.get(i);
            String name = contact.getName();
            if(!TextUtils.isEmpty(name)) {
                String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    contact.setSortLetters(sortString.toUpperCase());
                } else {
                    contact.setSortLetters("#");
                }
                mSortList.add(contact);
            }
        }
        return mSortList;
    }

}
