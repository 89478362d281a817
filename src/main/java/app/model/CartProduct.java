/*
 * Copies a Product's fields at the moment it is added, plus the user's note, so later changes to
 * that Product never reach the cart row. Because the class is in the same package, the constructor
 * reads Product's package-private fields directly. Realm queries name these fields as strings,
 * such as "productId" in MainTest, so renaming a field breaks those queries.
 */
package app.model;

/** One product put into the cart, stored as a row in Realm. */
public class CartProduct {
    int productId;
    int productAmount;
    String note;
    String description;
    String productName;
    String productImages;
    int storeId;

    /**
     * Nothing is merged: adding the same product twice gives two rows, each with its own note.
     */
    public CartProduct(Product product, String note) {
        productId = product.productId;
        productAmount = product.productAmount;
        this.note = note;
        description = product.description;
        productName = product.productName;
        productImages = product.productImages;
        storeId = product.storeId;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductAmount() {
        return productAmount;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImages() {
        return productImages;
    }

    public int getStoreId() {
        return storeId;
    }
}
