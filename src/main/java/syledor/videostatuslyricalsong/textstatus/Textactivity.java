/*
 * Activity that fetches a JSON array from a fixed address on start and lists each entry's "web"
 * value with an Adaptertext. onCreate attaches an empty adapter, then VolleyRequest queues a GET.
 * The response goes to setalldata, which refills the static listItems and hands it to the adapter.
 * Request errors are only logged, and with no network a toast is shown and nothing is requested.
 */
package syledor.videostatuslyricalsong.textstatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import syledor.videostatuslyricalsong.Utilsextra.GlobalUtils;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.Utilsextra.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.tool.mixer.romanticvideostatus.R;

public class Textactivity extends AppCompatActivity {
    /**
     * Static, so shared with any other instance of this activity; it is cleared on each load.
     */
    public static ArrayList<Pureobject> listItems = new ArrayList<Pureobject>();

    private RecyclerView recyclerView;
    private Adaptertext adapterdetail;
    String tag=getClass().getSimpleName();
    String countriesUrl = "http://data.example/countries.json";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textactivity);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The empty adapter reports zero rows until setalldata supplies the list.
        adapterdetail = new Adaptertext(getApplicationContext());
        recyclerView.setAdapter(adapterdetail);

        VolleyRequest();

    }

    public void VolleyRequest(){

        if (GlobalUtils.isNetworkAvailable(getApplicationContext())) {

            final VolleySingleton singleton=VolleySingleton.getInstance(getApplicationContext());
            // Volley's URL-only JsonArrayRequest constructor issues a GET and delivers the
            // response on the main thread, so setalldata may update views.
            final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(countriesUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    Log.e(tag+"response",response.toString());
                    setalldata(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(tag, "Error: " + error.getMessage());

                }
            });


            // The URL doubles as the request's queue tag.
            singleton.addToRequestQueue(jsonArrayRequest, countriesUrl);

        }else {
            Toast.makeText(getApplicationContext(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Entries keep response order here. The first entry without a "web" string stops the loop, and
     * the adapter keeps showing its previous rows; for example, if the fourth of six entries lacks
     * "web", listItems holds three items that are never displayed.
     */
    public void setalldata(JSONArray response) {
        listItems.clear();
        for (int i = 0; i < response.length(); i++) {
            try {

                JSONObject entry = response.getJSONObject(i);
                Pureobject item = new Pureobject();
                item.setProductname(entry.getString("web"));

                listItems.add(item);

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        // The adapter keeps this very list, so listItems is what the rows read from.
        adapterdetail.setProductList(listItems);
       // A new layout manager resets the scroll position to the top.
       recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapterdetail);

    }
}
