/*
 * Sign-in state carried inside UserOtherInfoBean: an image URL and a boxed isSign flag that may be
 * null.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

public class SignInfo {

    private String imgUrl;

    private Integer isSign;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getIsSign() {
        return isSign;
    }

    public void setIsSign(Integer isSign) {
        this.isSign = isSign;
    }
}
