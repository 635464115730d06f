/*
 * Fills a horizontal list with user cards, each showing a Picasso-loaded profile thumbnail, the
 * full name and the username. Each bound row is handed to the holder's bind call together with the
 * click listener that the owning fragment supplies. setDataList only swaps the list reference, so
 * callers must call notifyDataSetChanged afterwards, as UserAndVideo does after parsing.
 */
package com.fennefen.shortvideo.NearMe.UserAndVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fennefen.shortvideo.NearMe.Near_Get_Set;
import com.fennefen.shortvideo.R;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserHolder> {

    /**
     * This is the fragment's own list object, which the fragment clears and refills in place, so
     * getItemCount always reads its current size.
     */
    private ArrayList<Near_Get_Set> itemList;
    private Context context;
    private OnItemClickListener listener;


    public UserAdapter(Context context, ArrayList<Near_Get_Set> itemList, OnItemClickListener listener) {
        this.itemList = itemList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the reference changes; rows are not redrawn until notifyDataSetChanged is called.
     */
    public void setDataList(ArrayList itemList) {
        this.itemList = itemList;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_uservideo, null);
        UserHolder rcv = new UserHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        // Any exception while binding is printed, and the row keeps whatever it showed before.
        try {
            String path = itemList.get(position).profilethum;
            if (itemList.get(position).profilethum != null && !itemList.get(position).profilethum.isEmpty()) {
                // The image is scaled to 100x100 pixels, and the placeholder is shown while
                // loading and again if the load fails.
                Picasso.with(context).load(itemList.get(position).profilethum)
                        .error(R.drawable.image_placeholder)
                        .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))
                        .resize(100, 100).into(holder.profile);
            } else {
                // Cancelling first stops an earlier pending load for this recycled view from
                // replacing the placeholder once it finishes.
                Picasso.with(context).cancelRequest(holder.profile);
                holder.profile.setImageResource(R.drawable.image_placeholder);
            }

            // The first and last names are joined by one space, so a user with both empty shows
            // just " ".
            holder.name.setText(itemList.get(position).firstname + " " + itemList.get(position).secoundname);
            holder.username.setText(itemList.get(position).username);
            holder.bind(position, itemList.get(position), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The owning fragment implements this; the holder's bind receives it along with the row's
     * position and item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Near_Get_Set item, View view);

    }
}
