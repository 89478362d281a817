/*
 * Holds a list and turns each entry into one inflated item_row view. For every position it finds
 * the details text and the action button, and hands them with the entry to the subclass's bind.
 * The list is kept by reference, so whoever changes it must notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gma11f.smscaster.R;

import java.util.List;

/** A list of rows, each a text and one button (item_row), as the cart and the history show. */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<T> items;

    /**
     * Package-private, so only adapters in this package can extend it.
     */
    RowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Called on every bind, including for reused rows, so implementations set the text and both
     * listeners each time rather than once.
     */
    abstract void bind(T item, View row, TextView details, Button action);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the views are looked up
        // again on each bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        bind(items.get(position), row, row.findViewById(R.id.tvDetails), row.findViewById(R.id.btnAction));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
