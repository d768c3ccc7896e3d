// Stand-in for com.amap.api.services.help.Inputtips (AMap search SDK, not served by any registry; the real one
// asks AMap's servers). It searches the small place list shipped beside it (places.txt: one place a line,
// "name<TAB>district<TAB>latitude<TAB>longitude", district as AMap writes it, e.g. 广东省深圳市南山区):
// every place whose name or district holds the keyword, those in the query's city first, as AMap does without
// a city limit. requestInputtipsAsyn() answers the listener through the main looper with code 1000 (success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search(mQuery);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    private static List<Tip> search(InputtipsQuery query) {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Inputtips.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\t");
                if (f.length < 4 || !(f[0].contains(query.keyword) || f[1].contains(query.keyword))) {
                    continue;
                }
                Tip tip = new Tip();
                tip.setName(f[0]);
                tip.setDistrict(f[1]);
                tip.setPostion(new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])));
                (query.city != null && !query.city.isEmpty() && f[1].contains(query.city) ? inCity : others).add(tip);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        inCity.addAll(others);
        return inCity;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
