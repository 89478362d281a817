/*
 * Shows each subcategory as a padded TextView built in code. A tapped chip reports its name, not
 * the SubCategory object, to the listener, which does the narrowing. The list is held by
 * reference, so its owner notifies the adapter after changing it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.CategorySelectListener;
import app.model.SubCategory;

/** The subcategory chips above the grid. */
public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<SubCategory> subCategories;
    private final Context context;
    private final CategorySelectListener listener;

    public SubCategoryAdapter(List<SubCategory> subCategories, Context context, Activity activity, CategorySelectListener listener) {
        this.subCategories = subCategories;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        chip.setPadding(24, 16, 24, 16);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the chip.
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once per bind and captured, so a click reports the name this chip shows now, even
        // after reuse.
        final String name = subCategories.get(position).getName();
        ((TextView) holder.itemView).setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategorySelected(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }
}
