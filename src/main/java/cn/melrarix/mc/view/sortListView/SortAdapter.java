/*
 * A list adapter that shows a letter header on the first item of each run of items sharing a first
 * sort letter. The section number is that letter's char code.
 */
package cn.melrarix.mc.view.sortListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melrarix.mc.R;

import java.util.List;

/**
 * 城市选择列表：每个字母分组的第一项显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<SortModel> list;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 数据变化时调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_city, parent, false);
		}
		SortModel model = list.get(position);
		TextView tvLetter = (TextView) view.findViewById(R.id.tv_sort_catalog);
		// An item is a group head when the first item carrying its letter is the item itself. This
		// assumes the list is already sorted by letter, and it scans from the top for each row.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.tv_sort_title)).setText(model.getName());
		return view;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	//分组的首个位置，没有该字母时返回 -1
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// The char is compared with the int section, so section 65 matches 'A'.
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// An empty sort-letter string throws here.
		return list.get(position).getSortLetters().charAt(0);
	}
}
