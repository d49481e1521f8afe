// Stand-in for the maker's "generics" helper library: BaiduLocationEvent, posted on the event bus
// when a new location fix arrives.
package generics.events;

import com.baidu.location.BDLocation;

public class BaiduLocationEvent {
    private final BDLocation location;

    public BaiduLocationEvent(BDLocation location) {
        this.location = location;
    }
}
