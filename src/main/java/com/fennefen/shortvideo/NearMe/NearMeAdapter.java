/*
 * Binds each Near_Get_Set to an item_near_me row. The profile image is loaded with Picasso at a
 * random square size, a randomly chosen online or offline badge is set, and first and last names
 * are joined. Clicks reach the fragment's OnItemClickListener through the holder's bind call. The
 * list reference is shared with the caller, and setDataList only swaps it, so the caller must
 * notify the adapter after any change.
 */
package com.fennefen.shortvideo.NearMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fennefen.shortvideo.R;

import java.util.ArrayList;
import java.util.Random;

public class NearMeAdapter extends RecyclerView.Adapter<SampleViewHolders> {

    private Context context;
    private ArrayList<Near_Get_Set> itemList;
    /**
     * Handed unchanged to every holder in onBindViewHolder; the adapter never calls it itself.
     */
    private NearMeAdapter.OnItemClickListener listener;

    public NearMeAdapter(Context context, ArrayList<Near_Get_Set> itemList, NearMeAdapter.OnItemClickListener listener) {
        this.itemList = itemList;
        this.context = context;
        this.listener = listener;
    }


    /**
     * Replaces only the reference and does not notify, so near_me_f calls notifyDataSetChanged
     * right after.
     */
    public void setDataList(ArrayList itemList) {
        this.itemList = itemList;
    }

    @Override
    public SampleViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_me, null);
        SampleViewHolders rcv = new SampleViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(SampleViewHolders holder, int position) {

        try {
            Random ra = new Random();
            // nextInt(300) gives 0 to 299, so the side length is 500 to 799 pixels. It is drawn
            // anew on every bind, so a row rebound after scrolling may load at a different size.
            int imageSize = ra.nextInt(300) + 500;

            // Only a non-null, non-empty URL is loaded; image_display serves as both placeholder
            // and error image.
            if (itemList.get(position).profilethum != null && !itemList.get(position).profilethum.isEmpty()) {
                Picasso.with(context)
                        .load(itemList.get(position).profilethum)
                        .error(R.drawable.image_display)
                        .placeholder(context.getResources().getDrawable(R.drawable.image_display))
                        .resize(imageSize, imageSize)
                        .into(holder.profile);

            } else {
                // Cancelling first keeps a pending load for whatever row this recycled holder
                // showed before from landing here. The view is then fixed at 200 by 200 pixels
                // with a background drawable.
                Picasso.with(context).cancelRequest(holder.profile);
                holder.profile.setImageDrawable(null);
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(200, 200);
                holder.profile.setLayoutParams(para);
                holder.profile.setBackground(context.getResources().getDrawable(R.drawable.image_display));
            }

            // statuus returns 1 to 99, and the 33 multiples of 3 among them mean "Active Now". So
            // 42 shows active and 43 offline, chosen at random rather than from the item.
            int statuus = statuus();
            if (statuus % 3 == 0) {
                holder.status.setCardBackgroundColor(context.getResources().getColor(R.color.green));
                holder.online_offline.setText("Active Now");
                holder.online_offline.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.status.setCardBackgroundColor(context.getResources().getColor(R.color.redcolor));
                holder.online_offline.setText("Offline");
                holder.online_offline.setTextColor(context.getResources().getColor(R.color.redcolor));
            }

            holder.name.setText(itemList.get(position).firstname + " " + itemList.get(position).secoundname);
            holder.bind(position, itemList.get(position), listener);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public interface OnItemClickListener {
        /**
         * Passing the clicked view lets the receiver switch on its id to tell parts of the row
         * apart.
         */
        void onItemClick(int pos, Near_Get_Set near_get_set, View view);
    }


    private int statuus() {
        int min = 1;
        int max = 99;

        Random ra = new Random();
        // nextInt(99) yields 0 to 98, so adding min gives 1 to 99 inclusive.
        int statuss = ra.nextInt(max) + min;

        return statuss;
    }
}
