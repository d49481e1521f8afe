// Stand-in for the Baidu Location SDK's com.baidu.location.BDNotifyListener (not on Maven
// Central): a watched point and radius; the LocationClient calls onNotify for each fix that lies
// within the radius of the point.
package com.baidu.location;

public abstract class BDNotifyListener {

    double notifyLatitude;
    double notifyLongitude;
    float notifyRadius;
    boolean notifySet;

    public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
        this.notifyLatitude = latitude;
        this.notifyLongitude = longitude;
        this.notifyRadius = radius;
        this.notifySet = true;
    }

    public void onNotify(BDLocation location, float distance) {
    }
}
