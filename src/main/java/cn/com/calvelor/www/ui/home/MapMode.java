package cn.com.calvelor.www.ui.home;

/**
 * How a ride tab fills the page: over the shared map, as a plain view, or as a web page. Two map
 * tabs share one map view, so switching between them needs no slide.
 */
public enum MapMode {
    MAP,
    NORMAL,
    WEB
}
