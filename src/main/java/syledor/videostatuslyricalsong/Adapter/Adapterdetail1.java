/*
 * A RecyclerView adapter that lists Pureobject items with name filtering. Tapping a cover starts
 * LoadingActivity with the encoded video path, the title and a related URL, and when inside
 * MainActivity it alternates two interstitial calls through the static MainActivity.isFb. The
 * click handler stores the row's title and path in adapter fields, and setAdMobInterstitialAds
 * reads them back. Covers are loaded with Glide straight from storedata, so context can be any
 * Context Glide accepts. setProductList must be called before the filter runs.
 */
package syledor.videostatuslyricalsong.Adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import syledor.videostatuslyricalsong.Activity.LoadingActivity;
import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;

import pixel.tool.mixer.romanticvideostatus.R;

public class Adapterdetail1 extends RecyclerView.Adapter<Adapterdetail1.MyVholder> implements Filterable {

    public Context context;
    private LayoutInflater Inflater;
    /**
     * The rows on screen; a non-empty filter result replaces it.
     */
    private ArrayList<Pureobject> allarrayitem;
    /**
     * The unfiltered base list that every filter pass scans.
     */
    private ArrayList<Pureobject> filterarrayitem;
    Pureobject currentItem;
    int itemCounter = 0;
    /**
     * Only one constructor exists, so this is whatever the caller passed and can be null.
     */
    String relatedUrl;

    public Adapterdetail1(Context context, String relatedurl) {
        this.context = context;
        Inflater = LayoutInflater.from(context);
        this.relatedUrl = relatedurl;

    }

    String title, processedUrl;
    String videoUrl;

    /**
     * Replaces " " with "%20" and "&" with "%26": "a b&c" becomes "a%20b%26c". The result is also
     * left in processedUrl. A null argument throws a NullPointerException.
     */
    private String encodeUrl(String url) {
        processedUrl = url;
        processedUrl = processedUrl.replaceAll(" ", "%20");
        processedUrl = processedUrl.replaceAll("&", "%26");
        return processedUrl;
    }

    /**
     * The activity starts before the ad is chosen. isFb true leads to showFBInterstitial and sets
     * it to false; the next tap leads to showAdmobInterstitial and sets it back to true.
     */
    private void openNextActivity() {
        String tempurl = encodeUrl(videoUrl);
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("videourl", tempurl);
        intent.putExtra("text", title);
        intent.putExtra("relatedurl",relatedUrl);

        Log.e("videourl", tempurl);
        context.startActivity(intent);


        // Only a MainActivity host gets the ad calls; other hosts just launch LoadingActivity.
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
                // With no query, the whole base list is returned unchanged.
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
                // Zero matches leave the current rows untouched instead of showing an empty list.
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
        // Zero rows until setProductList supplies a list.
        return allarrayitem != null ? allarrayitem.size() : 0;
    }

    /* This Method will bind view using ViewHolder class */
    @Override
    public void onBindViewHolder(MyVholder holder, int position) {

        // Field reused across binds; after binding it refers to the most recently bound item.
        currentItem = allarrayitem.get(position);
        holder.songName.setText(currentItem.getProductname());
        holder.songName.setSelected(true);
        holder.songName.requestFocus();
        holder.songName.setMarqueeRepeatLimit(1);

        // The load drawable is shown while the image loads and also when loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.load);
        requestOptions.error(R.drawable.load);

        // Unlike the ImageLoader variant, storedata is used as the image address as is, with no
        // encoding and no ".jpg" suffix. The thumbnail request loads the same address.
        Glide.with(context).load(currentItem.getStoredata()).apply(requestOptions).thumbnail(Glide.with(context).load(currentItem.getStoredata())).into(holder.albumCover);

        // every fourth row (except the first ones) shows the local ad card
        if ((position % 4 == 0) && position != 1 && position != 0) {
            // Example: positions 4, 8 and 12 show the card; position 0 is excluded even though 0 %
            // 4 == 0. The GONE branch clears the card on recycled holders.
            holder.localAdCard.setVisibility(View.VISIBLE);
        } else {
            holder.localAdCard.setVisibility(View.GONE);
        }

    }

    /* Inflating videolistnormal.xml file for each row ( Item View ) */
    @Override
    public MyVholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Not attached to the parent here; RecyclerView adds the row when it lays it out.
        View view = Inflater.inflate(R.layout.videolistnormal, parent, false);
        MyVholder holder = new MyVholder(view);

        return holder;
    }


    public void setAdMobInterstitialAds() {
        // Holds when playerOpenings is a nonzero multiple of 4, such as 4 or 8. In either branch the
        // same launch and interstitial alternation takes place, and playerOpenings is not changed here.
        if ((Adserviceconstant.playerOpenings % 4 == 0) && Adserviceconstant.playerOpenings != 0 && Adserviceconstant.playerOpenings != 1 && Adserviceconstant.playerOpenings != 2 && Adserviceconstant.playerOpenings != 3) {
            showInterstitial();

        } else {
            String tempurl = encodeUrl(videoUrl);
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.putExtra("videourl", tempurl);
            intent.putExtra("relatedurl",relatedUrl);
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
        // No copy is made: both fields hold the caller's list, which the filter then uses as its
        // base.
        this.allarrayitem = arraysongitems;
        filterarrayitem = arraysongitems;
        // The new list may differ in size, so every row is reported as changed.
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
            // Selecting the TextView is what lets its marquee scroll. The bind step later raises
            // the repeat limit to 1.
            songName.setSelected(true);
            songName.requestFocus();
            songName.setMarqueeRepeatLimit(0);
            songName.scrollTo(0, 1);
            albumCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the clicked row through getAdapterPosition, stores its name and path
                    // in the title and videoUrl fields, then hands off to setAdMobInterstitialAds,
                    // which reads them.
                    System.gc();
                    videoUrl = allarrayitem.get(getAdapterPosition()).getStoredata();
                    title = allarrayitem.get(getAdapterPosition()).getProductname();
                    setAdMobInterstitialAds();
                }
            });


        }
    }
}
