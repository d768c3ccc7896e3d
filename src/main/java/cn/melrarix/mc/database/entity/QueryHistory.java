/*
 * Records one route query as six Strings: start and arrive city names with their ids, the query
 * time and an idAndId key. It is Serializable, so instances can pass through Java object
 * serialization.
 */
package cn.melrarix.mc.database.entity;

import java.io.Serializable;

/**
 * Entity mapped to table QUERY_HISTORY.
 */
public class QueryHistory implements Serializable {

    /**
     * Every field, including the ids and the query time, is a String, so no parsing or format
     * check happens when values are set.
     */
    private String idAndId;
    private String startCity;
    private String startCityId;
    private String arriveCity;
    private String arriveCityId;
    private String queryTime;

    public QueryHistory() {
    }

    /**
     * Arguments follow field order, from idAndId to queryTime. All six are Strings, so a swapped
     * pair such as startCity and startCityId compiles unnoticed.
     */
    public QueryHistory(String idAndId, String startCity, String startCityId, String arriveCity, String arriveCityId, String queryTime) {
        this.idAndId = idAndId;
        this.startCity = startCity;
        this.startCityId = startCityId;
        this.arriveCity = arriveCity;
        this.arriveCityId = arriveCityId;
        this.queryTime = queryTime;
    }

    public String getIdAndId() {
        return idAndId;
    }

    public void setIdAndId(String idAndId) {
        this.idAndId = idAndId;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(String startCityId) {
        this.startCityId = startCityId;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveCityId() {
        return arriveCityId;
    }

    public void setArriveCityId(String arriveCityId) {
        this.arriveCityId = arriveCityId;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
