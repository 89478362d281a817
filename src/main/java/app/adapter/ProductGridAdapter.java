/*
 * Backs a grid of plain TextView cells over a product list that the screen owns; each cell shows a
 * name and amount and opens its product through the listener. The filter searches the full list
 * and swaps in a separate result list for display. Android's Filter runs performFiltering off the
 * main thread and publishResults on it, so only publishResults touches shown.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.listener.CategoryListener;
import app.model.Product;

/** The product grid over the screen's own list; the filter keeps matching subcategories or names. */
public class ProductGridAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Held by reference, not copied, so after the screen adds to it a notifyDataSetChanged shows
     * the change whenever no query is active.
     */
    private final List<Product> products;
    private final CategoryListener listener;
    /**
     * The list that getCount, getItem and getView read: either products itself or the latest
     * filter result.
     */
    private List<Product> shown;

    public ProductGridAdapter(Context context, List<Product> products, CategoryListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        shown = products;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Product getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the filter changes what is shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView is safe because this adapter only ever returns TextViews.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        final Product product = getItem(position);
        view.setPadding(16, 16, 16, 16);
        view.setText(product.getProductName() + "\nRs : " + product.getProductAmount());
        // A new listener is set on each call, so a reused cell opens the product it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openProduct(product);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Matching ignores case: "ban" finds "Banana" by name, and "dri" finds anything in
                // subcategory "Dried".
                String query = text.toString().toLowerCase();
                List<Product> found = new ArrayList<>();
                // Scans the full list rather than shown, so each query starts from every product
                // and not from the last result.
                for (Product product : products) {
                    if (product.getSubCategory().toLowerCase().contains(query)
                            || product.getProductName().toLowerCase().contains(query)) {
                        found.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // The empty text shows the screen's own list again, so later loads show through.
                shown = text.length() == 0 ? products : (List<Product>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
