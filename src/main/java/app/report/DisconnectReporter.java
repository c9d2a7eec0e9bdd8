package app.report;

import com.free.max.speedy.pro.base.report.event.ReportDisconnectEvent;
import com.free.max.speedy.pro.base.report.param.DisConnParam;

import app.json.ConnectionSorter;

/**
 * Sends the figures of an ended session (a DisConnParam as JSON) to the app's server.
 */
public final class DisconnectReporter {
    public final String json;

    public DisconnectReporter(String json) {
        this.json = json;
    }

    /**
     * Nothing marks the figures as sent, so each call posts them again.
     */
    public final void report() {
        // The stored JSON is parsed back into a DisConnParam, then wrapped in an event before
        // posting.
        DisConnParam param = (DisConnParam) ConnectionSorter.parseObject(DisConnParam.class, json);
        ConnectReporter.send("/report/disconnect", ConnectionSorter.stringify(new ReportDisconnectEvent(param)));
    }
}
