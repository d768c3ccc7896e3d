/*
 * Holds one city row with String ids and names. It also adds getId/getName aliases that read and
 * write the same two fields as city_id and city_name.
 */
package cn.melrarix.mc.database.entity;

/**
 * Entity mapped to table CITY.
 */
public class City {

    private String city_id;
    private String city_name;
    private String parent_id;
    private Integer level_type;

    public City() {
    }

    public City(String city_id, String city_name, String parent_id, Integer level_type) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.parent_id = parent_id;
        this.level_type = level_type;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getLevel_type() {
        return level_type;
    }

    public void setLevel_type(Integer level_type) {
        this.level_type = level_type;
    }

    /** 旧版查询页的叫法：id 即 city_id，name 即 city_name */
    public Long getId() {
        // Parses the stored String as a decimal long, e.g. "110000" gives 110000L. Null stays
        // null, and a non-numeric id throws NumberFormatException.
        return city_id == null ? null : Long.valueOf(city_id);
    }

    public void setId(Long id) {
        // Round-trips with getId: setId(110000L) stores "110000", and null clears city_id.
        this.city_id = id == null ? null : String.valueOf(id);
    }

    public String getName() {
        // Shares city_name with getCity_name, so a value set through either pair is seen by both.
        return city_name;
    }

    public void setName(String name) {
        this.city_name = name;
    }
}
