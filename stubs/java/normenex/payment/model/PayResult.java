// Stand-in for the maker's payment library (normenex.payment): PayResult, the outcome a payment service
// returns to the app. The app passes it along without reading it.
package normenex.payment.model;

public class PayResult {
    private final PayStatus status;
    private final String message;

    public PayResult(PayStatus status, String message) {
        this.status = status;
        this.message = message;
    }
}
