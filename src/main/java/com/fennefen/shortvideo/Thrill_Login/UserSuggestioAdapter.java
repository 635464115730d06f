/*
 * Renders each suggestion's text in a radio button and tracks one selected row in
 * lastCheckedPosition, a field shared by every view holder. onBindViewHolder sets the text, then
 * bind applies the checked state and attaches click handlers. Clicking the radio button changes
 * the selection, rebinds all rows and reports to the listener, while clicking elsewhere on the row
 * only reports.
 */
package com.fennefen.shortvideo.Thrill_Login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennefen.shortvideo.R;

import java.util.ArrayList;

public class UserSuggestioAdapter extends RecyclerView
        .Adapter<RecyclerView.ViewHolder> {
    Context context;
    Activity activity;
    ArrayList<UserSuggestion_Get_Set> datalist;
    private OnItemClickListener listener;

    public UserSuggestioAdapter(Context context, Activity activity, ArrayList<UserSuggestion_Get_Set> datalist, OnItemClickListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.datalist = datalist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params, so wrap-content params are
        // set on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usersuggestion_adapter, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        final UserSuggestion_Get_Set item = datalist.get(position);
        // String concatenation makes a null usersuggestion show as the text "null" instead of
        // passing null.
        customViewHolder.radiobutton.setText(item.usersuggestion + "");

        customViewHolder.bind(position, item, listener);


    }


    @Override
    public int getItemCount() {
        return datalist.size();

    }

    public interface OnItemClickListener {
        void onItemClick(int postion, UserSuggestion_Get_Set list, View view);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        RadioButton radiobutton;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            radiobutton = itemView.findViewById(R.id.radiobutton);


        }

        public void bind(final int postion, final UserSuggestion_Get_Set item, final OnItemClickListener listener) {

            // Each rebind after notifyDataSetChanged reapplies this, so only the stored row shows
            // as checked, and none does when the value is -1.
            radiobutton.setChecked(postion == lastCheckedPosition);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row click reports the position and item without changing the selection.
                    listener.onItemClick(postion, item, view);
                }
            });
            radiobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //Check if the clicked item was already checked.
                    if (postion == lastCheckedPosition) {
                        //If so, clear the stored selection and uncheck it.
                        lastCheckedPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        // A full refresh is used because the previously checked row may be
                        // anywhere in the list and must be redrawn unchecked.
                        lastCheckedPosition = postion;
                        notifyDataSetChanged(); //Updates the list.
                    }
                    // The listener runs after the selection update, for both selecting and
                    // clearing.
                    listener.onItemClick(postion, item, view);

                }
            });

        }

    }

    /**
     * Starts at -1, meaning no selection; clicking row 2 twice sets it to 2, then back to -1.
     */
    private int lastCheckedPosition = -1;


}
