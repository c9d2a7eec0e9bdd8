/*
 * Wraps the single NodeServer that fastjson reads from the JSON data key.
 */
package com.free.max.speedy.pro.union.http.response;

import androidx.annotation.Keep;

@Keep
public class DetailResponse {
    private NodeServer data;

    public NodeServer getData() {
        return data;
    }

    public void setData(NodeServer data) {
        this.data = data;
    }
}
