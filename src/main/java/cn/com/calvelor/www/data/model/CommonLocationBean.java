/*
 * Pairs a string id with a LocationBean through a two-argument constructor and getters only, so
 * neither field changes after construction.
 */
package cn.com.calvelor.www.data.model;

public class CommonLocationBean {
    private String id;
    private LocationBean location;

    public String getId() {
        return this.id;
    }

    public LocationBean getLocation() {
        return this.location;
    }

    public CommonLocationBean(String id, LocationBean location) {
        this.id = id;
        this.location = location;
    }

}
