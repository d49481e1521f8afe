package cn.com.calvelor.www.presenter.home;

/**
 * The bus tab's departure and destination picker.
 */
public interface LineSearchContract {

    interface View2 {

        void setDepartName(String name);

        void setDestName(String name);

        void setSearchEnabled(boolean enabled);
    }
}
