/*
 * Wraps one ConnParam in a report record that also carries a formatted creation time and an index
 * string. The fastjson ordinals put index, time and the parameters first, second and third in
 * serialized output. The constructor fills both derived fields, so each instance is stamped at the
 * moment it is built. @Keep stops shrinking tools from removing or renaming the class that the
 * serializer depends on.
 */
package com.free.max.speedy.pro.base.report.event;

import androidx.annotation.Keep;

import com.free.max.speedy.pro.base.report.param.ConnParam;

import java.text.DateFormat;
import java.util.Date;

import app.log.Logger;

import app.json.ConnectionSorter;

import app.common.DateFormats;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class ReportConnectEvent {
    @JSONField(ordinal = 0)
    private String index;
    @JSONField(ordinal = 1)
    private String time;
    @JSONField(ordinal = 2)
    private ConnParam connParam;


    /**
     * The parameters are stored first so that index and time are filled in a fully set up
     * instance.
     */
    public ReportConnectEvent(ConnParam connParam) {
        this.connParam = connParam;
        long currentTime = System.currentTimeMillis();
        DateFormat dateFormat = DateFormats.dateFormat;
        setTime(dateFormat.format(new Date(currentTime)));
        // The index is built from the stringified parameters once, here; replacing them later
        // through setConnParam does not rebuild index or time.
        setIndex(Logger.buildIndex(ConnectionSorter.stringify(connParam)));
    }

    public ConnParam getConnParam() {
        return connParam;
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public void setConnParam(ConnParam connParam) {
        this.connParam = connParam;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
