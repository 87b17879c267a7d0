/*
 * Lets the user pick a video, turns the picked URI into a file path and posts that file to a fixed
 * server address as multipart form data while showing progress. The chooser result arrives in
 * onActivityResult, which stores selectedPath, and the upload button starts UploadFileToServer
 * only when that path is set. The task's onPreExecute builds selectedFile and fileSize on the UI
 * thread before upload streams the body on a background thread and publishes percentages.
 * showResult then hides the progress views and reports success or failure. The screen theme is
 * picked from stored preferences before the layout is set.
 */
package syledor.videostatuslyricalsong.u;

import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.lzyzsd.circleprogress.CircleProgress;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;

import pixel.tool.mixer.romanticvideostatus.R;

public class uploadnew extends AppCompatActivity {

	/**
	 * The only upload target; upload posts every file here.
	 */
	String uploadUrl = "http://statusfeed.example/up/up.php";

	/**
	 * Null until a chooser result resolves to a path. The upload button checks it before starting
	 * the task.
	 */
	String selectedPath;
	/**
	 * Set in onPreExecute from selectedPath and read later by upload on the background thread.
	 */
	File selectedFile;
	Button uploadButton;
	LinearLayout downloadArea, uploaderArea, progressArea;
	TextView downloadingText, successText;
	public CircleProgress donut_progress;
	ImageView imageView;

	NumberProgressBar progressBar;
	/**
	 * The file length cast to int. It is the divisor for the progress percentage in upload.
	 */
	int fileSize = 0;
	int color;
	int savedColor;
	int theme;
	SharedPreferences preferences;
	Adserviceconstant adConfig;

	/**
	 * Each of these three checks compares only the URI authority, so getPath can choose how to
	 * read the document id.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * Turns a picked URI into a file path, or null when none can be found. Examples: an external
	 * storage document id "primary:Movies/a.mp4" gives the storage directory plus "/Movies/a.mp4".
	 * A media id "video:42" is looked up in the video table with _id = 42. A download id "raw:" plus
	 * a path gives that path; other ids that are not numbers are queried through the picked URI.
	 */
	public String getPath(Uri uri) {
		// Left null except for media documents, in which case the query below runs with no filter
		// on the URI itself.
		String selection = null;
		String[] selectionArgs = null;
		// Document URIs (API 19+) are first mapped to the provider URI that holds the file path
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				// For the id "primary:Movies/a.mp4", split[1] is "Movies/a.mp4". The part before
				// the colon is not used.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				if (id.startsWith("raw:")) {
					return id.substring(4);
				}
				try {
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				} catch (NumberFormatException e) {
					// other ids, such as "msf:42", are queried through the picked URI below
				}
			} else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				String type = split[0];
				if ("image".equals(type)) {
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// A type other than image, video or audio keeps the document URI, but still
				// filters on _id with the part after the colon.
				selection = "_id=?";
				selectionArgs = new String[] {
						split[1]
				};
			}
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = {
					MediaStore.Images.Media.DATA
			};
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);
				// Throws when the provider has no such column; the empty catch then turns this
				// into a null result. A null cursor also ends up there.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// An empty cursor skips the return and falls through to return null.
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the chooser started from the select area. A cancelled pick leaves
		// any earlier selectedPath in place.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// May be null when the URI cannot be resolved, which keeps the upload button
				// refusing to start.
				selectedPath = getPath(uri);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		color = preferences.getInt("color", 0);
		theme = preferences.getInt("theme",0);

		// A stored color of 0 means nothing was saved. The default theme is then used even if a
		// theme was stored; otherwise a nonzero stored theme wins.
		savedColor = color;

		// Written to a static field, so other screens reading Adserviceconstant.color see this
		// stored value.
		Adserviceconstant.color = color;

		if(savedColor ==0){
			setTheme(Adserviceconstant.theme);
		}else {
			if(theme == 0){
				setTheme(Adserviceconstant.theme);
			}else {
				setTheme(theme);
			}

		}
		setContentView(R.layout.activity_up);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Upload Video");
		mToolbar.setTitleTextColor(Color.WHITE);
		actionBar.setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationIcon(R.drawable.backb);

		mToolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		uploaderArea = (LinearLayout) findViewById(R.id.uploader_area);
		downloadArea = (LinearLayout) findViewById(R.id.down);
		progressArea = (LinearLayout) findViewById(R.id.progress_area);
		FrameLayout selectArea = (FrameLayout) findViewById(R.id.layoutSelectBg);
		uploadButton = (Button) findViewById(R.id.button_upload);
		donut_progress = (CircleProgress) findViewById(R.id.donut_progress);

		imageView = (ImageView) findViewById(R.id.imageview);

		downloadingText = (TextView) findViewById(R.id.textDownloading1);
		progressBar = (NumberProgressBar) findViewById(R.id.prgressdownloader);
		successText = (TextView) findViewById(R.id.success);

		// The request code 112 used here is the one that onRequestPermissionsResult checks.
		boolean permissionGranted = (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;

		if (!permissionGranted) {
			ActivityCompat.requestPermissions(this, new String[] {
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, 112);
		}

		selectArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 1 is what onActivityResult looks for.
				startActivityForResult(Intent.createChooser(intent, "Select Video"), 1);
			}
		});
		uploadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedPath != null) {

					Animation animation = AnimationUtils.loadAnimation(uploadnew.this, R.anim.blinking_animation);

					downloadingText.setVisibility(View.VISIBLE);
					downloadingText.startAnimation(animation);
					progressBar.setVisibility(View.VISIBLE);
					downloadArea.setVisibility(View.VISIBLE);
					donut_progress.setVisibility(View.VISIBLE);
					// A new task is needed for each upload, because an AsyncTask can be executed
					// only once.
					new UploadFileToServer().execute();
				} else {
					Toast.makeText(getApplicationContext(), "Please select a file to upload.", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 112:
				// An empty grantResults, which a cancelled request gives, also shows the warning.
				// Nothing else is blocked when access is denied.
				if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					Toast.makeText(this, "You must give access to storage.", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * The task's type parameters mean that progress travels as strings holding whole percentages
	 * and the result is the server reply, or null.
	 */
	private class UploadFileToServer extends AsyncTask<String, String, String> {

		/**
		 * Sends one multipart POST with a fixed total length, so the bytes written must add up
		 * exactly to totalContentLength. writeBytes sends one byte per char, so string lengths
		 * count as bytes. Returns the server's reply, or null when the upload failed.
		 */
		protected String upload(String... param) {
			// This is a static switch, so it turns off redirect following for every
			// HttpURLConnection created afterwards in the process, not only this one.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection connection = null;
			String att_boundary = "---------------------------" + "boundary";
			// This closing delimiter is written after the file bytes, and its length is counted in
			// contentLength.
			String all_boundary = "\r\n--" + att_boundary + "--\r\n";

			String twoHyphens = "--";
			String attachmentFileName = selectedFile.getName();

			try {
				connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + att_boundary);
				connection.setDoOutput(true);
				StringBuilder dataString = new StringBuilder();

				dataString.append(twoHyphens);
				dataString.append(att_boundary);
				dataString.append("\r\n");
				dataString.append("Content-Disposition: form-data; name=\"metadata\"\r\n\r\n");
				dataString.append("\r\n");
				dataString.append("-----------------------------").append("boundary");
				dataString.append("\r\n");
				dataString.append("Content-Disposition: form-data; name=" + "\"fileToUpload\"" + "; filename=\"" + attachmentFileName + "\"");
				dataString.append("\r\n");
				dataString.append("Content-Type: application/octet-stream");
				dataString.append("\r\n");

				dataString.append("Content-Transfer-Encoding: binary");
				dataString.append("\r\n");
				// For a 1000-byte file, contentLength is 1000 plus the length of all_boundary. The
				// header text is added to that sum below.
				long contentLength = selectedFile.length() + all_boundary.length();

				dataString.append("Content-length: ").append(contentLength).append("\r\n\r\n");

				// The header is measured after its Content-length line is appended, so its own
				// digits are counted in the total.
				long totalContentLength = (contentLength + dataString.toString().length());
				connection.setRequestProperty("Content-length", "" + totalContentLength);
				// In fixed-length mode the body is streamed without buffering, and the number of
				// bytes written must match this count exactly.
				connection.setFixedLengthStreamingMode((int) totalContentLength);

				connection.connect();

				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				dos.writeBytes(dataString.toString());
				dos.flush();
				int progress = 0;
				int bytesRead = 0;
				byte buf[] = new byte[1024];
				BufferedInputStream bufInput = new BufferedInputStream(new FileInputStream(selectedFile));
				while ((bytesRead = bufInput.read(buf)) != -1) {
					dos.write(buf, 0, bytesRead);
					dos.flush();
					progress += bytesRead;
					// With fileSize 2048, the first 1024-byte read publishes "50" and the second
					// publishes "100". An empty file never enters the loop, so no division by zero
					// happens.
					publishProgress("" + ((long) progress * 100 / fileSize));
				}
				bufInput.close();

				dos.writeBytes(all_boundary);
				dos.flush();
				dos.close();

				// The server reply is read fully before the connection closes and returned; an error
				// status throws here, so a failed upload returns null.
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				StringBuilder result = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
				return result.toString();

			} catch (Exception e) {
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			// Reached after any exception, since both catch blocks fall through to here once the
			// connection has been closed.
			return null;
		}

		/**
		 * Runs after every upload attempt and switches the screen to its finished state, or, when
		 * upload returned null, says that it failed.
		 */
		protected void showResult(String result) {
			Log.e("Response", "Response from server: " + result);
			// Calls the base onPostExecute directly because showResult runs inside this task's own
			// onPostExecute.
			super.onPostExecute(result);

			progressBar.setMax(100);
			// The progress views are reset before the branch, so a later attempt starts from zero.
			progressBar.setProgress(0);
			progressBar.setVisibility(View.GONE);
			downloadArea.setVisibility(View.GONE);
			donut_progress.setVisibility(View.GONE);
			downloadingText.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(uploadnew.this, "Upload failed", Toast.LENGTH_LONG).show();
				return;
			}
			successText.setVisibility(View.VISIBLE);
			 // On success, the upload controls stay hidden for the rest of this screen's life.
			 uploadButton.setVisibility(View.GONE);
			 uploaderArea.setVisibility(View.GONE);
			Toast.makeText(uploadnew.this, "Upload SuccessFully", Toast.LENGTH_LONG).show();

		}

		/**
		 * Runs on the UI thread through onProgressUpdate and parses the percentage string that
		 * upload published.
		 */
		protected void updateProgress(String... progress) {
			Log.d("PROG", progress[0]);
			progressBar.setMax(100);
			progressBar.setProgress(Integer.parseInt(progress[0]));
			donut_progress.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected String doInBackground(String... params) {
			// upload reads selectedFile rather than the params, and the button calls execute with
			// no arguments.
			return upload(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		@Override
		protected void onPreExecute() {
			donut_progress.setProgress(0);

			uploaderArea.setVisibility(View.VISIBLE);
			progressArea.setVisibility(View.VISIBLE);

			// This runs on the UI thread before doInBackground, so selectedFile and fileSize are
			// ready when upload starts.
			selectedFile = new File(selectedPath);
			fileSize = (int) selectedFile.length();

			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... value) {
			updateProgress(value);
		}
	}
}
