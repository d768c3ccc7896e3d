/*
 * One entry of the points rules. Title and explanation are fixed at construction, while height
 * starts at 0 and is the only mutable field, set later through setHeight.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.bean;

/**
 * 积分规则的一项：标题、说明及说明展开后的高度
 */
public class IntroduceItem {

    String title;
    String statement;
    int height;

    public IntroduceItem(String title, String statement) {
        this.title = title;
        this.statement = statement;
    }

    public String getTitle() {
        return title;
    }

    public String getStatement() {
        return statement;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
