/*
 * Shows a searchable list of Type entries and reports the tapped one to a listener. The adapter
 * keeps the full list in types and the displayed list in mFilteredList; rows, count and positions
 * all come from mFilteredList. The Filter builds a new list from types off the UI thread, then
 * publishResults swaps mFilteredList to that list and redraws everything.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.Type;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> implements Filterable {
    private ArrayList<Type> types;
    private OnItemClickListener listener;
    /**
     * Starts as the same object as types and is later replaced, never edited in place, by filter
     * results.
     */
    private ArrayList<Type> mFilteredList;

    public CurrencyAdapter(ArrayList<Type> types, OnItemClickListener listener) {
        this.types = types;
        this.listener = listener;
        // Before any filtering, both fields point to one list, so every entry is shown.
        mFilteredList=types;
    }

    @NonNull
    @Override
    public CurrencyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyAdapter.ViewHolder holder, int position) {
        // The position indexes the filtered list, so after a search position 0 is the first match,
        // not the first type.
        holder.onBind(mFilteredList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
    
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a background thread, so only publishResults sets mFilteredList.
                ArrayList<Type> result;
                
                // An empty query returns the full list itself, restoring every row.
                if (charString.isEmpty()) {
                    result = types;
                }else {
                    ArrayList<Type> filteredList = new ArrayList<>();
                    for (Type currency : types) {
                        // Both sides are lowercased, so the query "us" matches the title "USD";
                        // the second check is a case-sensitive match of the raw query.
                        if (currency.getTitle().toLowerCase().contains(charString.toLowerCase()) || currency.getTitle().contains(charSequence)) {
                            filteredList.add(currency);
                        }
                    }
                    
                    result = filteredList;
                }
                
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }
            
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so replacing the list and redrawing here does not race
                // with the adapter's own reads.
                mFilteredList = (ArrayList<Type>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.curency_text);
        }

        public void onBind(Type type, OnItemClickListener listener) {
            textView.setText(type.getTitle());
            // Rebound each time so that the tap reports the type now shown by this recycled row.
            itemView.setOnClickListener(v -> {
                listener.onItemClick(type);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Type type);
    }
}
