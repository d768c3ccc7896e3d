/*
 * Holds one route city as three nullable Strings (id, name and letter), set through the full
 * constructor or the setters and read back unchanged.
 */
package cn.melrarix.mc.database.entity;

/**
 * Entity mapped to table CITY_ROUTE.
 */
public class CityRoute {

    private String city_id;
    private String city_name;
    private String letter;

    public CityRoute() {
    }

    /**
     * Arguments follow field order, so city_id and city_name, both Strings, can be swapped without
     * a compile error.
     */
    public CityRoute(String city_id, String city_name, String letter) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.letter = letter;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
