/*
 * Fills the order history rows through RowAdapter's bind. Each row shows an order's id, total,
 * status and creation text. Its Cancel button passes only the order id to the listener, which
 * decides what cancelling does.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import app.listener.CartHistoryListener;
import app.model.OrderHistoryItem;

public class OrderHistoryAdapter extends RowAdapter<OrderHistoryItem> {
    private final CartHistoryListener listener;

    public OrderHistoryAdapter(Context context, Activity activity, List<OrderHistoryItem> items, CartHistoryListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    void bind(final OrderHistoryItem item, View row, TextView details, Button action) {
        // Order 7 with total 160 and status "Placed" reads "Order Id : 7\nRs : 160\nPlaced\n"
        // followed by the creation text, which is the layout MainTest matches on.
        details.setText("Order Id : " + item.getId() + "\nRs : " + item.getTotal() + "\n" + item.getStatus() + "\n" + item.getCreatedAt());
        action.setText("Cancel");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text changes only when the list is bound again.
                listener.confirmCancelOrder(item.getId());
            }
        });
    }
}
