/*
 * Supplies a view pager with one list fragment per text category. getItem maps each position from
 * 0 to 29 to a fixed feed address and builds a new textStory for it. getPageTitle reads the title
 * array passed in, and getCount reports the count passed in. As a FragmentStatePagerAdapter, it
 * lets the framework drop pages and later ask getItem for the same position again, which returns a
 * new fragment each time. The titles and count come from the caller separately, so the caller
 * keeps them in step with each other and with the 30 mapped positions.
 */
package syledor.videostatuslyricalsong.textstatus.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import syledor.videostatuslyricalsong.textstatus.texttabs.textStory;

/**
 * The pager calls getCount, getItem and getPageTitle. This adapter holds no fragments itself; the
 * state adapter keeps only the saved state of pages that were removed.
 */
public class TextViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed directly by position in getPageTitle, so it needs at least count entries. With
     * fewer, the tab strip gets an ArrayIndexOutOfBoundsException.
     */
    CharSequence Titles[];
    /**
     * The number of pages the pager shows. It is never checked against Titles or against the 30
     * positions that getItem maps.
     */
    int count;
    /**
     * Scratch field overwritten by every getItem call, so it only ever holds the address of the
     * page built last. Each fragment gets its own copy through its constructor.
     */
    String url;

    /**
     * The titles array is stored as given, not copied, so later changes to it by the caller show
     * up in the tab titles.
     */
    public TextViewPagerAdapter(FragmentManager fragmentManager, CharSequence titles[], int count) {
        super(fragmentManager);
        this.Titles = titles;
        this.count = count;
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null unless one of the position branches below matches.
        textStory tab1 = null;

        // Each branch sets the feed address and returns at once. For example, position 3 builds a
        // textStory for bewfa.txt and position 29 builds one for awesome.txt.
        if(position == 0)
        {
            url = "http://statusfeed.example/json/txt/angry.txt";
            // The textStory constructor stores the address in the fragment's arguments, so the
            // page can still find its feed after the framework recreates it.
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 1)
        {
            url = "http://statusfeed.example/json/txt/attitude.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 2)
        {
            url = "http://statusfeed.example/json/txt/best.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 3)
        {
            url = "http://statusfeed.example/json/txt/bewfa.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 4)
        {
            url = "http://statusfeed.example/json/txt/breakup.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 5)
        {
            url = "http://statusfeed.example/json/txt/broken.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 6)
        {
            url = "http://statusfeed.example/json/txt/cool.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 7)
        {
            url = "http://statusfeed.example/json/txt/crush.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 8)
        {
            url = "http://statusfeed.example/json/txt/cute.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 9)
        {
            url = "http://statusfeed.example/json/txt/emotional.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 10)
        {
            url = "http://statusfeed.example/json/txt/fb.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 11)
        {
            url = "http://statusfeed.example/json/txt/friens.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 12)
        {
            url = "http://statusfeed.example/json/txt/funny.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 13)
        {
            url = "http://statusfeed.example/json/txt/gm.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 14)
        {
            url = "http://statusfeed.example/json/txt/gn.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 15)
        {
            url = "http://statusfeed.example/json/txt/hate.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 16)
        {
            url = "http://statusfeed.example/json/txt/heart.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 17)
        {
            url = "http://statusfeed.example/json/txt/hurt.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 18)
        {
            url = "http://statusfeed.example/json/txt/ins.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 19)
        {
            url = "http://statusfeed.example/json/txt/latest.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 20)
        {
            url = "http://statusfeed.example/json/txt/life.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 21)
        {
            url = "http://statusfeed.example/json/txt/love.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 22)
        {
            url = "http://statusfeed.example/json/txt/miss.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 23)
        {
            url = "http://statusfeed.example/json/txt/moti.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 24)
        {
            url = "http://statusfeed.example/json/txt/new.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 25)
        {
            url = "http://statusfeed.example/json/txt/rom.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 26)
        {
            url = "http://statusfeed.example/json/txt/sad.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 27)
        {
            url = "http://statusfeed.example/json/txt/smile.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 28)
        {
            url = "http://statusfeed.example/json/txt/trust.txt";
            tab1 = new textStory(url);
            return tab1;
        }
        else if (position == 29)
        {
            url = "http://statusfeed.example/json/txt/awesome.txt";
            tab1 = new textStory(url);
            return tab1;
        }

        // Reached only for a position outside 0 to 29, and then it returns null.
        return tab1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 reads Titles[0], the first tab's title.
        return Titles[position];
    }

}
