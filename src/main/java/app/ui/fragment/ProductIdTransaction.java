/*
 * Opens the product screen from just an id. It scans the product list in Config's current response
 * and passes the first product with that id to ProductTransaction. The lookup happens once, at
 * construction, so a later reload of the response does not change the chosen product.
 */
package app.ui.fragment;

import com.gma11f.smscaster.Helper.Entities.Config;

import app.model.Product;
import app.util.MainPresenter;

/** The product screen for a product id, found in the product response kept in Config. */
public class ProductIdTransaction extends ProductTransaction {

    /**
     * Android recreates fragments through a public no-argument constructor; this one sets no
     * product.
     */
    public ProductIdTransaction() {
        // Required empty public constructor
    }

    public ProductIdTransaction(MainPresenter presenter, int productId) {
        super(presenter, find(productId));
    }

    private static Product find(int productId) {
        for (Product product : Config.getInstance().productResponse.getProducts()) {
            if (product.getProductId() == productId) {
                return product;
            }
        }
        return null;
    }
}
