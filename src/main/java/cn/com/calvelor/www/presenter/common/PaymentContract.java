package cn.com.calvelor.www.presenter.common;

import android.content.Context;

/**
 * The shared payment sheet: coupon, balance and online payment rows.
 */
public interface PaymentContract {

    interface PaymentView {

        /**
         * The context the sheet lives in.
         */
        Context setContext();

        void setCouponCountText(String text);

        void setCouponText(String text, int color);

        void setCouponActive(boolean active);

        void setCouponButtonEnabled(boolean active);

        void setNormenexCoinCountText(String text);

        void setNormenexCoinPayText(String text, int color);

        void setNormenexCoinActive(boolean active);

        void setNormenexCoinChecked(boolean checked);

        void setNormenexCoinEnabled(boolean active);

        void setOnlinePayText(String text);

        void setOnlinePayActive(boolean active);

        /**
         * 0 for Alipay, 1 for WeChat Pay.
         */
        int getPayType();

        /**
         * True once the time to pay has run out.
         */
        boolean isTimeOut();
    }
}
