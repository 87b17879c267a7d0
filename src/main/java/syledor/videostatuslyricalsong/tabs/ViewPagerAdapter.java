/*
 * Supplies the tab pager with one list fragment per tab, each aimed at a JSON feed chosen by the
 * tab's position. The constructor fixes the titles and the page count, and getPageTitle and
 * getCount answer from those stored values. FragmentStatePagerAdapter calls getItem whenever it
 * needs a fresh fragment for a position. getItem reads the static HomeActivty.status and
 * HomeActivty.category_id at that moment, so both have to be set before the pager first builds a
 * page. Every non-null page is a videoss, except the category tab, which is a videoss1.
 */
package syledor.videostatuslyricalsong.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;

/**
 * Keeps no fragments itself. FragmentStatePagerAdapter holds the live ones and the state it saved
 * for pages it dropped, and gets any new one only through getItem.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed directly by position in getPageTitle, so it needs at least pageCount entries; a
     * shorter array throws ArrayIndexOutOfBoundsException when the tab strip asks for a title past
     * its end.
     */
    CharSequence pageTitles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    /**
     * Returned unchanged by getCount. getItem handles positions 0 to 32 with status set and 0 to
     * 31 without, so a count of 34 (or 33) reaches a position that yields a null page.
     */
    int pageCount; // Store the number of pageCount
    /**
     * Overwritten on every getItem call, so it holds the URL of the last fragment built, which is
     * not necessarily the tab on screen.
     */
    String currentUrl;

    //Build a Constructor which will Receive the pageTitles and the pageCount
    public ViewPagerAdapter(FragmentManager fm, CharSequence pageTitles[], int pageCount) {
        super(fm);

        // The array reference is stored, not copied, so later changes to the caller's array show
        // up in the tab titles.
        this.pageTitles = pageTitles;
        // Nothing checks pageCount against pageTitles.length or against the positions getItem
        // handles.
        this.pageCount = pageCount;

    }

    //This method receives an integer position and returns a Fragment for that position
    @Override
    public Fragment getItem(int position) {
        // frag stays null for any position the chain below does not match, for example a negative
        // one or one past the last case, and that null is what gets returned.
        Fragment frag = null;
        // With HomeActivty.status set, tab 1 shows the selected category and the other tabs shift by one
        if (HomeActivty.status) {
            // Worked example: with status set, position 5 loads the birthday feed, the same feed
            // position 4 loads without it; position 32 (story) exists only in this branch.
            if (position == 0) {
                currentUrl = "http://statusdata.example/json/allvideos/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 1) {
                // category_id is read when the fragment is built and turned into text with
                // String.valueOf, so a category_id of 7 gives a query ending in category_id=7.
                currentUrl = "http://videocategory.example/app/categoryvideo?category_id="+String.valueOf(HomeActivty.category_id);
                // This is the only position built as videoss1 rather than videoss; it gets the
                // same (url, position) pair as the others.
                frag = new videoss1(currentUrl, position);
            } else if (position == 2) {
                currentUrl = "http://statusdata.example/json/love/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 3) {
                currentUrl = "http://statusdata.example/json/attitude/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 4) {
                currentUrl = "http://statusdata.example/json/arijit/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 5) {
                currentUrl = "http://statusdata.example/json/birthday/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 6) {
                currentUrl = "http://statusdata.example/json/cool/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 7) {
                currentUrl = "http://statusdata.example/json/cute/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 8) {
                currentUrl = "http://statusdata.example/json/emotional/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 9) {
                currentUrl = "http://statusdata.example/json/festival/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 10) {
                // Positions 2, 10 and 11 all use the love feed, and positions 8 and 14 both use
                // the emotional feed, so those tabs download and show the same list.
                currentUrl = "http://statusdata.example/json/love/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 11) {
                currentUrl = "http://statusdata.example/json/love/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 12) {
                currentUrl = "http://statusdata.example/json/funny/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 13) {
                currentUrl = "http://statusdata.example/json/heartbroken/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 14) {
                currentUrl = "http://statusdata.example/json/emotional/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 15) {
                currentUrl = "http://statusdata.example/json/honeysing/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 16) {
                currentUrl = "http://statusdata.example/json/imran/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 17) {
                currentUrl = "http://statusdata.example/json/man/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 18) {
                currentUrl = "http://statusdata.example/json/marathi/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 19) {
                currentUrl = "http://statusdata.example/json/miss/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 20) {
                currentUrl = "http://statusdata.example/json/movie/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 21) {
                currentUrl = "http://statusdata.example/json/praposal/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 22) {
                currentUrl = "http://statusdata.example/json/remix/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 23) {
                currentUrl = "http://statusdata.example/json/ringtone/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 24) {
                currentUrl = "http://statusdata.example/json/romantic/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 25) {
                currentUrl = "http://statusdata.example/json/arman/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 26) {
                currentUrl = "http://statusdata.example/json/neha/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 27) {
                currentUrl = "http://statusdata.example/json/newyear/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 28) {
                currentUrl = "http://statusdata.example/json/shahrukh/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 29) {
                currentUrl = "http://statusdata.example/json/salman/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 30) {
                currentUrl = "http://statusdata.example/json/gujarati/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 31) {
                currentUrl = "http://statusdata.example/json/various/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 32) {
                currentUrl = "http://statusdata.example/json/story/data.json";
                frag = new videoss(currentUrl, position);
            }

        }
        else {


            // Without status, the order is the one above with the category tab taken out, so every
            // later feed sits one position lower: birthday is position 4 here and 5 with status
            // set.
            if (position == 0) {
                currentUrl = "http://statusdata.example/json/allvideos/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 1) {
                currentUrl = "http://statusdata.example/json/love/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 2) {
                currentUrl = "http://statusdata.example/json/attitude/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 3) {
                currentUrl = "http://statusdata.example/json/arijit/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 4) {
                currentUrl = "http://statusdata.example/json/birthday/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 5) {
                currentUrl = "http://statusdata.example/json/cool/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 6) {
                currentUrl = "http://statusdata.example/json/cute/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 7) {
                currentUrl = "http://statusdata.example/json/emotional/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 8) {
                currentUrl = "http://statusdata.example/json/festival/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 9) {
                currentUrl = "http://statusdata.example/json/love/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 10) {
                currentUrl = "http://statusdata.example/json/love/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 11) {
                currentUrl = "http://statusdata.example/json/funny/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 12) {
                currentUrl = "http://statusdata.example/json/heartbroken/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 13) {
                currentUrl = "http://statusdata.example/json/emotional/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 14) {
                currentUrl = "http://statusdata.example/json/honeysing/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 15) {
                currentUrl = "http://statusdata.example/json/imran/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 16) {
                currentUrl = "http://statusdata.example/json/man/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 17) {
                currentUrl = "http://statusdata.example/json/marathi/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 18) {
                currentUrl = "http://statusdata.example/json/miss/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 19) {
                currentUrl = "http://statusdata.example/json/movie/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 20) {
                currentUrl = "http://statusdata.example/json/praposal/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 21) {
                currentUrl = "http://statusdata.example/json/remix/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 22) {
                currentUrl = "http://statusdata.example/json/ringtone/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 23) {
                currentUrl = "http://statusdata.example/json/romantic/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 24) {
                currentUrl = "http://statusdata.example/json/arman/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 25) {
                currentUrl = "http://statusdata.example/json/neha/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 26) {
                currentUrl = "http://statusdata.example/json/newyear/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 27) {
                currentUrl = "http://statusdata.example/json/shahrukh/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 28) {
                currentUrl = "http://statusdata.example/json/salman/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 29) {
                currentUrl = "http://statusdata.example/json/gujarati/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 30) {
                currentUrl = "http://statusdata.example/json/various/data.json";
                frag = new videoss(currentUrl, position);
            } else if (position == 31) {
                // Story is the last case here, at 31, so with status unset a count above 32
                // reaches a null page.
                currentUrl = "http://statusdata.example/json/story/data.json";
                frag = new videoss(currentUrl, position);
            }
        }
        // The superclass calls getItem again each time it re-creates a page it had dropped, so the
        // URL is worked out anew from the status and category_id current at that moment.
        return frag;

    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        // position runs from 0 to getCount()-1. The titles have to follow the same order as
        // getItem's branch in effect, so with status set, title 1 must name the category tab.
        return pageTitles[position];
    }

    // This method return the Number of pages
    @Override
    public int getCount() {
        // Not recomputed when HomeActivty.status changes. The status branch handles 33 positions
        // and the other handles 32, so the count passed in has to match the branch in use.
        return pageCount;
    }
}
