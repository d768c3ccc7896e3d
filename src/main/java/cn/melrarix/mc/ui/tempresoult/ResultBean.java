/*
 * Holds one decoded result payload: a title plus the list of TempResult rows that the presenter
 * hands to HomeAdapter.
 */
package cn.melrarix.mc.ui.tempresoult;

import java.util.List;

public class ResultBean {
    String title;
    List<TempResult> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TempResult> getList() {
        return list;
    }

    public void setList(List<TempResult> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints the row count rather than the rows themselves.
        return "ResultBean{" +
                "title='" + title + '\'' +
                ", list.size=" + list.size() +
                '}';
    }
}
