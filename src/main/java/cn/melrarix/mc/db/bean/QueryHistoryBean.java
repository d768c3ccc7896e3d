/*
 * Records one past route search: its key, the start and destination City, and a long query time.
 * Because it implements Serializable, serializing it only succeeds if City is serializable too.
 */
package cn.melrarix.mc.db.bean;

import cn.melrarix.mc.database.entity.City;

import java.io.Serializable;

/**
 * 查询历史主键
 *
 */
public class QueryHistoryBean implements Serializable {

    int query_id;//主键
    City startCity;//出发地
    City arriveCity;//目的地

    public int getQuery_id() {
        return query_id;
    }

    public void setQuery_id(int query_id) {
        this.query_id = query_id;
    }

    public City getStartCity() {
        return startCity;
    }

    public void setStartCity(City startCity) {
        this.startCity = startCity;
    }

    public City getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(City arriveCity) {
        this.arriveCity = arriveCity;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    /**
     * Declared after its accessors but serialized and printed like the other fields.
     */
    long queryTime;

    @Override
    public String toString() {
        return "QueryHistoryBean [query_id=" + query_id + ", startCity=" + startCity + ", arriveCity=" + arriveCity + ", queryTime=" + queryTime + "]";
    }


}
