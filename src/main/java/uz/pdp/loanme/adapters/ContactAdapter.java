/*
 * Shows loan records as swipeable contact rows in a RecyclerView and forwards row, send and call
 * taps to an OnItemContactListener. onBindViewHolder hands each record and the listener to
 * ViewHolder.onBind, which fills the name, phone, picture and lender/borrower badge and sets the
 * three tap handlers. The adapter itself wires the "more" icon to open the row's swipe layout. The
 * list is held by reference, so the caller must notify the adapter after changing it.
 */
package uz.pdp.loanme.adapters;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.LoanWithKey;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    /**
     * Shared with the caller rather than copied; positions and the item count come straight from
     * it.
     */
    private ArrayList<LoanWithKey> contacts;
    private OnItemContactListener listener;

    public ContactAdapter(ArrayList<LoanWithKey> contacts, OnItemContactListener listener) {
        this.contacts = contacts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(contacts.get(position), listener);
        // Set on every bind because holders are recycled, so the handler always opens the swipe
        // layout of the row being shown.
        holder.more.setOnClickListener(v -> {
            holder.swipeLayout.open();
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView contactName, contactNumber, type_text;
        View sendBtn, callBtn, badge, cardView;
        ImageView more;
        CircleImageView circleImageView;
        SwipeLayout swipeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            contactName = itemView.findViewById(R.id.contactName);
            contactNumber = itemView.findViewById(R.id.contactNumber);
            sendBtn = itemView.findViewById(R.id.mail_btn);
            callBtn = itemView.findViewById(R.id.call_btn);
            more = itemView.findViewById(R.id.more);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            badge = itemView.findViewById(R.id.badge);
            type_text = itemView.findViewById(R.id.type_text);
            circleImageView = itemView.findViewById(R.id.contact_img);
        }

        public void onBind(LoanWithKey loanWithKey, OnItemContactListener listener) {
            // Names longer than 20 characters are cut to their first 10 plus "...": a 25-character
            // name shows as 13 characters, while a 20-character name is shown in full.
            if (loanWithKey.getLoan().getPerson_name().length() > 20) {
                contactName.setText(loanWithKey.getLoan().getPerson_name().substring(0, 10) + "...");
            } else {
                contactName.setText(loanWithKey.getLoan().getPerson_name());
            }
            contactNumber.setText(loanWithKey.getLoan().getPhone_number());
            // The default drawable is loaded when there is no image so that a recycled row does
            // not keep the previous contact's picture.
            if (loanWithKey.getLoan().getContactImg() != null) {
                Picasso.get().load(Uri.parse(loanWithKey.getLoan().getContactImg())).into(circleImageView);
            }else Picasso.get().load(R.drawable.user).into(circleImageView);
            // Type 2 gets the first badge and the lender label; every other value, including 1,
            // gets the second badge and the borrower label.
            if (loanWithKey.getLoan().getType() == 2) {
                badge.setBackgroundResource(R.drawable.badge);
                type_text.setText(itemView.getResources().getString(R.string.lender));
            } else {
                badge.setBackgroundResource(R.drawable.badge2);
                type_text.setText(itemView.getResources().getString(R.string.borrower));
            }
            // These handlers are replaced on every bind so that each tap reports the record the
            // row currently shows, not one from an earlier bind.
            cardView.setOnClickListener(v -> {
                listener.onItemClickContact(loanWithKey);
            });
            sendBtn.setOnClickListener(v -> {
                listener.onItemSendContact(loanWithKey);
            });
            callBtn.setOnClickListener(v -> {
                listener.onItemCallContact(loanWithKey);
            });
        }
    }

    /**
     * The implementer decides what clicking, sending and calling do; the adapter only passes along
     * the tapped record.
     */
    public interface OnItemContactListener {
        void onItemClickContact(LoanWithKey loanWithKey);

        void onItemSendContact(LoanWithKey loanWithKey);

        void onItemCallContact(LoanWithKey loanWithKey);
    }
}
