// Stand-in for the app maker's com.halo.baidu.overlay.CarPosition (their Baidu helper library, not
// on Maven Central): where a car is and which way it heads (degrees clockwise from north).
package com.halo.baidu.overlay;

import com.baidu.mapapi.model.LatLng;

public class CarPosition {

    final String carId;
    final LatLng position;
    final float direction;

    public CarPosition(String carId, LatLng position, float direction) {
        this.carId = carId;
        this.position = position;
        this.direction = direction;
    }
}
