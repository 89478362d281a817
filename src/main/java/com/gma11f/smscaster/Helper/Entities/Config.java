/*
 * An eager singleton holding the latest ProductResponse in a public field that any code can
 * replace. ProductIdTransaction reads the product list from it.
 */
package com.gma11f.smscaster.Helper.Entities;

import app.model.ProductResponse;

public class Config {
    private static final Config instance = new Config();
    /** The last product response; empty (no products) until the first load. */
    public ProductResponse productResponse = new ProductResponse();

    public static Config getInstance() {
        return instance;
    }
}
