/*
 * Wraps the data array as NodeCountry objects and can filter them down to those whose type is
 * public.
 */
package com.free.max.speedy.pro.union.http.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ListResponse {
    public static final String TYPE_FREE = "public";
    public static final String TYPE_PREMIUM = "premium";
    private List<NodeCountry> data;


    public List<NodeCountry> getData() {
        return data;
    }

    public void setData(List<NodeCountry> data) {
        this.data = data;
    }

    /**
     * Returns a new list in data's order; if data is null, or an entry's type is null, it throws
     * NullPointerException.
     */
    public List<NodeCountry> getFreeCountryList() {
        List<NodeCountry> list = new ArrayList<>();
        for (NodeCountry country : data) {
            if (country.getType().equals(TYPE_FREE)) {
                list.add(country);
            }
        }

        return list;
    }
}
