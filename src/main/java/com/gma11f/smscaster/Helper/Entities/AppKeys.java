/*
 * The *_API strings are appended to server_url by BaseFragment.callApi and come back as apiName,
 * so a callback can tell answers apart. The other strings are preference keys, such as
 * "deliveryCharges", which MainTest reads from the "app" file.
 */
package com.gma11f.smscaster.Helper.Entities;

/** Names of the server's calls and of the values kept in prefs. */
public class AppKeys {
    public static final String PRODUCTS_API = "products";
    public static final String PRODUCT_LIST_API = "productList";
    public static final String PLACE_ORDER_API = "placeOrder";
    public static final String ORDER_HISTORY_API = "orderHistory";
    public static final String CANCEL_ORDER_API = "cancelOrder";
    public static final String DELIVERY_CHARGES = "deliveryCharges";
    public static final String DISCOUNT_AMOUNT = "discountAmount";
    public static final String ORDER_FROM = "orderFrom";
    public static final String PRODUCTS_CACHED = "productsCached";
}
