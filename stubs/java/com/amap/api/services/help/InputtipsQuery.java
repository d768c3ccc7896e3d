// Stand-in for com.amap.api.services.help.InputtipsQuery (AMap search SDK, not served by any registry).
// A keyword and the city to prefer.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
