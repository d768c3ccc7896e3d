/*
 * Feeds an AdapterView with contacts grouped by the first character of each sort letter string,
 * showing that character as a header only on the first row of its group. The SectionIndexer
 * methods use the character itself as the section number; a SideBar touch jumps the list to that
 * group's first row through the listener, which also receives row clicks.
 */
package cn.melrarix.mc.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.view.sortListView.SideBar;

import java.util.List;

/**
 * 通讯录列表：每个字母分组的第一项显示字母
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    Context mContext;
    List<Contacts> mData;
    ContactCallbackListener listener;

    public ContactAdapter(Context cxt, List<Contacts> mData, ContactCallbackListener listener) {
        this.mContext = cxt;
        this.mData = mData;
        this.listener = listener;
    }

    public void setOnTouchingLetterChangedListener(SideBar sideBar) {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no contact starts with the touched letter,
                // and that -1 is passed to setSelection as is.
                listener.setSelection(getPositionForSection(s.charAt(0)));
            }
        });
    }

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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        }
        final Contacts contact = mData.get(position);
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_contact_catalog);
        // Example with letters A, A, B: row 1 maps to section 'A', whose first row is 0, so its
        // header is hidden; rows 0 and 2 show A and B. Rows of one letter must be adjacent, and
        // every sort letter string must be non-empty.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(contact.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.tv_contact_tel)).setText(contact.getTel());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, contact);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    //分组的首个位置，没有该字母时返回 -1
    @Override
    public int getPositionForSection(int section) {
        // Linear scan on every call, and getView calls it once per row.
        for (int i = 0; i < getCount(); i++) {
            if (mData.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mData.get(position).getSortLetters().charAt(0);
    }
}
