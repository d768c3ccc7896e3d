/*
 * A plain container for five passages of text about points: what they are, what they are for, how
 * they are earned, how they are spent and how their validity period changes. The setters store
 * values as given with no checks, so any field left unset reads as null.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.bean;

public class IntegrationIntroduce {

    String integral_desc;//积分说明
    String use_desc;//积分作用
    String obtain_desc;//积分获取
    String deduction_desc;//积分消费
    String modification_desc;//积分有效期修改

    public String getIntegral_desc() {
        return integral_desc;
    }

    public void setIntegral_desc(String integral_desc) {
        this.integral_desc = integral_desc;
    }

    public String getUse_desc() {
        return use_desc;
    }

    public void setUse_desc(String use_desc) {
        this.use_desc = use_desc;
    }

    public String getObtain_desc() {
        return obtain_desc;
    }

    public void setObtain_desc(String obtain_desc) {
        this.obtain_desc = obtain_desc;
    }

    public String getDeduction_desc() {
        return deduction_desc;
    }

    public void setDeduction_desc(String deduction_desc) {
        this.deduction_desc = deduction_desc;
    }

    public String getModification_desc() {
        return modification_desc;
    }

    public void setModification_desc(String modification_desc) {
        this.modification_desc = modification_desc;
    }
}
