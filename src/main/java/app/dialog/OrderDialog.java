/*
 * Builds and at once shows an alert with the given message and a single "Shop now" button, which
 * calls the listener's onShopNow. The dialog cannot be cancelled, so the only way to close it is
 * through onShopNow. No reference to the dialog is kept.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.listener.OrderListener;

/** Tells that the order is placed; shows itself when built. */
public class OrderDialog {
    public OrderDialog(Context context, String message, final OrderListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Order placed")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Shop now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onShopNow();
                    }
                })
                .show();
    }
}
