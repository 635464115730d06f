/*
 * Loads the comment list once when the view is created. It replaces the whole list each time a
 * reply arrives, both from that load and from a post. Show_Comments is the single place that fills
 * data_list, scrolls to the newest entry and derives comment_count from the list size. That keeps
 * the header and the count passed back in line with the rows shown.
 */
package com.fennefen.shortvideo.Thrill_Video_Cmnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.API_CallBack;
import com.fennefen.shortvideo.Thrill.Fragment_Data_Send;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * The comments of the video given as the argument "video_id", oldest first, with a field and a
 * send button. After each post the new count goes to the Fragment_Data_Send as digits.
 */
public class Cments extends Fragment implements View.OnClickListener {

    /**
     * Shared by reference with Comments_Adapter, which reads it on each bind.
     */
    ArrayList<Comment_Get_Set> data_list = new ArrayList<>();
    Comments_Adapter adapter;
    RecyclerView recyclerView;
    TextView comment_count_txt;
    EditText message_edit;
    String video_id;
    /**
     * Holds the caller's count for the header until the first list arrives, then equals the list
     * size.
     */
    int comment_count;
    Fragment_Data_Send fragment_data_send;

    /**
     * This form leaves the count at 0 and fragment_data_send null, which is why the post callback
     * checks for null.
     */
    public Cments() {
    }

    public Cments(int comment_count, Fragment_Data_Send fragment_data_send) {
        this.comment_count = comment_count;
        this.fragment_data_send = fragment_data_send;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // The "video_id" argument is required: without arguments, getArguments() is null and this
        // line throws.
        video_id = getArguments().getString("video_id");
        comment_count_txt = view.findViewById(R.id.comment_count);
        comment_count_txt.setText(comment_count + " comments");
        message_edit = view.findViewById(R.id.message_edit);
        view.findViewById(R.id.send_btn).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Comments_Adapter(getContext(), data_list);
        recyclerView.setAdapter(adapter);
        Get_All_Comments();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                String message = message_edit.getText().toString();
                // Only an empty field is skipped; text made only of spaces is still sent as typed.
                if (!TextUtils.isEmpty(message)) {
                    Send_Comments(message);
                }
                break;
        }
    }

    private void Get_All_Comments() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("video_id", video_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue queue = Volley.newRequestQueue(getContext());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.showVideoComments, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("responce", response.toString());
                // Replies with any other code, and failed requests, leave the list and header as
                // they were.
                if (response.optString("code").equals("200")) {
                    Show_Comments(ThrillFunctions.Parse_Comments(response.optJSONArray("msg")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respo", error.toString());
            }
        });
        // 120000 ms initial timeout per try, with the library's default retry count.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.getCache().clear();
        queue.add(jsonRequest);
    }

    private void Send_Comments(String message) {
        ThrillFunctions.Call_Api_For_Send_Comment(getActivity(), video_id, message, new API_CallBack() {
            // The plain success and failure callbacks do nothing. The field is cleared and the
            // list refreshed only when ArrayData delivers the comment list, so after a failed post
            // the typed text stays.
            @Override
            public void OnSuccess(String responce) {

            }

            @Override
            public void OnFail(String responce) {

            }

            @Override
            public void ArrayData(ArrayList arrayList) {
                message_edit.setText(null);
                // The returned list replaces the one on screen. Show_Comments runs first, so
                // comment_count is already the new size when it is sent: a list of 7 rows sends
                // "7".
                Show_Comments(arrayList);
                if (fragment_data_send != null) {
                    fragment_data_send.onDataSent(String.valueOf(comment_count));
                }
            }
        });
    }

    private void Show_Comments(ArrayList<Comment_Get_Set> list) {
        data_list.clear();
        data_list.addAll(list);
        adapter.notifyDataSetChanged();
        // Jumps to the last row, which holds the newest comment.
        recyclerView.scrollToPosition(data_list.size() - 1);
        comment_count = data_list.size();
        comment_count_txt.setText(comment_count + " comments");
    }
}
