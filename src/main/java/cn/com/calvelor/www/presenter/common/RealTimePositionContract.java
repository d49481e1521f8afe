package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;

/**
 * The live position of the buses on a line.
 */
public interface RealTimePositionContract {

    interface View {

        void showLineDetail(LineDetailResponse response);

        void showRealLocs(LineRealLocResponse response);

        /**
         * A request failed; the screen stops refreshing.
         */
        void showError2(String message);

        /**
         * The server explained why there are no positions, such as the line not running now; the
         * screen stops refreshing.
         */
        void showStatus(String message);
    }
}
