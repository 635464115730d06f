/*
 * Renders the user's video review results as review_video_item rows and colours each one by its
 * is_deleted flag. A value of "1" gives a red rejection message, and any other non-null value
 * gives a green approval message. The owning fragment passes a list in the constructor and may
 * swap it later through setDataList. The RecyclerView only redraws after the caller notifies the
 * adapter. The context from the constructor is used to read the colour resources.
 */
package com.fennefen.shortvideo.NetNotifications_Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.R;

import java.util.ArrayList;

public class ReviewVideoAdapter extends RecyclerView.Adapter<ReviewVideoAdapter.CustomViewHolder> {
    public OnItemClickListener listener;
    public Context context;
    ArrayList<Noti_Get_Set> datalist;
    public ReviewVideoAdapter(Context context, ArrayList<Noti_Get_Set> list, OnItemClickListener listener) {
        this.context = context;
        datalist= list;
        this.listener = listener;
    }

    /**
     * Replaces the backing list reference with a raw ArrayList. Nothing is redrawn here, so the
     * caller must notify the adapter afterwards.
     */
    public void setDataList(ArrayList new_list){

        datalist=new_list;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_video_item, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Reads the current backing list, so after setDataList the count reflects the new list.
        return datalist.size();
    }
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        final Noti_Get_Set item =datalist.get(position);

        // A null flag skips both branches, so the row keeps whatever text and colours the holder
        // already shows.
        if (item.is_deleted!=null){
            // Case is ignored, but only the string "1" counts as rejected. "0", an empty string or
            // any other value takes the approval branch.
            if(item.is_deleted.equalsIgnoreCase("1")){
                holder. colorchange.setBackgroundColor(context.getResources().getColor(R.color.redcolor));

                holder.cmnt.setTextColor(context.getResources().getColor(R.color.redcolor));
                holder.cmnt.setText("Your Video Rejected Due To Privacy Violation, the most common reason behind this we do not allow any video that contain watermark ( name of other apps on video ), for more info you can email us");
            }else{
                holder.cmnt.setText("Your Video Approved and live for everyone now , enjoy posting new video");
                holder.cmnt.setTextColor(context.getResources().getColor(R.color.green));
                holder. colorchange.setBackgroundColor(context.getResources().getColor(R.color.green));

            }
        }


    }
    public interface OnItemClickListener {

        void onItemClick(View view, int pos, Noti_Get_Set item);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView cmnt;
        RelativeLayout colorchange;
        public CustomViewHolder(View v) {
            super(v);
            cmnt= (TextView) v.findViewById(R.id.comment);
            colorchange= (RelativeLayout) v.findViewById(R.id.colorchange);
        }
        /**
         * Attaches a tap handler that reports the bind-time position and entry to the given
         * listener.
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
