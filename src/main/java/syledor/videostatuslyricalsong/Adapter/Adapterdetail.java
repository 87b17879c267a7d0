/*
 * A RecyclerView adapter that lists Pureobject items (a name plus a storedata path) and supports
 * filtering them by name. Tapping a row's cover copies that row's name and path into the adapter
 * fields title and videoUrl, and setAdMobInterstitialAds then reads those fields to start
 * LoadingActivity. When the adapter is hosted by MainActivity, each tap also calls one of two
 * interstitial methods, alternating through the static MainActivity.isFb. setProductList must run
 * before filtering, because the filter searches filterarrayitem. Cover images come from
 * ImageLoader using options held by the syledorApps application, so context must be an Activity of
 * that application.
 */
package syledor.videostatuslyricalsong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import syledor.videostatuslyricalsong.Activity.LoadingActivity;
import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Activity.syledorApps;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;

import pixel.tool.mixer.romanticvideostatus.R;

public class Adapterdetail extends RecyclerView.Adapter<Adapterdetail.MyVholder> implements Filterable {

    public Context context;
    private LayoutInflater Inflater;
    /**
     * The list currently displayed; filter results replace it.
     */
    private ArrayList<Pureobject> allarrayitem;
    /**
     * The full list from setProductList; every filter pass searches this, so an empty query brings
     * back every item.
     */
    private ArrayList<Pureobject> filterarrayitem;
    Pureobject currentItem;
    int itemCounter = 0;
    String title, processedUrl;
    String videoUrl;
    /**
     * Stays an empty string when the one-argument constructor is used, so the "relatedurl" extra
     * is never null from this adapter.
     */
    String relatedUrl = "";

    public Adapterdetail(Context context) {
        this.context = context;
        Inflater = LayoutInflater.from(context);

    }

    public Adapterdetail(Context context, String relatedUrl) {
        this.context = context;
        Inflater = LayoutInflater.from(context);
        this.relatedUrl = relatedUrl;

    }

    /**
     * Encodes only spaces and ampersands; for example "my song & dance" becomes
     * "my%20song%20%26%20dance", and other characters pass through unchanged. The argument must
     * not be null, since replaceAll is called on it.
     */
    private String encodeUrl(String url) {
        processedUrl = url;
        processedUrl = processedUrl.replaceAll(" ", "%20");
        processedUrl = processedUrl.replaceAll("&", "%26");
        return processedUrl;
    }

    /**
     * Starts LoadingActivity first, then picks the ad: when isFb is true it clears the flag and
     * calls showFBInterstitial, otherwise it sets the flag and calls showAdmobInterstitial.
     * Because isFb is static, the alternation carries over between taps and adapters.
     */
    private void openNextActivity() {
        String tempurl = encodeUrl(videoUrl);
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("videourl", tempurl);
        intent.putExtra("text", title);
        intent.putExtra("relatedurl", relatedUrl);

        Log.e("videourl", tempurl);
        context.startActivity(intent);


        // The ad calls happen only when the context is a MainActivity; anywhere else only the
        // launch happens.
        if (context instanceof MainActivity) {
            if (MainActivity.isFb) {
                MainActivity.isFb = false;
                ((MainActivity) context).showFBInterstitial();
            } else {

                MainActivity.isFb = true;
                ((MainActivity) context).showAdmobInterstitial();
            }

        }
    }


    private void showInterstitial() {
        openNextActivity();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                Log.e("constraint", constraint + "");
                ArrayList<Pureobject> FilteredArrayNames = new ArrayList<Pureobject>();
                // A null or empty query returns the full list itself.
                if (constraint == null || constraint.length() == 0) {
                    results.values = filterarrayitem;
                    results.count = filterarrayitem.size();
                } else {
                    for (int i = 0; i < filterarrayitem.size(); i++) {
                        String data = filterarrayitem.get(i).getProductname();
                        if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            Pureobject temp = new Pureobject();
                            temp.setProductname(data);
                            temp.setStoredata(filterarrayitem.get(i).getStoredata());
                            FilteredArrayNames.add(temp);
                        }
                    }

                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Only a non-empty result replaces the shown list; a query with no matches leaves
                // the previous rows on screen.
                if (((ArrayList<Pureobject>) results.values).size() > 0) {
                    allarrayitem = (ArrayList<Pureobject>) results.values;
                    notifyDataSetChanged();
                }

            }
        };

        return filter;
    }

    @Override
    public int getItemCount() {
        // Before setProductList is called the list is null, so zero rows are reported.
        return allarrayitem != null ? allarrayitem.size() : 0;
    }

    /* This Method will bind view using ViewHolder class */
    @Override
    public void onBindViewHolder(MyVholder holder, int position) {

        // currentItem is overwritten on every bind, so it holds the last bound row, not the last
        // clicked one.
        currentItem = allarrayitem.get(position);
        holder.songName.setText(currentItem.getProductname());
        holder.songName.setSelected(true);
        holder.songName.requestFocus();
        holder.songName.setMarqueeRepeatLimit(1);
        // The image URL is the encoded storedata plus ".jpg"; for example "clips/my song" becomes
        // "clips/my%20song.jpg". The double cast requires an Activity context whose application is
        // syledorApps.
        holder.imageLoader.displayImage(encodeUrl(currentItem.getStoredata()) + ".jpg", holder.albumCover,
                ((syledorApps) ((Activity) context).getApplication()).optionsUIL);

        holder.albumCover.setTag(position);

        // every fourth row (except the first ones) shows the local ad card
        if ((position % 4 == 0) && position != 1 && position != 0) {
            // Example: position 8 gives 8 % 4 == 0 and shows the card, while position 0 also
            // passes the modulo check but is excluded. The GONE branch resets recycled holders
            // that earlier showed the card.
            holder.localAdCard.setVisibility(View.VISIBLE);
        } else {
            holder.localAdCard.setVisibility(View.GONE);
        }

    }

    /* Inflating videolistnormal.xml file for each row ( Item View ) */
    @Override
    public MyVholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = Inflater.inflate(R.layout.videolistnormal, parent, false);
        MyVholder holder = new MyVholder(view);

        return holder;
    }


    public void setAdMobInterstitialAds() {
        // True when playerOpenings is a multiple of 4 other than 0, for example 4 or 8. Both branches
        // launch LoadingActivity and alternate the interstitial the same way, and this method
        // never changes playerOpenings.
        if ((Adserviceconstant.playerOpenings % 4 == 0) && Adserviceconstant.playerOpenings != 0 && Adserviceconstant.playerOpenings != 1 && Adserviceconstant.playerOpenings != 2 && Adserviceconstant.playerOpenings != 3) {
            showInterstitial();

        } else {
            String tempurl = encodeUrl(videoUrl);
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.putExtra("videourl", tempurl);
            intent.putExtra("relatedurl", relatedUrl);
            intent.putExtra("text", title);

            Log.e("videourl", tempurl);
            context.startActivity(intent);


            if (context instanceof MainActivity) {
                if (MainActivity.isFb) {
                    MainActivity.isFb = false;
                    ((MainActivity) context).showFBInterstitial();
                } else {

                    MainActivity.isFb = true;
                    ((MainActivity) context).showAdmobInterstitial();
                }

            }
        }


    }

    /* This method will assign the list shown by this adapter */
    public void setProductList(ArrayList<Pureobject> arraysongitems) {
        // Both fields point at the caller's list object, with no copy made, so the filter's base
        // list is that same list.
        this.allarrayitem = arraysongitems;
        filterarrayitem = arraysongitems;
        // The new list may differ in size, so every row is marked as changed.
        notifyDataSetChanged();
    }

    /* ViewHolder Class to find view and return it to it's Adapter */
    public class MyVholder extends RecyclerView.ViewHolder {
        CardView cardView, localAdCard;
        TextView songName;
        ImageView albumCover;
        ImageLoader imageLoader;

        public MyVholder(View itemView) {
            super(itemView);


            cardView = (CardView) itemView.findViewById(R.id.card_view);
            albumCover = (ImageView) itemView.findViewById(R.id.iv_album_cover);
            localAdCard = (CardView) itemView.findViewById(R.id.card_view_local_ad);
            imageLoader = ImageLoader.getInstance();
            songName = (TextView) itemView.findViewById(R.id.tv_song_name);
            // setSelected(true) lets the TextView marquee scroll. onBindViewHolder later sets the
            // repeat limit to 1, replacing the 0 set here.
            songName.setSelected(true);
            songName.requestFocus();
            songName.setMarqueeRepeatLimit(0);
            songName.scrollTo(0, 1);
            albumCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the row's current position at click time. The row's
                    // title and path go into adapter fields, which setAdMobInterstitialAds reads
                    // right after.
                    System.gc();
                    videoUrl = allarrayitem.get(getAdapterPosition()).getStoredata();
                    title = allarrayitem.get(getAdapterPosition()).getProductname();
                    setAdMobInterstitialAds();
                }
            });


        }
    }
}
