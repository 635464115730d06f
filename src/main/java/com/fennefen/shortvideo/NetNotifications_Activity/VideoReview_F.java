/*
 * Fragment that lists the signed-in user's video review results and pops up a dialog when new
 * results arrive. onCreateView starts a POST to the review endpoint only when the login flag is
 * set; otherwise it shows the empty-state layout. It then builds the adapter on the same datalist.
 * Parse_data rebuilds that list from the response and notifies the adapter. It then compares the
 * entry count with a count stored in preferences to decide whether to show the reject or approve
 * dialog for the last entry. A request failure, a non-200 code or an empty msg array switches the
 * screen to the empty-state layout.
 */
package com.fennefen.shortvideo.NetNotifications_Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.CodeByMe.Java.Thrill_All_Diologe;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoReview_F extends Fragment {
    RecyclerView recycler_view_noti;
ArrayList<Noti_Get_Set> datalist;
ReviewVideoAdapter adapter;
RelativeLayout nodata;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_review, container, false);
        recycler_view_noti= (RecyclerView) view.findViewById(R.id.recycler_view_noti);
        recycler_view_noti.setVisibility(View.VISIBLE);
        nodata= (RelativeLayout) view.findViewById(R.id.no_data_layout);
        // Created before the request starts so that the adapter and Parse_data share this one
        // list. Volley delivers the response on the main thread after this method has returned and
        // the adapter is attached.
        datalist =new ArrayList<>();
        // Without the stored login flag no request is made, and the empty-state layout replaces
        // the list.
        if (VariablesThrill.sharedPreferences.getBoolean(VariablesThrill.islogin,false)){
            Call_Api_For_get_Allvideos(getContext());
        }else{
            recycler_view_noti.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext());
        recycler_view_noti.setLayoutManager(layoutManager);
        recycler_view_noti.setHasFixedSize(true);
        recycler_view_noti.scrollToPosition(datalist.size());


        adapter = new ReviewVideoAdapter(getContext(), datalist, new ReviewVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Noti_Get_Set item) {


            }
        });

        recycler_view_noti.setAdapter(adapter);

        return view;
    }
    private void Call_Api_For_get_Allvideos(final Context context) {

        JSONObject jsonObject=new JSONObject();
        try {
            // The stored user id is sent as fb_id, and "0" is sent when none is stored.
            jsonObject.put("fb_id",VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id,"0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp-home",jsonObject.toString());
        Log.d("resp-home",VariablesThrill.showAllVideos);

        // Each call builds a new queue. Both listeners stop it once its single request has
        // finished.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.review_video, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                requestQueue.stop();
                String response = object.toString();
                Log.d("resp-home",response);
                // isAdded guards Parse_data, which calls getContext and getActivity and touches
                // views that need the fragment to be attached.
                if (isAdded()) Parse_data(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // Any network or server error left after the retries hides the list and shows the
                // empty-state layout.
                recycler_view_noti.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                Log.d("respo",error.toString());

            }
        });
        // Each attempt may wait up to 120000 ms. The retry count and backoff multiplier keep
        // Volley's defaults.
        int socketTimeout = 120000;//2 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }
    public void Parse_data(String data){
        // Cleared first so that each response replaces the list instead of appending to it. The
        // adapter holds this same list object.
        datalist.clear();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string when code is absent, which fails this check and
            // leads to the empty state.
            if (jsonObject.optString("code").equals("200")) {
                // getJSONArray throws if msg is missing or is not an array. The catch below only
                // logs, which leaves the list empty and the views unchanged.
                JSONArray jsonArray =jsonObject.getJSONArray("msg");
                int size=jsonArray.length();
                if (size>0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Noti_Get_Set noti_get_set =new Noti_Get_Set();
                        JSONObject object =jsonArray.optJSONObject(i);
                        noti_get_set.fb_id=object.optString("fb_id");
                        noti_get_set.video_id=object.optString("video_id");
                        noti_get_set.comment=object.optString("comments");
                        noti_get_set.is_deleted=object.optString("is_deleted");
                        datalist.add(noti_get_set);
                    }
                    if(adapter!=null) {
                        // Passes the same list the adapter already holds, then redraws every row.
                        adapter.setDataList(datalist);
                        adapter.notifyDataSetChanged();

                    }
                    final SharedPreferences rms = Thrill_Utility.getRms(getContext());
                    // videouploadreject holds the entry count seen on the last recorded load,
                    // defaulting to 0.
                    int last_size =rms.getInt("videouploadreject",0);
                    // A dialog is considered only when the server now returns more entries than
                    // were stored. If the count stays the same or drops, nothing is updated.
                    if (last_size<size){

                        // firsttimenoshow is false until the first load with entries, which only
                        // records the count. For example, a first load with 4 entries stores 4 and
                        // sets the flag. A later load with 6 entries then shows the dialog for
                        // entry 6 and stores 6.
                        if (rms.getBoolean("firsttimenoshow",false)){
                            // The dialog is chosen by the is_deleted value of the last entry in
                            // the server's order.
                            Noti_Get_Set  noti_get_set = datalist.get(datalist.size()-1);
                            new Thrill_All_Diologe().video_reject_approved(getActivity(),noti_get_set.is_deleted);
                            rms.edit().putInt("videouploadreject",size).apply();
                        }else{
                            rms.edit().putInt("videouploadreject",size).apply();
                            rms.edit().putBoolean("firsttimenoshow",true).apply();
                        }

                    }

                }else{
                    recycler_view_noti.setVisibility(View.INVISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                }


            }else{
                recycler_view_noti.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void shownoti(){

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getContext())
                        .setContentTitle("Your Video Is Live Now")
                        .setContentText("Check Notification Page For More Info")
                        .setSmallIcon(R.mipmap.icon)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    }
}
