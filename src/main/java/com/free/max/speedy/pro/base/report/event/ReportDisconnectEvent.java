/*
 * Builds the disconnect counterpart of the connect report: a DisConnParam plus an index and a
 * formatted timestamp, written by fastjson in the order index, time, parameters. Both derived
 * fields are set only by the constructor, from the parameters and the clock at that moment.
 */
package com.free.max.speedy.pro.base.report.event;

import androidx.annotation.Keep;

import com.free.max.speedy.pro.base.report.param.DisConnParam;

import java.text.DateFormat;
import java.util.Date;

import app.log.Logger;

import app.json.ConnectionSorter;

import app.common.DateFormats;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class ReportDisconnectEvent {
    @JSONField(ordinal = 0)
    private String index;
    @JSONField(ordinal = 1)
    private String time;
    @JSONField(ordinal = 2)
    private DisConnParam disConnParam;

    public ReportDisconnectEvent(DisConnParam disConnParam) {
        this.disConnParam = disConnParam;
        // The index comes from the parameters exactly as passed in; a later setDisConnParam call
        // leaves it, and the time, unchanged.
        setIndex(Logger.buildIndex(ConnectionSorter.stringify(disConnParam)));
        long currentTime = System.currentTimeMillis();
        DateFormat dateFormat = DateFormats.dateFormat;
        // DateFormats.dateFormat is one shared static formatter, so this event's time string has
        // the same format as the connect event's.
        setTime(dateFormat.format(new Date(currentTime)));
    }

    public DisConnParam getDisConnParam() {
        return disConnParam;
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public void setDisConnParam(DisConnParam disConnParam) {
        this.disConnParam = disConnParam;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
