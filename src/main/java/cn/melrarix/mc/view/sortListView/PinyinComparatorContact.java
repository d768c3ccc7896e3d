/*
 * Orders contacts by their sort-letter string and puts every "#" entry after all others; comparing
 * "#" with "B" gives 1.
 */
package cn.melrarix.mc.view.sortListView;

import cn.melrarix.mc.ui.contacts.Contacts;

import java.util.Comparator;

/**
 * 联系人按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparatorContact implements Comparator<Contacts> {

	@Override
	public int compare(Contacts o1, Contacts o2) {
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
