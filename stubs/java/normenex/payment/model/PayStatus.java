// Stand-in for the maker's payment library (normenex.payment): PayStatus, the state of a payment as the
// payment service reports it. The app passes it along without reading it.
package normenex.payment.model;

public enum PayStatus {
    UNPAID,
    PAID,
    CANCELLED
}
