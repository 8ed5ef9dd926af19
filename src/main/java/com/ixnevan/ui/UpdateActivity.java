/*
 * Downloads and installs an app update. onCreate reads the force-update flag and URL from the
 * intent extras and starts UpdateCheckThread. DownloadProgressListener posts progress, error and
 * completion runnables to handler. These move progressBar, show dialog 1, or call installUpdate.
 * Dialog 1 offers retry or cancel after a failure, and dialog 0 asks whether to stop the download.
 * Back and the installer's return both report RESULT_CANCELED, with the force-update flag, to the
 * caller.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.download.FileDownloader;

import java.io.File;
import java.io.IOException;

public class UpdateActivity extends Activity {

	/**
	 * downloader is null until startDownload runs. ProgressUpdateRunnable,
	 * ForceUpdateAcceptListener and installUpdate all read it.
	 */
	FileDownloader downloader;

	private Button cancelButton;
	ProgressBar progressBar;
	ProgressBarChipSilver progressBarChip;
	
	
	private boolean forceUpdate = false;
	String updateUrl = "";
	/**
	 * The handler is created while the activity is constructed, on the main thread, so runnables
	 * posted by the download listener touch views on that thread.
	 */
	Handler handler = new Handler();

	// Downloads the update package into external storage
	static void startDownload(UpdateActivity activity) throws IOException {
		// The URL is passed as both constructor arguments. The listener is set before download
		// starts, so its first events are caught. The file is written to the root of external
		// storage under the downloader's file name.
		activity.downloader = new FileDownloader(activity.updateUrl, activity.updateUrl);
		activity.downloader.setListener(new DownloadProgressListener(activity));
		File file = new File(Environment.getExternalStorageDirectory(), activity.downloader.getFileName());
		activity.downloader.download(file);
	}

	protected final void returnToLoading() {
		Intent returnIntent = new Intent(getApplicationContext(),
				LoadingActivity.class);
		// CLEAR_TOP closes any screens above an existing LoadingActivity in the back stack. This
		// activity is then finished.
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(returnIntent);
		this.finish();
	}

	protected final void installUpdate() {
		// The downloaded file goes to the system installer as a file Uri with the package-archive
		// MIME type. Request code 0 routes the result back to onActivityResult.
		final Uri uri = Uri.fromFile(new File(downloader.getFilePath()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the installer returns, request 0 goes through onBackPressed, so the caller
		// still gets the force-update flag.
		switch (requestCode) {
		case 0:
			onBackPressed();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("com.ixnevan.UpdateActivity.Extras.ForceUpdate",
				forceUpdate);
		// The result code is always RESULT_CANCELED. Only the extra carries information:
		// forceUpdate, read from the starting intent and false by default.
		this.setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String methodName = "Error@onCreate";

		setContentView(R.layout.activity_update);
		try {
			if (false) {
				throw (IOException) null;
			}
			cancelButton = (Button) findViewById(R.id.cancel);
			progressBar = (ProgressBar) findViewById(R.id.progress);
			progressBarChip = (ProgressBarChipSilver) findViewById(R.id.progressBarChipSilver);
			// The bar runs from 0 to 100 to match the percent values that ProgressUpdateRunnable
			// and InstallRunnable write.
			progressBar.setMax(100);
			progressBar.setProgress(0);

			// Without extras the screen finishes at once, and no update check starts.
			Bundle params = this.getIntent().getExtras();
			// get crucial info
			if (params != null) {
				forceUpdate = params
						.getBoolean("com.ixnevan.UpdateActivity.Extras.ForceUpdate");
				updateUrl = params
						.getString("com.ixnevan.UpdateActivity.Extras.URL");
				// The thread starts only after updateUrl is set, so it sees the URL from the
				// extras.
				new UpdateCheckThread(this).start();
			} else {
				finish();
			}

			// update controls
			cancelButton.setOnClickListener(new UpdateDialogClickListener(this));
		} catch (IOException ex) {
			// An IOException here is logged and answered with the same retry dialog a failed
			// download shows.
			Logger.error("UpdateActivity_JDOE", methodName + ":"
					+ ex.getMessage(), ex);
			showDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog info = null;
		DialogBuilder dialogBuilder = null;

		// Managed dialogs are created once per id and then reused by the activity, so the message
		// chosen from forceUpdate is fixed when each dialog is first shown.
		switch (id) {

		// Dialog 1 follows a download or setup error. Retry goes to UpdateRetryListener and Cancel
		// to UpdateCompleteListener, and the wording depends on forceUpdate.
		case 1: {
			dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(this.getString(R.string.general_confirm));
			if (forceUpdate)
				dialogBuilder
						.setMessage(this.getString(R.string.update_error_message_force_update));
			else
				dialogBuilder
						.setMessage(this.getString(R.string.update_error_message_not_force_update));
			dialogBuilder.setPositiveButton(this.getString(R.string.general_retry), new UpdateRetryListener(this));
			dialogBuilder.setNegativeButton(this.getString(R.string.general_cancel), new UpdateCompleteListener(this));
			info = dialogBuilder.create();
			break;
		}
		// Dialog 0 asks whether to stop the download. Accept cancels it and returns to loading,
		// and Decline only closes the dialog.
		case 0: {
			dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(this.getString(R.string.general_confirm));
			if (forceUpdate)
				dialogBuilder
						.setMessage(this.getString(R.string.update_confirm_cancel_force_update));
			else
				dialogBuilder
						.setMessage(this.getString(R.string.update_confirm_cancel_not_force_update));

			dialogBuilder.setPositiveButton(this.getString(R.string.general_accept), new ForceUpdateAcceptListener(this));
			dialogBuilder.setNegativeButton(this.getString(R.string.general_decline), new UpdateDeclineListener(this));
			info = dialogBuilder.create();
			break;
		}

		default:
			// Any other id falls back to the framework, which returns null.
			info = super.onCreateDialog(id);
			break;
		}

		return info;
	}
}
