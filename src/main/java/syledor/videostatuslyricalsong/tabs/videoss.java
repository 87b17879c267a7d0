/*
 * Shows one tab's list of videos. It downloads a JSON array from its feed URL through a shared
 * Volley request queue, turns each object's title and url into a Pureobject, and hands the list to
 * an Adapterdetail inside a RecyclerView. The URL and position arrive through the constructor and
 * the arguments Bundle, which onCreate reads back; onCreateView then builds the views, sends the
 * first request and starts the card timer. Pull-to-refresh repeats the request, scrolling shows or
 * hides a go-to-top button, and a Timer keeps hiding the info card until onPause cancels it. The
 * static allItems list is shared by all instances.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Adapter.Adapterdetail;
import syledor.videostatuslyricalsong.Utilsextra.GlobalUtils;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.Utilsextra.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.tool.mixer.romanticvideostatus.R;

/**
 * Turns off the lint check on fragment constructors. The pager builds this class with its data URL
 * and position, which the constructor also puts in the arguments Bundle for the no-argument
 * constructor that the framework uses when it rebuilds the fragment.
 */
@SuppressLint("ValidFragment")
public class videoss extends Fragment {
    /**
     * getSimpleName gives the bare class name, videoss, which tags the Volley error log.
     */
    String logTag = getClass().getSimpleName();
    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;
    private String mParam1;
    private String mParam2;
    String defaultDataUrl = "http://statusdata.example/json/allvideos/data.json";
    AnimationSet fadeAnimationSet;
    Animation fadeAnimation;
    Timer refreshTimer;
    TimerTask refreshTimerTask;
    private boolean didUserTouchRecycler = false;
    CardView cardView;
    private RecyclerView recyclerView;
    private Adapterdetail adapterdetail;
    /**
     * Static, so every videoss instance adds to and removes from this one list; two tabs on the
     * same feed each put their own copies of the rows in it.
     */
    public static ArrayList<Pureobject> allItems = new ArrayList<Pureobject>();
    ImageLoader imageLoader;
    public ImageView updatedata;
    public ImageView iv_close;

    /**
     * Used by the framework when it re-creates the fragment; without arguments, onCreate leaves
     * dataUrl null and position 0.
     */
    public videoss() {
    }

    /**
     * dataUrl and position are kept in fields and in the arguments as "param1" and "param2", which
     * onCreate reads back.
     */
    public videoss(String dataurls, int position) {
        this.dataUrl = dataurls;
        this.position = position;
        Bundle args = new Bundle();
        args.putString("param1", dataurls);
        args.putString("param2", String.valueOf(position));
        setArguments(args);
        // Logs the feed URL at error level on every construction.
        Log.e("response", dataUrl);
    }

    public void VolleyRequest() {
        if (GlobalUtils.isNetworkAvailable(getActivity())) {
            // A JsonArrayRequest built from a URL and two listeners sends a GET and parses the
            // body as a JSON array. Volley runs the listeners on the main thread, so setalldata
            // can change views directly.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(dataUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            setalldata(jsonArray);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged; the list keeps whatever rows it had and no
                    // message is shown.
                    VolleyLog.d(logTag, "Error: " + error.getMessage());
                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonArrayRequest, dataUrl);
            // This runs right after queueing, not when the reply arrives, so the refresh spinner
            // stops before the new rows appear.
            swipeRefreshLayout.setRefreshing(false);


        } else {
            // When offline nothing is queued and the list keeps what it already shows.
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);

        }
    }

    private FloatingActionButton fabGoToTop;


    private boolean hasAnimatedDown = false;
    private boolean hasAnimatedUp = false;

    /**
     * Mirrors the fab's state so that show() and hide() are called only when the state changes.
     */
    private boolean isFabButtonShown = false;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, normally the
     * main thread, which is where the timer task has to post its view changes.
     */
    final Handler handler = new Handler();

    public void hideFabButton() {

        // If the fab button is shown but we want to hide it do this
        if (fabGoToTop != null && isFabButtonShown) {
            fabGoToTop.hide();
            isFabButtonShown = false;
        }
    }

    // Periodically fades out and hides the info card on the main thread
    public void initializeTimerTask() {

        // A new task is made on each call because a TimerTask that has been scheduled once cannot
        // be scheduled again, and startTimer schedules on every call.
        refreshTimerTask = new TimerTask() {
            public void run() {
                // run() executes on the Timer's own background thread; posting through handler
                // moves the view changes onto the views' thread.
                handler.post(new Runnable() {
                    public void run() {
                        // Each run hides the card again, so a card that has been shown is gone
                        // again within 10 seconds.
                        cardView.setAnimation(fadeAnimationSet);
                        cardView.setVisibility(View.GONE);
                    }
                });
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Present when the fragment was built through the two-argument constructor or restored by
        // the framework. param2 holds the position as text written by String.valueOf, so parseInt
        // reads it back; for example, "3" gives 3.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
            dataUrl = mParam1;
            position = Integer.parseInt(mParam2);
        }
    }

    String dataUrl;

    int position;
    public ArrayList<Pureobject> listItems = new ArrayList<Pureobject>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.all_video, container, false);

         {


            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // set it on the RecyclerView
            adapterdetail = new Adapterdetail(getActivity(), dataUrl);
            // The adapter starts with only the URL; its rows arrive later through setProductList
            // in setalldata.
            recyclerView.setAdapter(adapterdetail);


            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Show the go-to-top fab button once the last completely visible item index
                    // reaches MAX_ELEMENT_TO_SHOW_BUTTON, hide it otherwise
                    final int MAX_ELEMENT_TO_SHOW_BUTTON = 8;
                    // The cast holds because a LinearLayoutManager is set above and again in
                    // setalldata.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    int lastCompleteVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();

                    // Worked example: if the last fully visible row is index 8, the ninth row, the
                    // button shows; at index 7 it hides; -1, meaning no row is fully visible,
                    // changes nothing.
                    if (lastCompleteVisibleItemPosition != -1 && lastCompleteVisibleItemPosition >= MAX_ELEMENT_TO_SHOW_BUTTON) {
                        showFabButton();

                    } else if (lastCompleteVisibleItemPosition != -1) {
                        hideFabButton();
                    }


                    // Track the scroll direction
                    if (dy > 0) {
                        // A dy of 0 falls into the else branch. Both branches need
                        // didUserTouchRecycler, and the paired flags flip so that each direction
                        // is logged once until the other direction is seen.
                        if (didUserTouchRecycler && !hasAnimatedDown) {
                            hasAnimatedDown = true;
                            hasAnimatedUp = false;
                            Log.e("scroll", "up");
                        }
                    }
                    else {
                        if (didUserTouchRecycler && !hasAnimatedUp) {
                            hasAnimatedUp = true;
                            hasAnimatedDown = false;
                            Log.e("scroll", "down");
                        }
                    }


                }
            };

            recyclerView.addOnScrollListener(scrollListener);

        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipelay);

        // Called when user click floating button after scroll;
        fabGoToTop = (FloatingActionButton) rootView.findViewById(R.id.fabGoToTop);
        // Starts hidden, matching isFabButtonShown's initial false.
        fabGoToTop.setVisibility(View.GONE);
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting the same adapter again makes the RecyclerView drop and rebuild all its
                // rows; the go-to-top button relies on this.
                recyclerView.setAdapter(adapterdetail);
            }
        });

        imageLoader = ImageLoader.getInstance();
        updatedata = (ImageView) rootView.findViewById(R.id.updatedata);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        cardView = (CardView) rootView.findViewById(R.id.cars);

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setInterpolator(new AccelerateInterpolator()); //to accelerate the animation
        fadeAnimation.setDuration(1000); //1 second duration for each animation cycle
        fadeAnimationSet = new AnimationSet(false);
        fadeAnimationSet.addAnimation(fadeAnimation);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardView.setAnimation(fadeAnimationSet);
                // fadeAnimation's duration is set to 1000 just above, so this test passes on every
                // tap and the card is hidden straight away.
                if (fadeAnimation.getDuration() == 1000) {

                    cardView.setVisibility(View.GONE);
                }
            }
        });
        updatedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves MainActivity's shared pager to page index 8, whichever tab this fragment
                // sits on.
                MainActivity.pager.setCurrentItem(8);
            }
        });
        imageLoader.displayImage("http://statusdata.example/up/infovid.jpg", updatedata
        );

        // Both branches hide the card, so it starts hidden on every tab, position 0 included.
        if (position == 0) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.GONE);
        }

        // Runs every time the view is created, including when the pager rebuilds this page, so the
        // feed is downloaded again each time.
        VolleyRequest();

        // The first run comes after 15 seconds, then it repeats every 10 seconds. onResume calls
        // startTimer too, which replaces this Timer; onPause cancels it.
        startTimer();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                VolleyRequest();

            }
        });




        return rootView;
    }

    @Override
    public void onDestroy() {
        // System.gc only asks the runtime to collect garbage, and the runtime may ignore the
        // request.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume comes after onCreateView, so this replaces the Timer started there; startTimer
        // cancels the old Timer first, leaving a single one running.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // refreshTimer has always been set by the time onPause runs, because onResume calls
        // startTimer first. A cancelled Timer cannot be restarted, which is why startTimer creates
        // a new one.
        refreshTimer.cancel();
    }

    public void setalldata(JSONArray jsonArray) {
        // removeAll must run while listItems still holds the previous rows, so that allItems can
        // find and drop them; clearing listItems first would leave those rows in allItems for
        // good.
        allItems.removeAll(listItems);
        listItems.clear();
        // An empty array leaves both lists without this tab's rows, and the adapter is given an
        // empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject post = jsonArray.getJSONObject(i);
                final Pureobject item = new Pureobject();
                item.setProductname(post.getString("title"));
                item.setStoredata(post.getString("url"));
                // Both lists lost this tab's earlier rows above; allItems keeps the other tabs' rows.
                listItems.add(item);
                allItems.add(item);
            } catch (JSONException e) {
                // A missing title or url stops the loop. For example, with three objects where the
                // second lacks a title, listItems and allItems keep only the first row and
                // setProductList is not called.
                e.printStackTrace();
                return;
            }
        }
        // The adapter gets listItems itself. A new LinearLayoutManager and a second setAdapter
        // follow, so the list is laid out afresh.
        adapterdetail.setProductList(listItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterdetail);

    }

    public void showFabButton() {

        if (fabGoToTop != null && !isFabButtonShown) {
            fabGoToTop.show();
            isFabButtonShown = true;
        }
    }


    /**
     * Starts the timer.
     */
    public void startTimer() {
        // Cancelling before replacing keeps a single Timer alive. Each Timer has its own thread,
        // so without this every onResume would add another thread hiding the card.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        initializeTimerTask();
        // The first run comes 15000 ms after scheduling, and later runs follow every 10000 ms with
        // a fixed delay, because schedule is used rather than scheduleAtFixedRate.
        int delay_in = 15000;
        int interval = 10000;
        refreshTimer.schedule(refreshTimerTask, delay_in, interval);
    }


}
