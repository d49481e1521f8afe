package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The bus of a real-time position: its id, plate and driver.
 */
public class CarBean implements Serializable {
    private String id;
    private String plate;
    private String driver;

    public String getId() {
        return id;
    }

    public String getPlate() {
        return plate;
    }

    public String getDriver() {
        return driver;
    }
}
