/*
 * Carries one product's fields. They are package-private, with no constructor or setters, so only
 * classes in app.model can reach them directly. CartProduct copies them, and the grid filter reads
 * the name and the subcategory.
 */
package app.model;

public class Product {
    int productId;
    String productName;
    int productAmount;
    String description;
    String productImages;
    int storeId;
    String category;
    String subCategory;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductAmount() {
        return productAmount;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }
}
