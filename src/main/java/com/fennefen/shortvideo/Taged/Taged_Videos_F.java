/*
 * Reads the tag from the arguments, shows it, and binds a three-column grid to data_list, then
 * posts the tag to the searchByHashTag address. The reply's msg rows are parsed into data_list,
 * which the adapter shares, so Parse_data refreshes the grid in place. A tap hands the whole list
 * and the tapped position to the watch screen.
 */
package com.fennefen.shortvideo.Taged;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.NearMe.UserAndVideo.VideoAdapter;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Watch.WatchVideosActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The videos whose description holds the hashtag given as the argument "tag", in a grid; a tapped
 * video opens WatchVideosActivity with the list.
 */
public class Taged_Videos_F extends Fragment {

    /**
     * One list is shared by the adapter and the watch intent; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing it.
     */
    ArrayList<Home_Get_Set> data_list = new ArrayList<>();
    VideoAdapter adapter;
    String tag;

    public Taged_Videos_F() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taged_videos, container, false);
        // The fragment needs arguments holding "tag"; without arguments getArguments() returns
        // null and this line throws.
        tag = getArguments().getString("tag");
        ((TextView) view.findViewById(R.id.tag_txt)).setText("#" + tag);
        RecyclerView recyclerView = view.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new VideoAdapter(getContext(), data_list, new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Home_Get_Set item, View view) {
                OpenWatchVideo(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The request starts whenever the view is made, so every re-creation of the view fetches
        // again.
        Call_Api_For_get_Allvideos();
        return view;
    }

    private void Call_Api_For_get_Allvideos() {
        JSONObject parameters = new JSONObject();
        try {
            // The stored user id is sent, or "0" when none is stored;
            // VariablesThrill.sharedPreferences must already be assigned.
            parameters.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            parameters.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp", parameters.toString());
        RequestQueue queue = Volley.newRequestQueue(getContext());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.searchByHashTag, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("responce", response.toString());
                Parse_data(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the grid keeps whatever it showed before.
                Log.d("respo", error.toString());
            }
        });
        // Two-minute timeout, Volley's default retry count, and a backoff multiplier of 1, so the
        // timeout does not grow between tries.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.getCache().clear();
        queue.add(jsonRequest);
    }

    public void Parse_data(JSONObject object) {
        try {
            // Only code "200" replaces the list; any other code shows the reply's msg text as a
            // toast and leaves the grid unchanged.
            if (object.optString("code").equals("200")) {
                data_list.clear();
                JSONArray array = object.getJSONArray("msg");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Home_Get_Set item = ThrillFunctions.Parse_Video(obj);
                    // The owner's fields sit on the same row as the video here, and Parse_Video
                    // leaves them for the caller to fill.
                    item.fb_id = obj.optString("fb_id");
                    item.username = obj.optString("username");
                    item.first_name = obj.optString("first_name");
                    item.last_name = obj.optString("last_name");
                    item.profile_pic = obj.optString("profile_pic");
                    data_list.add(item);
                }
                // The whole list was rebuilt, so the adapter is told everything changed rather
                // than a range.
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void OpenWatchVideo(int position) {
        Intent intent = new Intent(getActivity(), WatchVideosActivity.class);
        // An ArrayList extra goes through the Serializable overload, so Home_Get_Set must be
        // serializable for the intent to carry it.
        intent.putExtra("arraylist", data_list);
        intent.putExtra("isAdPlaced", false);
        intent.putExtra("hitserver", false);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
