package cn.melrarix.mc.view.sortListView;

import java.util.Comparator;

/**
 * 城市按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
