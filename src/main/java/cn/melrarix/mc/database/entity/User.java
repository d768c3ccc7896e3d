/*
 * Holds one user profile as fifteen fields: contact and identity data such as phone, names, id
 * card number and addresses, plus a token, an invite code, a sex value and an integral count. The
 * getters and setters pass each value through unchanged, with no checks, trimming or format rules,
 * so whatever a caller stores is exactly what the next reader sees.
 */
package cn.melrarix.mc.database.entity;

/**
 * Entity mapped to table USER.
 */
public class User {

    /**
     * id is a boxed Long, so a User from the no-argument constructor has null here, not 0; check
     * it before unboxing.
     */
    private Long id;
    private String phone;
    private String nick_name;
    private String true_name;
    /**
     * sex and integral are boxed Integers and may be null. Comparing them with == against another
     * Integer compares references, so use equals, or unbox after a null check.
     */
    private Integer sex;
    private String head_img;
    private String token;
    private String invite_code;
    /**
     * idcard_no is a String, so leading zeros and any letters in the number are kept exactly as
     * stored.
     */
    private String idcard_no;
    private String hometown_address;
    private String present_address;
    private String company_name;
    private String company_address;
    private String profession;
    private Integer integral;

    public User() {
    }

    /**
     * Takes all fifteen values in field order, from id to integral. Twelve of them are Strings, so
     * swapping two such as present_address and company_address compiles without error and only
     * shows up as wrong data.
     */
    public User(Long id, String phone, String nick_name, String true_name, Integer sex, String head_img, String token, String invite_code, String idcard_no, String hometown_address, String present_address, String company_name, String company_address, String profession, Integer integral) {
        this.id = id;
        this.phone = phone;
        this.nick_name = nick_name;
        this.true_name = true_name;
        this.sex = sex;
        this.head_img = head_img;
        this.token = token;
        this.invite_code = invite_code;
        this.idcard_no = idcard_no;
        this.hometown_address = hometown_address;
        this.present_address = present_address;
        this.company_name = company_name;
        this.company_address = company_address;
        this.profession = profession;
        this.integral = integral;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public void setIdcard_no(String idcard_no) {
        this.idcard_no = idcard_no;
    }

    public String getHometown_address() {
        return hometown_address;
    }

    public void setHometown_address(String hometown_address) {
        this.hometown_address = hometown_address;
    }

    public String getPresent_address() {
        return present_address;
    }

    public void setPresent_address(String present_address) {
        this.present_address = present_address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }
}
