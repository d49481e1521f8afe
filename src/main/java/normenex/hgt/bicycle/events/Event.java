/*
 * Base for request-result events, keeping the request's attach info and Volley error; the
 * package-private constructor limits subclasses to this package.
 */
package normenex.hgt.bicycle.events;

import com.android.volley.VolleyError;

import lib.framework.hollo.network.ResponsAttachInfo;

public abstract class Event {

    private ResponsAttachInfo info;
    private VolleyError err;

    Event(ResponsAttachInfo info, VolleyError err) {
        this.info = info;
        this.err = err;
    }

    public ResponsAttachInfo getInfo() {
        return info;
    }

    public VolleyError getErr() {
        return err;
    }
}
