/*
 * Event carrying the model returned for a payment confirmation, together with the request's attach
 * info and error, which the base class holds.
 */
package normenex.hgt.bicycle.events;

import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.IModel;

import lib.framework.hollo.network.ResponsAttachInfo;

public class BicycleConfirmPayEvent extends Event {
    private IModel iModel;

    public BicycleConfirmPayEvent(IModel iModel, ResponsAttachInfo info, VolleyError error) {
        super(info, error);
        this.iModel = iModel;
    }

    public IModel getiModel() {
        return iModel;
    }

    public void setiModel(IModel iModel) {
        this.iModel = iModel;
    }
}
