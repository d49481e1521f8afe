// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (not on Maven Central): one
// location fix as delivered by the stand-in LocationClient. Fields the fix has no source for
// (district, street, nearby POIs) stay null, as they do on a fix without address data.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;

    double latitude;
    double longitude;
    float radius;
    float direction;
    int locType;
    String addrStr;
    String city;
    String district;
    String street;
    String streetNumber;
    List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
