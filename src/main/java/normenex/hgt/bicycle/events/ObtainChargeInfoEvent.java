/*
 * Wraps charge rules; the manual unlock controller uses the three-argument form, which keeps
 * attach info and error, while the one-argument form sets both null.
 */
package normenex.hgt.bicycle.events;

import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.ChargeInfo;

import lib.framework.hollo.network.ResponsAttachInfo;

public class ObtainChargeInfoEvent extends Event {

    private ChargeInfo chargeInfo;

    public ObtainChargeInfoEvent(ChargeInfo chargeInfo) {
        super(null, null);
        this.chargeInfo = chargeInfo;
    }

    public ObtainChargeInfoEvent(ChargeInfo chargeInfo, ResponsAttachInfo info, VolleyError error) {
        super(info, error);
        this.chargeInfo = chargeInfo;
    }

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }

}
