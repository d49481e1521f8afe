package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link PaymentResult} through EventBusUtil.
 */
public interface PaymentResultListener {

    @Subscribe
    void onPaymentResult(PaymentResult result);
}
