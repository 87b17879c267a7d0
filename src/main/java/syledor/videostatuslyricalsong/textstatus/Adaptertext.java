/*
 * RecyclerView adapter that shows one marquee text row per Pureobject, displaying its product
 * name. setProductList supplies the list; until it is called, getItemCount reports zero rows. The
 * list reference is stored, not copied, so the caller's list is what gets displayed.
 */
package syledor.videostatuslyricalsong.textstatus;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import syledor.videostatuslyricalsong.Utilsextra.Pureobject;

import pixel.tool.mixer.romanticvideostatus.R;

public class Adaptertext extends RecyclerView.Adapter<Adaptertext.MyVholder> {
    public Context context;

    /**
     * Holds the item being bound; it is only read within onBindViewHolder.
     */
    Pureobject currentItem;

    private LayoutInflater Inflater;
    private ArrayList<Pureobject> allarrayitem;
    private ArrayList<Pureobject> filterarrayitem;
    public Adaptertext(Context context){
        this.context=context;
        Inflater = LayoutInflater.from(context);

    }
    public class  MyVholder extends RecyclerView.ViewHolder {
        TextView songName;

        CardView cardView;
        public MyVholder(View item) {
            super(item);

            cardView=(CardView)item.findViewById(R.id.card_view);
            songName=(TextView)item.findViewById(R.id.tv_song_name);
            // Marquee scrolling in a TextView only runs while it is selected. The repeat limit of
            // 0 set here is replaced with 1 on every bind, so each bound row scrolls once.
            songName.setSelected(true);
            songName.requestFocus();
            songName.setMarqueeRepeatLimit(0);
            songName.scrollTo(0, 1);

        }}


    @Override
    public int getItemCount() {
        // Zero rows until setProductList supplies a list, so nothing is bound before data arrives.
        return allarrayitem != null ? allarrayitem.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyVholder holder, int position) {
        // The position is always below getItemCount, so it indexes the stored list directly.
        currentItem = allarrayitem.get(position);

        holder.songName.setText(currentItem.getProductname());
        holder.songName.setSelected(true);
        holder.songName.requestFocus();
        holder.songName.setMarqueeRepeatLimit(1);

    }

    @Override
    public MyVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myview=Inflater.inflate(R.layout.textlistnormal,parent,false);

        MyVholder viewholder=new MyVholder(myview);
        return viewholder;


    }

    public void setProductList(ArrayList<Pureobject> items){
        this.allarrayitem=items;
        filterarrayitem=items;
        // Every row is reported as changed, so a changed item count is picked up too; callers also
        // set the adapter again.
        notifyDataSetChanged();
    }


}
