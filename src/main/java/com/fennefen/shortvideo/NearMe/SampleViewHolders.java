/*
 * Holds the views of one near-me user card, looked up once when the holder is made, and passes a
 * tap on its card to NearMeAdapter's listener.
 */
package com.fennefen.shortvideo.NearMe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.R;

public class SampleViewHolders extends RecyclerView.ViewHolder {
    public ImageView profile;
    public CardView status;
    public TextView online_offline, name;

    public SampleViewHolders(View itemView) {
        super(itemView);
        profile = itemView.findViewById(R.id.profile);
        status = itemView.findViewById(R.id.status);
        online_offline = itemView.findViewById(R.id.online_offline);
        name = itemView.findViewById(R.id.name);
    }

    // A tap on the card is reported with the card view.
    public void bind(final int position, final Near_Get_Set item, final NearMeAdapter.OnItemClickListener listener) {
        // The click listener is replaced on each bind, so a recycled holder reports its current
        // position and item, not the ones it was first bound to.
        itemView.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, item, v);
            }
        });
    }
}
