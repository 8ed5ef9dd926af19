package com.ixnevan.games.songbai;

/**
 * A failure pushed by the server (an object with a nonzero "code"): the loading dialog goes and its
 * message is shown.
 */
final class ShowFailureTask implements Runnable
{
	final BaiVietActivity activity;
	final String message;
	final int code;

	ShowFailureTask(BaiVietActivity activity, String message, int code)
	{
		this.activity = activity;
		this.message = message;
		this.code = code;
	}

	@Override
	public final void run()
	{
		this.activity.showLoadingDialog(false);
		if (this.message != null && this.message.length() > 0)
			this.activity.showMessage(this.message);
	}
}
