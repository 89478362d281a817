/*
 * Lets a subcategory chip report its name when it is tapped.
 */
package app.listener;

public interface CategorySelectListener {
    void onCategorySelected(String category);
}
