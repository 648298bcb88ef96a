/*
 * Lists Convertatsiya entries, each showing its valyuta name and value beside one valyutaText
 * string given at construction. Each row has edit and remove buttons that pass the entry to two
 * separate listeners. onBindViewHolder hands the entry and both listeners to ViewHolder.onBind,
 * which sets the texts and rebinds the button handlers.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.Convertatsiya;

public class ConvertAdapter extends RecyclerView.Adapter<ConvertAdapter.ViewHolder> {
    private ArrayList<Convertatsiya> convertatsiyas;
    private OnItemEditClickListener itemEditClickListener;
    private OnItemDeleteClickListener itemDeleteClickListener;
    /**
     * Every row shows this same string; there is no setter, so changing it requires building a new
     * adapter.
     */
    private String valyutaText;

    public ConvertAdapter(String valyutaText, ArrayList<Convertatsiya> convertatsiyas, OnItemEditClickListener itemEditClickListener, OnItemDeleteClickListener itemDeleteClickListener) {
        this.valyutaText = valyutaText;
        this.convertatsiyas = convertatsiyas;
        this.itemEditClickListener = itemEditClickListener;
        this.itemDeleteClickListener = itemDeleteClickListener;
    }

    @NonNull
    @Override
    public ConvertAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.convert_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConvertAdapter.ViewHolder holder, int position) {
        // Each bind passes the entry at this position, so the list must not change without the
        // adapter being notified.
        holder.onBind(convertatsiyas.get(position), itemEditClickListener, itemDeleteClickListener);
    }

    @Override
    public int getItemCount() {
        return convertatsiyas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView convertText, convertText2, moneyText;
        ImageButton edit, remove;

        public ViewHolder(View itemView) {
            super(itemView);
            convertText = itemView.findViewById(R.id.convert_text);
            convertText2 = itemView.findViewById(R.id.convert_text_2);
            moneyText = itemView.findViewById(R.id.money_text);
            edit = itemView.findViewById(R.id.edit);
            remove = itemView.findViewById(R.id.remove);
        }

        void onBind(Convertatsiya currency, OnItemEditClickListener itemEditClickListener, OnItemDeleteClickListener itemDeleteClickListener) {
            convertText.setText(currency.getValyutaName());
            moneyText.setText(currency.getValyutaValue());
            // The holder reads the adapter's field directly, which is why ViewHolder is an inner
            // (non-static) class.
            convertText2.setText(valyutaText);
            // Both handlers are replaced on each bind so that a recycled row reports the entry it
            // now displays.
            edit.setOnClickListener(v -> {
                itemEditClickListener.onItemEditClick(currency);
            });
            remove.setOnClickListener(v -> {
                itemDeleteClickListener.onItemDeleteClick(currency);
            });
        }
    }

    /**
     * Edit and delete use separate interfaces, so two different objects can handle them.
     */
    public interface OnItemEditClickListener {
        void onItemEditClick(Convertatsiya currency);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(Convertatsiya currency);
    }
}
