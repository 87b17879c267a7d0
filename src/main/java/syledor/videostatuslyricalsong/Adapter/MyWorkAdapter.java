/*
 * A ListView adapter over the file names of saved videos in
 * CommonMethods.getVideoSavePath(context). Each row shows the name, a thumbnail decoded off the UI
 * thread by LoadImage, and share and delete buttons. Full paths are built as the save folder plus
 * "/" plus the name and stored in view tags, which the click listeners and LoadImage read back. A
 * delete removes the file and, only when that succeeds, removes the name from videoNames, which is
 * the caller's list object.
 */
package syledor.videostatuslyricalsong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import pixel.tool.mixer.romanticvideostatus.R;

public class MyWorkAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    /**
     * Holds bare file names; the save folder is prefixed wherever a full path is needed.
     */
    List<String> videoNames;

    public MyWorkAdapter(Context context, Activity activity, List<String> videoNames) {
        this.context = context;
        this.activity = activity;
        this.videoNames = videoNames;
    }


    /**
     * Shares with type video/mp4, passing the file URI of the path as EXTRA_STREAM, and lets
     * the user pick the target app from a chooser titled "send".
     */
    private void ShareVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Video");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

        intent.putExtra(Intent.EXTRA_TEXT, "Created by : http://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "send"));
    }

    private void ShowDeleteDialog(final int position) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Rebuilds the full path from the save folder and the name at this position.
                File file = new File(CommonMethods.getVideoSavePath(context) + "/" + videoNames.get(position));
                boolean deleted = file.delete();

                // When delete returns false, no message is shown and the list stays as it is; the
                // dialog closes either way.
                if (deleted) {
                    Toast.makeText(context, "File deleted Sucessfully.", Toast.LENGTH_SHORT).show();
                    // Removes the name from the shared list object, so the caller's list shrinks
                    // too, and then refreshes the rows.
                    videoNames.remove(position);
                    notifyDataSetChanged();

                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();

    }


    @Override
    public int getCount() {
        return videoNames.size();
    }

    @Override
    public Object getItem(int position) {
        return videoNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh views and listeners.
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mywork_video, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_video_thumb);
        holder.nameText = (TextView) convertView.findViewById(R.id.txt_video_name);
        holder.durationText = (TextView) convertView.findViewById(R.id.txt_video_duration);
        holder.btnShare = (ImageView) convertView.findViewById(R.id.btn_share);
        holder.btnDelete = (ImageView) convertView.findViewById(R.id.btn_delete);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);

        holder.nameText.setText(videoNames.get(position));

        String path = CommonMethods.getVideoSavePath(context) + "/" + videoNames.get(position);

        // The thumbnail stays hidden behind a placeholder until LoadImage shows it. The tag must
        // be set before execute, because LoadImage reads the path from it in its constructor.
        holder.thumbnail.setVisibility(View.INVISIBLE);
        holder.thumbnail.setImageResource(R.drawable.downloadic);
        holder.thumbnail.setTag(path);

        /*Thumbnail loading*/
        new LoadImage(holder.thumbnail, holder.progressBar).execute();

        holder.btnShare.setTag(path);
        // Stored as an int and turned back into one with Integer.parseInt when the delete button
        // is clicked.
        holder.btnDelete.setTag(position);


        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = v.getTag().toString();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
                intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
                context.startActivity(intent);
            }
        });

        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareVideo(v.getTag().toString());
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDeleteDialog(Integer.parseInt(v.getTag().toString()));
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView thumbnail, btnShare, btnDelete;
        TextView nameText, durationText;
        ProgressBar progressBar;
    }

    /**
     * The AsyncTask is raw-typed: doInBackground decodes the bitmap on a worker thread, and
     * onPostExecute casts the result back to Bitmap on the UI thread.
     */
    class LoadImage extends AsyncTask {

        private ImageView imageView;
        private String path;
        private ProgressBar progressBar;

        public LoadImage(ImageView imageView, ProgressBar progressBar) {
            this.imageView = imageView;
            this.path = imageView.getTag().toString();
            this.progressBar = progressBar;
        }

        /**
         * Takes a FULL_SCREEN_KIND frame from the video and crops it to a square one quarter of
         * the screen width on each side; for example, a 1080 px wide screen gives 270 by 270.
         */
        protected Bitmap decodeThumbnail(Object... params) {
            return ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND),
                    CommonMethods.GetScreenWidth(context) / 4,
                    CommonMethods.GetScreenWidth(context) / 4);
        }

        protected void showThumbnail(Bitmap thumbnail) {
            // The path captured at construction is compared with the view's current tag; if the
            // view now carries another path, the result is dropped.
            if (imageView.getTag().toString().equals(path)) {

                progressBar.setVisibility(View.GONE);
                // A null bitmap hides the image view entirely, while the progress bar is hidden in
                // both cases.
                if (thumbnail != null && imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(thumbnail);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeThumbnail(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showThumbnail((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner on the UI thread before the background decode begins.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
