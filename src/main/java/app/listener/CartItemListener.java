/*
 * Lets cart rows ask to remove an item or to open its product by id.
 */
package app.listener;

import app.model.CartItem;

public interface CartItemListener {
    void removeCartItem(CartItem item);

    void openProductDetail(int productId);
}
