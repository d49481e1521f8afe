// Stand-in for the Baidu Location SDK's com.baidu.location.Poi (not on Maven Central): a named
// place near a location fix.
package com.baidu.location;

public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
