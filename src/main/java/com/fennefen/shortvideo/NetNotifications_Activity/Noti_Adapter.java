/*
 * Shows a list of Noti_Get_Set entries as item_notification rows in a RecyclerView and reports row
 * taps through OnItemClickListener. The adapter keeps the caller's list by reference, so its count
 * follows whatever the caller adds to or removes from that list. Each bind sets a click handler
 * that passes the tapped view, the position and the entry to the listener given to the
 * constructor.
 */
package com.fennefen.shortvideo.NetNotifications_Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.R;

import java.util.ArrayList;

public class Noti_Adapter extends RecyclerView.Adapter<Noti_Adapter.CustomViewHolder> {
    public OnItemClickListener listener;
    public Context context;
    ArrayList<Noti_Get_Set> datalist;
    public Noti_Adapter(Context context, ArrayList<Noti_Get_Set> list, OnItemClickListener listener) {
        this.context = context;
        datalist= list;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        // Replacing the inflated params makes each row span the list's full width and size its
        // height to its content, whatever the item layout's root declared.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it with this row instead of
        // reusing it for another position while the flag is set.
        holder.setIsRecyclable(false);
        holder.bind(position,datalist.get(position), listener);

    }
    public interface OnItemClickListener {

        void onItemClick(View view, int pos, Noti_Get_Set item);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageButton done;
        public CustomViewHolder(View v) {
            super(v);
            done= (ImageButton) v.findViewById(R.id.done);
        }
        /**
         * pos and item are captured at bind time, so a tap reports the position the row had when
         * it was last bound, not one looked up at click time.
         */
        public void bind(final int pos, final Noti_Get_Set item, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view,pos, item);
                }
            });

        }
    }

}
