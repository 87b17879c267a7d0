/*
 * Shows a shuffled list of named videos, loaded as JSON from the url given at construction, in a
 * RecyclerView with pull-to-refresh. onCreateView builds the views, queues the first GET through
 * VolleyRequest and starts a Timer. A response whose "status" is true passes its "data" array to
 * setalldata, which refills listItems and hands it to Adapterdetail1. The Timer's task posts to
 * the main-thread handler to hide the card; onResume restarts it and onPause cancels it. listItems
 * and allItems are static, so every instance of this fragment shares them.
 */
package syledor.videostatuslyricalsong.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Adapter.Adapterdetail1;
import syledor.videostatuslyricalsong.Utilsextra.GlobalUtils;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.Utilsextra.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.tool.mixer.romanticvideostatus.R;

/**
 * The lint check is silenced because of the two-argument constructor below.
 */
@SuppressLint("ValidFragment")
public class videoss1 extends Fragment {

    private String mParam1;
    private String mParam2;

    /**
     * Shared by every instance, and this class only ever appends to it.
     */
    public static ArrayList<Pureobject> allItems = new ArrayList<Pureobject>();

    public ImageView updatedata;

    private RecyclerView recyclerView;
    private Adapterdetail1 adapterdetail;
    View rootView;

    String tag=getClass().getSimpleName();

    private FloatingActionButton fabGoToTop;

    private boolean didUserTouchRecycler = false;
    CardView card;
    private boolean hasAnimatedDown=false;
    private boolean hasAnimatedUp=false;
    /**
     * Mirrors the fab's visibility so show and hide reach the button only when the state actually
     * changes; false matches the GONE set in onCreateView.
     */
    private boolean isFabButtonShown=false;
    public ImageView iv_close;
    ImageLoader imageLoader;

    Animation fadeAnimation;
    AnimationSet fadeSet;

    /**
     * Shared by every instance; setalldata clears and refills it on each load before handing it to
     * the adapter.
     */
    public static ArrayList<Pureobject> listItems = new ArrayList<Pureobject>();
    SwipeRefreshLayout swipeRefresh;
    String url;
    /**
     * 0 or any other value, parsed back from "param2"; both values lead to the same hidden card.
     */
    int cardMode;
    public videoss1() {
    }

    /**
     * url is the endpoint loaded by this tab; simpleCard only selects the card branch in
     * onCreateView, and both branches hide it. Both are also kept in the arguments as "param1" and
     * "param2", which onCreate reads back when the framework rebuilds this fragment.
     */
    public videoss1(String url, int simpleCard) {
        this.url = url;
        cardMode=simpleCard;
        Bundle args = new Bundle();
        args.putString("param1", url);
        args.putString("param2", String.valueOf(simpleCard));
        setArguments(args);
        Log.e("response",this.url);

    }
    /**
     * Needs swipeRefresh, which is only assigned in onCreateView, so this must not run before the
     * view exists.
     */
    public void VolleyRequest(){


        if (GlobalUtils.isNetworkAvailable(getActivity())) {

            final VolleySingleton singleton=VolleySingleton.getInstance(getActivity());
            final JSONObject jsonObject = new JSONObject();
            // The empty JSONObject is passed as the body even though the method is GET.
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObject,   new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // A missing or non-boolean "status" throws JSONException, which is only
                        // printed, so the list keeps its previous rows.
                        if(response.getBoolean("status")){

                            JSONArray dataArray=response.getJSONArray("data");


                            // An empty array leaves the current list on screen instead of clearing
                            // it.
                            if(dataArray!=null&&dataArray.length()>0)
                                setalldata(dataArray);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(tag, "Error: " + error.getMessage());

                }
            });


            // The url doubles as the request's queue tag.
            singleton.addToRequestQueue(jsonObjectRequest, url);
            // The spinner stops as soon as the request is queued, not when the response arrives.
            swipeRefresh.setRefreshing(false);

        }else {
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
            swipeRefresh.setRefreshing(false);
        }

    }
    public void hideFabButton(){
        if(fabGoToTop!=null&&isFabButtonShown){
            fabGoToTop.hide();
            isFabButtonShown=false;
        }
    }
    public void showFabButton(){
        if(fabGoToTop!=null&&!isFabButtonShown){
            fabGoToTop.show();
            isFabButtonShown=true;
        }
    }
    TimerTask timerTask;

    //handler used to run the TimerTask's work on the main thread
    final android.os.Handler handler = new Handler();
    Timer refreshTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist whenever the two-argument constructor was used; through the empty
        // constructor with no arguments, url stays null and cardMode 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
            url = mParam1;
            cardMode = Integer.parseInt(mParam2);
        }
    }
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
    public void onResume(){
        super.onResume();
        // startTimer cancels any earlier Timer, so this call replaces the one started in
        // onCreateView instead of adding a second.
        startTimer();
    }
    public void onPause(){
        super.onPause();
        // Stops the card task from firing while the fragment is paused.
        refreshTimer.cancel();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_video, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterdetail = new Adapterdetail1(getActivity(),url);
        recyclerView.setAdapter(adapterdetail);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // This is -1 when no row is fully visible, and then the fab is left as it was.
                int pos =  mLayoutManager.findLastCompletelyVisibleItemPosition();
                // Example: a ninth fully visible row (position 8) shows the fab; position 7 hides
                // it.
                if(pos!=-1&&pos>=8){
                    showFabButton();
                }else if(pos!=-1){
                    hideFabButton();
                }
                if (dy > 0) {
                    if(didUserTouchRecycler&&!hasAnimatedDown){
                        hasAnimatedDown=true;
                        hasAnimatedUp=false;
                        Log.e("scroll","up");
                    }

                } else {
                    if(didUserTouchRecycler&&!hasAnimatedUp){
                        hasAnimatedUp=true;
                        hasAnimatedDown=false;
                        Log.e("scroll","down");
                    }
                }
            }
        });

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipelay);

        fabGoToTop = (FloatingActionButton) rootView.findViewById(R.id.fabGoToTop);
        // Starts hidden, consistent with isFabButtonShown being false.
        fabGoToTop.setVisibility(View.GONE);
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same adapter again, which makes the RecyclerView drop and rebind its
                // rows.
                recyclerView.setAdapter(adapterdetail);

            }
        });

        imageLoader=ImageLoader.getInstance();

      updatedata=(ImageView)rootView.findViewById(R.id.updatedata);
        iv_close=(ImageView)rootView.findViewById(R.id.iv_close);
        card=(CardView) rootView.findViewById(R.id.cars);

        // Fades from fully opaque to fully transparent over 1000 ms, speeding up toward the end.
        fadeAnimation = new AlphaAnimation(1.0f,0.0f);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setDuration(1000);

        fadeSet = new AnimationSet(false);
        fadeSet.addAnimation(fadeAnimation);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setAnimation(fadeSet);

                // The duration is set to 1000 in onCreateView and never changed in this class, so
                // every click hides the card at once.
                if(fadeAnimation.getDuration()==1000){

                    card.setVisibility(View.GONE);


                }
            }
        });
        updatedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the shared pager in MainActivity to page index 8.
                MainActivity.pager.setCurrentItem(8);
            }
        });
        // Universal Image Loader fetches the image asynchronously into the updatedata view.
        imageLoader.displayImage("http://media.example/up/infovid.jpg",updatedata);

        if(cardMode==0){
            card.setVisibility(View.GONE);
        }else{
            card.setVisibility(View.GONE);
        }
        //update and request
        VolleyRequest();
        // onResume calls startTimer again right after this, and that call cancels this Timer and
        // starts a fresh one.
        startTimer();
        // Pull-to-refresh reruns the same request.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                VolleyRequest();
            }
        });
        return rootView;
    }
    public void startTimer() {
        //set a new Timer, cancelling the one from an earlier call
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        // First run after 15 seconds, then every 10 seconds, until onPause or the next call
        // cancels it.
        refreshTimer.schedule(timerTask, 15000, 10000);
    }

    /**
     * A new TimerTask is needed for each schedule call because a java.util.TimerTask cannot be
     * scheduled twice.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {

                handler.post(new Runnable() {
                    public void run() {

                        // After the first tick the card is already GONE, so later ticks change
                        // nothing visible.
                        card.setAnimation(fadeSet);
                        card.setVisibility(View.GONE);

                    }
                });
            }
        };
    }

    /**
     * Reads "name" and "video" from each entry. The first entry missing either key ends the method
     * early, leaving the items parsed so far in both lists but the adapter unchanged. Example:
     * with five entries where the third lacks "video", listItems holds two items and the screen
     * still shows the old list.
     */
    public void setalldata(JSONArray response) {
        // listItems is cleared on every load but allItems is not, so allItems grows by the whole
        // response each refresh.
        listItems.clear();

        for (int i = 0; i < response.length(); i++) {
            try {

                JSONObject entry = response.getJSONObject(i);
                Pureobject item = new Pureobject();
                item.setProductname(entry.getString("name"));

                item.setStoredata(entry.getString("video"));

                listItems.add(item);
                allItems.add(item);

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        // The order is reshuffled on each load; allItems keeps response order.
        Collections.shuffle(listItems);
        adapterdetail.setProductList(listItems);
             // A new layout manager resets the scroll position, so every load shows the list from
             // the top.
             recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
          recyclerView.setAdapter(adapterdetail);

    }

}
