/*
 * Fills a horizontal list with video thumbnails. Each bound item loads its thum URL through
 * Picasso into the holder's image view. The holder's bind call forwards taps to the listener the
 * fragment supplies, which opens the watch screen for the row's list. setDataList only swaps the
 * reference, and callers call notifyDataSetChanged afterwards.
 */
package com.fennefen.shortvideo.NearMe.UserAndVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {

    /**
     * This is the fragment's own list object, refilled in place by the fragment's parser.
     */
    private ArrayList<Home_Get_Set> itemList;
    private Context context;
    private OnItemClickListener listener;


    public VideoAdapter(Context context, ArrayList<Home_Get_Set> itemList, OnItemClickListener listener) {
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
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uservideo, null);
        VideoHolder rcv = new VideoHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        try {
            // Only a non-empty URL is loaded; for an empty or null thum nothing is requested, and
            // the view keeps its current drawable.
            if (itemList.get(position).thum != null && !itemList.get(position).thum.isEmpty()) {
                // Thumbnails are scaled to 500x500 pixels, five times the size used for user
                // avatars, with the placeholder shown while loading and on error.
                Picasso.with(context).load(itemList.get(position).thum)
                        .error(R.drawable.image_placeholder)
                        .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))
                        .resize(500, 500).into(holder.profile);
            }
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
     * The owning fragment implements this and uses the position to open the watch screen at that
     * item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Home_Get_Set item, View view);
    }

}
