/*
 * View holder of a user row in the UserAndVideo list. It finds the profile picture, name and
 * username once, and bind sends a tap anywhere on the row to UserAdapter's listener.
 */
package com.fennefen.shortvideo.NearMe.UserAndVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.NearMe.Near_Get_Set;
import com.fennefen.shortvideo.R;

public class UserHolder extends RecyclerView.ViewHolder {
    public ImageView profile;
    public TextView name, username;

    public UserHolder(View itemView) {
        super(itemView);
        profile = itemView.findViewById(R.id.profile);
        name = itemView.findViewById(R.id.name);
        username = itemView.findViewById(R.id.username);
    }

    public void bind(final int position, final Near_Get_Set item, final UserAdapter.OnItemClickListener listener) {
        // Setting the listener anew on each bind keeps a recycled row reporting its current
        // position and item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, item, v);
            }
        });
    }
}
