/*
 * Holds a single success flag and carries no attach info or error.
 */
package normenex.hgt.bicycle.events;

/**
 * 单车骑行费用支付交易成功事件
 */
public class BicyclePayEvent {

    private boolean isSuccess;

    public BicyclePayEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * 单车骑行费用支付交易是否成功
     */
    public boolean isSuccess() {
        return isSuccess;
    }
}
