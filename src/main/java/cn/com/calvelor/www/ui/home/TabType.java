package cn.com.calvelor.www.ui.home;

/**
 * The kinds of ride tab the server can configure. Each kind is named in the tab list by its code.
 */
public enum TabType {
    TAB_BUS("bus"),
    TAB_SHUTTLE("shuttle"),
    TAB_BIKE("bicycle"),
    TAB_WEB("web"),
    TAB_REACT("react");

    private final String code;

    TabType(String code) {
        this.code = code;
    }

    /**
     * The kind for a server code, ignoring case; null for a code this version does not know, so
     * such a tab is left out.
     */
    public static TabType fromCode(String code) {
        if (code != null) {
            for (TabType type : values()) {
                if (type.code.equalsIgnoreCase(code.trim())) {
                    return type;
                }
            }
        }
        return null;
    }
}
