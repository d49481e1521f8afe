package cn.com.calvelor.www.ui.common;

import cn.com.calvelor.www.http.response.PayContractResponse;

import normenex.payment.model.PayResult;
import normenex.payment.model.PayStatus;

/**
 * Hears how paying a contract goes. Every callback does nothing unless overridden, so a screen
 * overrides only what it needs.
 * The payment code calls onContractLoaded, onContractResult, onPayResult and onError. Screens
 * written against the older names (onSuccess, onResult, onPayStatus, onFailure) are reached
 * through them: each of the four hands on to its older name.
 */
public class PayCallBackListener {

    /**
     * The server took the contract and answered with what a payment service needs.
     */
    public void onContractLoaded(PayContractResponse contractResponse) {
        onSuccess(contractResponse);
    }

    /**
     * The contract is settled; success tells whether it is paid.
     */
    public void onContractResult(boolean success, String startTime, String endTime) {
        onResult(success, startTime, endTime);
    }

    /**
     * The payment ended without settling the contract; code 0 means paid, any other code unpaid.
     */
    public void onPayResult(int code, PayResult result, String message) {
        onPayStatus(code, code == 0 ? PayStatus.PAID : PayStatus.UNPAID, message);
    }

    /**
     * The contract could not be paid; error is the message to show.
     */
    public void onError(String error) {
        onFailure(error);
    }

    public void onSuccess(PayContractResponse response) {
    }

    public void onResult(boolean isSuccess, String msg1, String msg2) {
    }

    public void onPayStatus(int status, PayStatus payStatus, String msg) {
    }

    public void onFailure(String msg) {
    }
}
