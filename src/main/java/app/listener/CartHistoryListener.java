/*
 * Lets order history rows ask for an order to be cancelled by its id.
 */
package app.listener;

public interface CartHistoryListener {
    void confirmCancelOrder(int orderId);
}
