/*
 * Loads the city list bundled in assets as JSON, parses it with Gson into City objects, and writes
 * them all to the local city store in one call.
 */
package cn.melrarix.mc.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.db.Model.CityModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 读取assets中的省市区列表(city.json)，存入数据库
 */
public class CityUtils {

    private static final String CITY_FILE = "city.json";

    public static void jsonParser(Context context) {
        try {
            Reader reader = new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8");
            // The anonymous TypeToken subclass keeps the List<City> type argument, which Gson
            // needs to build City objects rather than generic maps.
            List<City> citys = new Gson().fromJson(reader, new TypeToken<List<City>>() {
            }.getType());
            reader.close();
            CityModel.getInstance().insertOrReplaceAll(citys);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
