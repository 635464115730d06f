/*
 * Shows nearby users in a two-column staggered grid. Each fetch posts the stored user id and
 * country to VariablesThrill.get_users with Volley. Parse_data appends the returned users to
 * data_list, the same list the adapter shows. Reaching the last item starts another fetch, gated
 * by loadmore. Tapping a card opens Profile_F in place of this list.
 */
package com.fennefen.shortvideo.NearMe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Profile.Profile_F;
import com.fennefen.shortvideo.Thrill_Start_Menu.RelateToFragment_OnBack.RootFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class near_me_f extends RootFragment {

    /**
     * Entries are only ever appended, never removed, so every successful response adds its users
     * after the existing ones.
     */
    ArrayList<Near_Get_Set> data_list;
    NearMeAdapter rcAdapter;
    LinearLayoutManager layoutManager;
    private StaggeredGridLayoutManager _sGridLayoutManager;
    /**
     * True means a scroll may start another fetch. It is set false when a scroll starts one and
     * back to true only by the error listener or by Parse_data's success branch when the adapter
     * exists.
     */
    private boolean loadmore = true;
    private ProgressBar near_progress_bar_down;

    public near_me_f() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_near_me_f, container, false);


        near_progress_bar_down = (ProgressBar) view.findViewById(R.id.nearMe_progress_down);

        if (near_progress_bar_down != null)
            near_progress_bar_down.setVisibility(View.GONE);

        // The request runs asynchronously and Volley posts its response to the main thread, so
        // Parse_data runs after rcAdapter is assigned below.
        data_list = new ArrayList<>();
        Call_Api_For_get_Allvideos();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        _sGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(_sGridLayoutManager);
        rcAdapter = new NearMeAdapter(getContext(), data_list, new NearMeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Near_Get_Set near_get_set, View view) {

                // Only a click on card_view opens a profile; clicks on any other view are ignored.
                switch (view.getId()) {
                    case R.id.card_view:
                        OpenProfile(near_get_set, true);
                        break;
                    default:
                        break;
                }

            }
        });
        recyclerView.setAdapter(rcAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The array is sized to the span count of 2, and each entry gets the last visible
                // position in that column. With 20 items, a column ending at 19 matches
                // data_list.size() - 1 and counts as the end.
                int[] lastPositions = new int[_sGridLayoutManager.getSpanCount()];
                _sGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                boolean lastItemVisible = (lastPositions[1] == data_list.size() - 1) || (lastPositions[0] == data_list.size() - 1);

                if (lastItemVisible) {
                    if (loadmore) {
                        if (near_progress_bar_down != null)
                            near_progress_bar_down.setVisibility(View.VISIBLE);

                        // Clearing loadmore stops later scroll events from queuing duplicate
                        // fetches while this one is in flight.
                        Call_Api_For_get_Allvideos();
                        loadmore = false;
                    }
                }
            }
        });


        return view;
    }

    private void Call_Api_For_get_Allvideos() {

        SharedPreferences sharedPreferences = VariablesThrill.sharedPreferences;
        Log.d("respo", sharedPreferences.getString(VariablesThrill.device_token, "Null"));

        JSONObject parameters = new JSONObject();

        SharedPreferences pre = Thrill_Utility.getRms(FacebookSdk.getApplicationContext());
        // Falls back to "US" when the preferences returned by Thrill_Utility.getRms hold no
        // usercountry.
        String country_code = pre.getString("usercountry", "US");

        String FB_ID = VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "");

        try {
            // Sends "0" as fb_id when no user id is stored.
            parameters.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            parameters.put("country", country_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("resp-home", parameters.toString());
        Log.d("resp-home", VariablesThrill.showAllVideos);



        // Each call builds its own queue, and both callbacks stop it, so queues do not pile up
        // across fetches.
        RequestQueue queue = Volley.newRequestQueue(getContext());

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.get_users, parameters, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                queue.stop();
                String responseee = response.toString();
                Log.d("resp-home", responseee);
                Parse_data(responseee);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (near_progress_bar_down != null)
                    near_progress_bar_down.setVisibility(View.GONE);
                loadmore = true;
            }
        });
        // Sets a 120000 ms timeout and one retry; with multiplier 1.0, Volley doubles the timeout
        // to 240000 ms for the retry.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        queue.getCache().clear();
        queue.add(jsObjRequest);

    }

    public void Parse_data(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optString turns a numeric code into text, so both 200 and "200" pass this check.
            if (object.optString("code").equals("200")) {
                // If msg is not an array, getJSONArray throws. The catch below only logs it,
                // leaving the progress bar and loadmore unchanged.
                JSONArray array = object.getJSONArray("msg");
                int arraylhgth = array.length();
                for (int i = 0; i < array.length(); i++) {
                    Near_Get_Set data = new Near_Get_Set();
                    JSONObject object1 = array.optJSONObject(i);
                    data.fb_id = object1.optString("fb_id");
                    data.firstname = object1.optString("first_name");
                    data.secoundname = object1.optString("last_name");
                    data.profilethum = object1.optString("profile_pic");
                    data.username = object1.optString("username");

                    data_list.add(data);
                }
                // The progress bar is hidden and loadmore reset only inside this guard, after the
                // new rows are added.
                if (rcAdapter != null) {
                    if (near_progress_bar_down != null)
                        near_progress_bar_down.setVisibility(View.GONE);

                    loadmore = true;
                    rcAdapter.setDataList(data_list);
                    // Rebinding every row also redraws each status badge and image size at random,
                    // so existing rows can change state.
                    rcAdapter.notifyDataSetChanged();
                }
            } else {
                // A non-200 reply shows the server's msg text; optString gives an empty string if
                // msg is absent.
                Toast.makeText(getContext(), "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * animate picks a horizontal slide when true and a vertical slide when false; this fragment
     * always passes true.
     */
    private void OpenProfile(Near_Get_Set items, boolean animate) {

        Profile_F fragment1 = new Profile_F(false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (animate) {
            transaction.setCustomAnimations(R.anim.in_from_right,
                    R.anim.out_to_left,
                    R.anim.in_from_left,
                    R.anim.out_to_right);
        } else {
            transaction.setCustomAnimations(R.anim.in_from_bottom,
                    R.anim.out_to_top,
                    R.anim.in_from_top,
                    R.anim.out_from_bottom);
        }

        Bundle arguments = new Bundle();
        arguments.putString("user_id", items.fb_id);
        // The display name joins first and last name with one space, as the adapter does for rows.
        arguments.putString("user_name", items.firstname + " " + items.secoundname);
        arguments.putString("user_pic", items.profilethum);
        arguments.putString("comefrom", "home");
        fragment1.setArguments(arguments);


        // With the back stack entry, pressing back removes the profile from the nearf container
        // and brings this list back.
        transaction.addToBackStack(null);
        transaction.replace(R.id.nearf, fragment1).commit();


    }

}
