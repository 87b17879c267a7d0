package syledor.videostatuslyricalsong.textstatus.texttabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import syledor.videostatuslyricalsong.Utilsextra.GlobalUtils;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.Utilsextra.VolleySingleton;
import syledor.videostatuslyricalsong.textstatus.Adaptertext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.tool.mixer.romanticvideostatus.R;

/**
 * The pager passes the feed through a constructor argument, which the lint check suppressed here
 * would otherwise report; the constructor also keeps it in the arguments for the no-argument
 * constructor that the framework uses when it rebuilds the fragment.
 */
@SuppressLint("ValidFragment")
public class textStory extends Fragment {
    String className= getClass().getSimpleName();
    View rootView;
    private RecyclerView recyclerView;
    private Adaptertext adapterdetail;
    private String mParam1;
    private String mParam2;
    /**
     * Items are only ever appended here, never cleared in this class, so a second successful
     * response adds to the rows already held.
     */
    private ArrayList<Pureobject> listItems = new ArrayList<>();
    String url;
    public textStory(){
    }
    public textStory(String url){
        this.url = url;
        Bundle args = new Bundle();
        args.putString("param1", url);
        setArguments(args);
        Log.e("response",url);
    }
    /**
     * Loads the JSON array at url once. With no network it shows a toast and sends nothing. A
     * failed request is only logged, and the list stays empty.
     */
    public void VolleyRequest() {

        if (GlobalUtils.isNetworkAvailable(getActivity())) {

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e(className +"response", response.toString());
                            setalldata(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(className, "Error: " + error.getMessage());
                }
            });
            // The request is tagged with its own url, so requests from different tabs carry
            // different tags.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest, url);
        } else {
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feed comes back from the arguments that the constructor set.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
            url = mParam1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.activity_textactivity, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before the request starts, so the list is shown empty until the
        // response arrives.
        adapterdetail = new Adaptertext(getActivity());
        recyclerView.setAdapter(adapterdetail);
        VolleyRequest();
        return rootView;
    }

    /**
     * Each element must be an object with a string "web". The first element that fails stops the
     * loop and returns early, so the adapter is not updated for that response, though items added
     * before it stay in listItems.
     */
    public void setalldata(JSONArray response){

        for(int i=0;i<response.length();i++){
            try {
                JSONObject json_data = response.getJSONObject(i);

                Pureobject item = new Pureobject();


                item.setProductname(json_data.getString("web"));

                listItems.add(item);

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

        }
        adapterdetail.setProductList(listItems);
        // Layout manager and adapter are set again on the same view after the data is handed to
        // the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterdetail);


    }


}
