/*
 * Fills a RecyclerView with Pureobject rows, each showing a scrolling song name and a cover image
 * fetched by ImageLoader from the item's stored URL with ".jpg" appended. Tapping a cover looks up
 * the row through the view's tag and copies its URL and name into adapter fields. It then starts
 * LoadingActivity with the escaped URL, passed both as static fields and as intent extras. When
 * the context is itself a LoadingActivity, successive taps alternate between two interstitial
 * calls by flipping the shared static MainActivity.isFb flag. Rows appear only after
 * setProductList supplies a list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import syledor.videostatuslyricalsong.Activity.LoadingActivity;
import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Activity.syledorApps;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;

import pixel.tool.mixer.romanticvideostatus.R;

public class RelatedAdapterdetail extends RecyclerView.Adapter<RelatedAdapterdetail.MyVholder> {

    private ArrayList<Pureobject> allarrayitem;
    private LayoutInflater Inflater;
    public Context context;
    private ArrayList<Pureobject> filterarrayitem;
    Pureobject currentItem;
    String songName,videoUrl;
    private InterstitialAd interstitialAdFB;
    int  clickCount=0;
String encodedUrl;
    public RelatedAdapterdetail(Context context) {
        this.context = context;
        Inflater = LayoutInflater.from(context);
    }

    /**
     * Escapes only spaces and ampersands, so "songs/a b&c" becomes "songs/a%20b%26c"; other
     * characters pass through unchanged. A null argument throws NullPointerException at the first
     * replaceAll.
     */
    private String encodeUrl(String s)
    {
        encodedUrl=s;
        encodedUrl = encodedUrl.replaceAll(" ", "%20"); //space
        encodedUrl = encodedUrl.replaceAll("&", "%26"); // &

        return encodedUrl;
    }
    private void openNextActivity() {


        String videoUrl1 =encodeUrl(videoUrl);
        LoadingActivity.videourl=videoUrl1;
        LoadingActivity.videoSongName=songName;
        Intent intent=new Intent(context,LoadingActivity.class);
        intent.putExtra("videourl",videoUrl1);
        intent.putExtra("text",songName);
        Log.e("videourl",videoUrl1);

        context.startActivity(intent);


    }



    @Override
    public int getItemCount() {
        // Gives zero rows until setProductList has been called.
        return allarrayitem != null ? allarrayitem.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyVholder holder, final int position) {

        // Overwritten on every bind, so this field holds only the most recently bound row.
        currentItem = allarrayitem.get(position);

        holder.songNameView.setText(currentItem.getProductname());
        holder.songNameView.setSelected(true);
        holder.songNameView.requestFocus();
        holder.songNameView.setMarqueeRepeatLimit(1);
        // A stored value of "songs/a b" yields "songs/a%20b.jpg".
        String IconPath=encodeUrl(currentItem.getStoredata())+".jpg";
        Log.e("IconPath",""+IconPath);
        // Assumes the context is an Activity whose Application is syledorApps; any other context
        // throws ClassCastException here.
        holder.imageLoader.displayImage(IconPath,holder.albumCover,((syledorApps) ((Activity) context).getApplication()).optionsUIL);
        // The click handler reads the row index back from this tag, so it resolves the item at
        // click time instead of capturing the bound item.
        holder.albumCover.setTag(position);
        holder.albumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=Integer.parseInt(v.getTag().toString());
                videoUrl=allarrayitem.get(pos).getStoredata();
                songName=allarrayitem.get(pos).getProductname();

                setAdMobInterstitialAds();

            }
        });
    }

    @Override
    public MyVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Inflater.inflate(R.layout.relatedvideolist, parent, false);
        MyVholder pvh = new MyVholder(view);
        return pvh;
    }


    /**
     * The activity is started before any ad call, so the interstitial is requested on the current
     * context after navigation has begun.
     */
    public void setAdMobInterstitialAds() {


            String videoUrl1 =encodeUrl(videoUrl);
            LoadingActivity.videourl=videoUrl1;
            LoadingActivity.videoSongName=songName;
            Intent intent=new Intent(context,LoadingActivity.class);
            intent.putExtra("videourl",videoUrl1);
            intent.putExtra("text",songName);
            Log.e("videourl",videoUrl1);

            context.startActivity(intent);
        // With any other kind of context, no ad method runs.
        if (context instanceof LoadingActivity) {

            // The static flag is shared app-wide, so the alternation continues across adapters and
            // screens.
            if (MainActivity.isFb) {
                MainActivity.isFb = false;
                ((LoadingActivity) context).showFBInterstitial();
            } else {
                MainActivity.isFb = true;
                ((LoadingActivity) context).showAdmobInterstitial();
            }
        }
    }



    /**
     * Caches the row's views. Each holder keeps a reference to the ImageLoader singleton used
     * during binding.
     */
    public class MyVholder extends RecyclerView.ViewHolder {
        private ImageView albumCover;
        private TextView songNameView;
CardView cardView;
        ImageLoader imageLoader = ImageLoader.getInstance();
        public MyVholder(View itemView) {
            super(itemView);
            cardView=(CardView)itemView.findViewById(R.id.card_view);
            albumCover = (ImageView)itemView.findViewById(R.id.iv_album_cover);
            songNameView = (TextView)itemView.findViewById(R.id.tv_song_name);
            songNameView.setSelected(true);
            songNameView.requestFocus();
            // Binding later raises the limit to one scroll.
            songNameView.setMarqueeRepeatLimit(0);
            songNameView.scrollTo(0,1);
        }
    }
    /**
     * The list is kept by reference, not copied, and both fields point to the same list.
     */
    public void setProductList(ArrayList<Pureobject> allarrayitem) {
        this.allarrayitem = allarrayitem;
        filterarrayitem = allarrayitem;
        // Refreshes every row, since the new list may differ in size.
        notifyDataSetChanged();
    }
}
