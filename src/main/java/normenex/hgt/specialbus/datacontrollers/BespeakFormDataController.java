/*
 * Loads the data the booking form needs and delivers it as BespeakFormDataEvent posts on the given
 * event bus. Each post carries a type constant so subscribers can tell the bus type list from the
 * prepaid price. The bus type list is requested as soon as the controller is constructed, and the
 * prepaid price is requested on demand.
 */
package normenex.hgt.specialbus.datacontrollers;

import com.android.volley.VolleyError;
import com.google.common.eventbus.EventBus;

import generics.models.Location;

import normenex.hgt.specialbus.events.BespeakFormDataEvent;
import normenex.hgt.specialbus.models.BusInfo;
import normenex.hgt.specialbus.models.BusType;
import normenex.hgt.specialbus.request.RequestHelper;

import java.util.List;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;

public class BespeakFormDataController {

    /**
     * Values for BespeakFormDataEvent.type: with the first, data holds a List of BusType; with the
     * second, it holds the price String.
     */
    public static int DATA_BUS_TYPE_LIST = 1;
    public static int DATA_BUS_PRE_PAY_PRICE = 2;
    private EventBus eventBus;

    public BespeakFormDataController(EventBus eventBus) {
        this.eventBus = eventBus;
        loadBusTypeList();
    }

    public void loadBusTypeList() {
        RequestHelper.obtainBusTypes(new OnRequestFinishListener<List<BusType>>() {
            @Override
            public void onRequestFinished(List<BusType> results, ResponsAttachInfo attachInfo, VolleyError volleyError) {
                // Empty or failed responses post nothing, so subscribers keep whatever list they
                // already have.
                if(results != null && results.size() != 0) {
                    BespeakFormDataEvent event = new BespeakFormDataEvent();
                    event.type = DATA_BUS_TYPE_LIST;
                    event.data = results;
                    eventBus.post(event);
                }
            }
        });
    }

    public void loadPrepayPrice(
            final int orderType, final long departureTime,
            final Location departure, final Location destination, final BusInfo bus) {
        // Starts the request from a new thread; Guava's EventBus delivers on the posting thread,
        // so subscribers run on whichever thread invokes the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestHelper.obtainPrepayPrice(orderType, departureTime, departure, destination, bus, new OnRequestFinishListener<String>() {
                    @Override
                    public void onRequestFinished(String results, ResponsAttachInfo attachInfo, VolleyError volleyError) {
                        // Posts on every completion, regardless of volleyError, passing the
                        // results through exactly as received.
                        BespeakFormDataEvent event = new BespeakFormDataEvent();
                        event.type = DATA_BUS_PRE_PAY_PRICE;
                        event.data = results;
                        eventBus.post(event);
                    }
                });
            }
        }).start();
    }


}
