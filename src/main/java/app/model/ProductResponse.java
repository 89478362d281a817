/*
 * Carries the product list along with the delivery charge and discount as whole numbers. Config
 * keeps the latest one, which ProductIdTransaction searches by id.
 */
package app.model;

import java.util.List;

public class ProductResponse {
    List<Product> products;
    int deliveryCharges;
    int discountAmount;

    public List<Product> getProducts() {
        return products;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }
}
