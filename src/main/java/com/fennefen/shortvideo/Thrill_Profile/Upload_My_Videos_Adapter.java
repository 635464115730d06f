/*
 * Shows the logged-in user's uploaded videos as rows, each with an animated preview, a view count
 * and a delete control. onBindViewHolder loads each preview and calls bind, which sends row taps
 * to the caller's listener and shows the delete control only when the stored user id matches the
 * item's fb_id. Tapping delete opens a confirmation dialog. Confirming posts the user id and video
 * id to the delete endpoint, and on a "200" code the item is removed from dataList and every row
 * is rebound. dataList is the list object the caller passed in, so that removal also changes the
 * caller's list.
 */
package com.fennefen.shortvideo.Thrill_Profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload_My_Videos_Adapter extends RecyclerView.Adapter<Upload_My_Videos_Adapter.CustomViewHolder> {
    /**
     * Holds the latest confirmation dialog; the yes and no handlers dismiss through this field, so
     * a newer dialog replaces the one they close.
     */
    Dialog dialog;
    public Context context;
    private ArrayList<Home_Get_Set> dataList;
    private OnItemClickListener listener;

    public Upload_My_Videos_Adapter(Context context,ArrayList<Home_Get_Set> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        Log.i("thumlistcheckright","kaise ho yaar");
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied; the next line
        // sets full width and content height instead.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myvideo_layout, null);

        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Home_Get_Set getData = dataList.get(position);
        // Bound holders are kept out of the recycled pool, so the adapter creates new holders
        // rather than rebinding old ones to other positions.
        holder.setIsRecyclable(false);
        // A failure while building the image request is ignored, so the view count and the click
        // bindings below are still set.
        try{
            // The returned value is logged and then used as the source of the static thumbnail
            // request attached to the gif load.
            String tum = Thrill_Utility.Check_need_dep(getData.thum,context);
            Log.i("thumlistcheckright",tum);
            // raw builder so the static thumbnail request can be attached to the gif request
            ((RequestBuilder) Glide.with(context).asGif().load(getData.gif).skipMemoryCache(true)).thumbnail(Glide.with(context).load(tum)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)).centerCrop()).into(holder.thumb_image);
        }catch (Exception ew){}
        holder.view_txt.setText(getData.views);
        holder.bind(position,getData,listener);
    }
    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb_image;
        TextView view_txt;
        RelativeLayout deleteRela;
        public CustomViewHolder(View view) {
            super(view);
            deleteRela = (RelativeLayout)view.findViewById(R.id.delete);
            thumb_image = (ImageView) view.findViewById(R.id.thumb_image);
            view_txt = (TextView)view.findViewById(R.id.view_txt);

        }
        /**
         * The position is captured at bind time; after a delete, notifyDataSetChanged rebinds
         * every row, so the captured positions are refreshed.
         */
        public void bind(final int position,final Home_Get_Set item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, item,view);

                }
            });

            // Preferences are reread on every bind, and the shared static field in VariablesThrill
            // is overwritten each time.
            VariablesThrill.sharedPreferences = context.getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
            // Defaults to an empty string when no user id is stored; equalsIgnoreCase returns
            // false for a null fb_id, so such items hide the delete control.
            final  String login_user = VariablesThrill.sharedPreferences.getString(
                    VariablesThrill.u_id,"");
            if (login_user.equalsIgnoreCase(item.fb_id)){
                deleteRela.setVisibility(View.VISIBLE);
            }else{
                deleteRela.setVisibility(View.GONE);
            }
            deleteRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens only while the control is visible, which happens only when
                    // the stored id matched this item's owner.
                    if(deleteRela.getVisibility()==View.VISIBLE){
                        showDeleteConformation(context, item,login_user,position);
                    }
                }
            });
        }
    }
    /**
     * Receives the bound position, the row's item and the clicked row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Home_Get_Set item,View view);
    }

    /**
     * The body has two keys: fb_id, set to the logged-in user id, and id, set to the video id. If
     * either put fails, the error is printed and the request is still sent.
     */
    private void delete_myuploaded_video(final Context context, final Home_Get_Set get_set, final String userdetails, final int position) {
        JSONObject postDataParams = new JSONObject();

        try{
            postDataParams.put("fb_id",userdetails);
            postDataParams.put("id",get_set.video_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{

            // Each delete creates its own request queue, and that queue is stopped in both the
            // success callback and the error callback.
            RequestQueue deleteRequest = Volley.newRequestQueue(context);
            JsonObjectRequest putRequest = new JsonObjectRequest(Request.Method.POST,VariablesThrill.deleteMyVideo ,postDataParams, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    deleteRequest.stop();
                    String responce_data = response.toString();
                    Log.d("responce",responce_data);
                    try {
                        JSONObject delresponce = new JSONObject(responce_data);
                        // optString returns an empty string when "code" is absent, so a response
                        // without it takes the error branch.
                        String success = delresponce.optString("code").toString();
                        if(success.equals("200")){
                            Toast.makeText(context, "Video Deleted Sucessfully", Toast.LENGTH_LONG).show();
                            // remove(Object) drops the first element equal to get_set, not the
                            // element at the captured position.
                            dataList.remove(get_set);
                            notifyDataSetChanged();

                        }else{
                            Toast.makeText(context, "Error ! Please try again after some time ", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            deleteRequest.stop();
                            Toast.makeText(context, "Error ! Please try again after some time ", Toast.LENGTH_LONG).show();
                        }
                    });
            // Sets a 120000 ms timeout with the default retry count. A backoff multiplier of 1
            // keeps the same timeout on every retry.
            putRequest.setRetryPolicy(new DefaultRetryPolicy(
                    120000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    1f));

            // The queue's cache is cleared before the request is added.
            deleteRequest.getCache().clear();
            deleteRequest.add(putRequest);
        }catch (Exception e){

        }


    }

    public void showDeleteConformation(final Context context, final Home_Get_Set item, final String userdetails,final int position) {
        dialog = new Dialog(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diologe_delete_confromation);
        dialog.setCancelable(true);
        // The window's default background becomes transparent, so only the inflated layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog window's current attributes are copied first, then only the width and height
        // are changed: full screen width, content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Button no = (Button) dialog.findViewById(R.id.btn_no);
        Button yes = (Button) dialog.findViewById(R.id.btn_yes);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The dialog is dismissed right after the request is queued; the outcome is reported later
        // by a toast from the response callbacks.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_myuploaded_video(context,item,userdetails,position);
                dialog.dismiss();
            }
        });

        dialog.show();


    }
}
