/*
 * Binds each comment to an item_comment_layout row: the writer's full name, the comment text and
 * the writer's picture, which Glide loads.
 */
package com.fennefen.shortvideo.Thrill_Video_Cmnt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennefen.shortvideo.R;

import java.util.ArrayList;

public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.CustomViewHolder> {
    public Context context;
    /**
     * The owner's own list, not a copy; the owner must call a notify method after changing it, as
     * Cments does.
     */
    private ArrayList<Comment_Get_Set> dataList;

    public Comments_Adapter(Context context, ArrayList<Comment_Get_Set> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Comment_Get_Set item = dataList.get(position);
        // First and last name are joined by a space; a null field shows as the text "null",
        // because string concatenation writes null that way.
        holder.username.setText(item.first_name + " " + item.last_name);
        holder.message.setText(item.comments);
        // The placeholder shows while the picture loads and stands in if no picture is given.
        Glide.with(context).load(item.profile_pic).placeholder(R.drawable.profile_image_placeholder).into(holder.user_pic);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView user_pic;
        TextView username, message;

        public CustomViewHolder(View view) {
            super(view);
            user_pic = view.findViewById(R.id.user_pic);
            username = view.findViewById(R.id.username);
            message = view.findViewById(R.id.message);
        }
    }
}
