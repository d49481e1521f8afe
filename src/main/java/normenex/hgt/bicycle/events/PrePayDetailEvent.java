/*
 * Carries a request's prepay details with its attach info and error; the details can be replaced
 * through the setter after the event is built.
 */
package normenex.hgt.bicycle.events;

import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.PrepayDetail;

import lib.framework.hollo.network.ResponsAttachInfo;

public class PrePayDetailEvent extends Event {
    private PrepayDetail prepayDetail;

    public PrePayDetailEvent(PrepayDetail prepayDetail, ResponsAttachInfo info, VolleyError error) {
        super(info, error);
        this.prepayDetail = prepayDetail;
    }

    public PrepayDetail getPrepayDetail() {
        return prepayDetail;
    }

    public void setPrepayDetail(PrepayDetail prepayDetail) {
        this.prepayDetail = prepayDetail;
    }
}
