/*
 * Shows the items in videoss.allItems as a list that opens already filtered by the query passed in
 * the launching intent's "key" extra. onCreate picks a theme from saved preferences, sets up the
 * toolbar and list, and filters the adapter. onCreateOptionsMenu then attaches a toolbar
 * SearchView: submitting a query filters the same adapter again, and closing the search view gives
 * the adapter the full list again. The searchQuery field is shared by onCreate and the search
 * listeners.
 */
package syledor.videostatuslyricalsong.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import syledor.videostatuslyricalsong.Adapter.Adapterdetail;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.tabs.videoss;

import pixel.tool.mixer.romanticvideostatus.R;

public class FindApps extends AppCompatActivity {
    private Adapterdetail adapterdetail;
    private RecyclerView recyclerView;
    public String searchQuery;

    Toolbar toolbar;
    SharedPreferences preferences;
    /**
     * color and theme hold the saved preference values and are 0 when a key has never been stored.
     */
    int theme,color,savedColor;
    Adserviceconstant adService;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        color = preferences.getInt("color", 0);
        theme = preferences.getInt("theme", 0);
        savedColor = color;
        // Copies the saved colour into a static field on Adserviceconstant, where code outside
        // this class can read it.
        Adserviceconstant.color=color;
        // The saved theme is used only when both color and theme are nonzero; for example, color 5
        // with theme 0 falls back to Adserviceconstant.theme. The theme has to be set before
        // setContentView so that the inflated views use it.
        if (savedColor == 0) {
            setTheme(Adserviceconstant.theme);
        } else {
            if (theme == 0) {
                setTheme(Adserviceconstant.theme);
            } else {
                setTheme(theme);
            }
        }
        setContentView(R.layout.activity_search);

        // The launching intent must carry extras with a "key" string, because getExtras() returns
        // null when an intent has no extras.
        searchQuery = getIntent().getExtras().getString("key");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterdetail = new Adapterdetail(this);
        recyclerView.setAdapter(adapterdetail);
        // The full list is loaded before filtering, so the filter always starts from every item
        // and not from an earlier result.
        adapterdetail.setProductList(videoss.allItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterdetail);
        // Runs the filter on the full list from videoss.allItems, so the screen opens already
        // narrowed to the passed query.
        adapterdetail.getFilter().filter(searchQuery);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Links the SearchView to the searchable configuration registered for this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Submitting here fires onQueryTextSubmit, which filters again with the same query and
        // stores it back in searchQuery.
        searchView.setQuery(searchQuery, true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {

                }
                return false;
            }

            // An empty submit still overwrites searchQuery, but it only shows a toast and leaves
            // the current filtered list as it is.
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                if (TextUtils.isEmpty(query)) {
                    Toast.makeText(FindApps.this.getApplicationContext(), "Not Matched", Toast.LENGTH_SHORT).show();

                } else {
                    adapterdetail.getFilter().filter(query);

                }
                // Returning false leaves the submit unconsumed, so SearchView also runs its
                // default submit handling.
                return false;
            }
        });
        // Closing the search view gives the adapter the full list again without changing
        // searchQuery.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                adapterdetail.setProductList(videoss.allItems);
                recyclerView.setLayoutManager(new LinearLayoutManager(FindApps.this));
                recyclerView.setAdapter(adapterdetail);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        switch (menuItem.getItemId()) {
            // The settings item is reported as handled, but selecting it does nothing.
            case R.id.action_settings:
                handled = true;
                break;
            case android.R.id.home:
                onBackPressed();
                // falls through to the default handling
            default:
                // For the home item this also runs after onBackPressed, so the superclass sees the
                // event as well.
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

}
