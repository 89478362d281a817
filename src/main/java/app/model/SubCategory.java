/*
 * Holds one subcategory name for SubCategoryAdapter's chips.
 */
package app.model;

public class SubCategory {
    private final String name;

    public SubCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
