// Stand-in for the Baidu Map SDK's com.baidu.mapapi.navi.IllegalNaviArgumentException (not on
// Maven Central): thrown when a navigation request cannot be carried out.
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {

    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
