package app.listener;

/**
 * Called when the order-placed dialog's "Shop now" button is pressed.
 */
public interface OrderListener {
    void onShopNow();
}
