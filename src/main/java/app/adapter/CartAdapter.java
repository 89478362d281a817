/*
 * Fills the cart list's rows from CartItem values through RowAdapter's bind. Each row shows the
 * product name, amount and note. Its Remove button hands the whole item to the listener, and a tap
 * elsewhere on the row asks the listener to open that product by its id.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import app.listener.CartItemListener;
import app.model.CartItem;

public class CartAdapter extends RowAdapter<CartItem> {
    private final CartItemListener listener;

    public CartAdapter(Context context, Activity activity, List<CartItem> items, CartItemListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    void bind(final CartItem item, View row, TextView details, Button action) {
        // With name "Apple", amount 120 and note "ripe", the row reads "Apple\nRs : 120\nripe"; a
        // null note prints as the word null.
        details.setText(item.getProductName() + "\nRs : " + item.getAmount() + "\n" + item.getNote());
        action.setText("Remove");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured on each bind, so a reused row removes the item it shows
                // now.
                listener.removeCartItem(item);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openProductDetail(item.getProductId());
            }
        });
    }
}
