/*
 * Holds one cart row's values in final fields that the constructor sets once. Only the id, amount,
 * note and name have getters; CartAdapter uses them to build the row text and to open the product.
 */
package app.model;

/** A cart row as the cart screen shows it. */
public class CartItem {
    private final int productId;
    private final int amount;
    private final String note;
    private final String description;
    private final String productName;
    private final String productImages;
    private final int storeId;

    /**
     * Four String parameters sit side by side (note, description, productName, productImages), so
     * swapped arguments still compile; callers must keep this order.
     */
    public CartItem(int productId, int amount, String note, String description, String productName,
                    String productImages, int storeId) {
        this.productId = productId;
        this.amount = amount;
        this.note = note;
        this.description = description;
        this.productName = productName;
        this.productImages = productImages;
        this.storeId = storeId;
    }

    public int getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public String getProductName() {
        return productName;
    }
}
