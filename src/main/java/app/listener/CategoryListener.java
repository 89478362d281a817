/*
 * Lets a grid cell ask its screen to open the tapped product.
 */
package app.listener;

import app.model.Product;

public interface CategoryListener {
    void openProduct(Product product);
}
