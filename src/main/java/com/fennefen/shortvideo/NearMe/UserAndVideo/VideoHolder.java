/*
 * View holder of one video tile, holding only its picture; bind reports a tap anywhere on the tile
 * to VideoAdapter's listener with the position and item given at bind time.
 */
package com.fennefen.shortvideo.NearMe.UserAndVideo;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;

public class VideoHolder extends RecyclerView.ViewHolder {
    public ImageView profile;

    public VideoHolder(View itemView) {
        super(itemView);
        profile = itemView.findViewById(R.id.profile);
    }

    public void bind(final int position, final Home_Get_Set item, final VideoAdapter.OnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, item, v);
            }
        });
    }
}
