/*
 * Shows a forum page inside a WebView that is set up from the extras of the starting intent.
 * onCreate reads an optional orientation, an optional title, the target URL and a flag. The URL is
 * passed through UrlUtils.buildUrl and its host is kept. When the flag is set, getLoadForumUrl may
 * wrap the target in an auto-login URL built from the saved username and a hash of the saved
 * password; otherwise the plain URL loads if it is non-empty. Back presses step through the
 * WebView history before closing, and a result for request code 1001 whose "close" extra is true
 * finishes the activity.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.utils.Hasher;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;

/**
 * Activity showing the forum in a WebView
 */
public class ForumActivity extends BaseActivityOutGame
{

    private String url;
    private WebView     webView;
    private boolean forumFlag = false;
    String host;
    
    ProgressBarChipSilver progressBar;
    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyBackground()
    {
    	// A missing root view or running out of memory while decoding the drawable is caught and
    	// printed, so the screen still opens without the background.
    	try
    	{
    		findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);
    	}
    	catch(NullPointerException e)
    	{
    		e.printStackTrace();
    	}
    	catch(OutOfMemoryError e)
    	{
    		e.printStackTrace();
    	}
    }
    
	/**
     * {@inheritDoc}
     */
	///go back when pressed if the filepage is not main one, or else close...
	@Override
	public void onBackPressed() 
	{
		// Back first walks the page history; the activity closes only when there is no earlier
		// page.
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setupContent()
    {
    }

	/**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.base_forum);

        final View title = findViewById(R.id.title_layout);
        ViewUtils.scaleView(title);
        // The width is set after scaleView so the title bar spans the full width.
        title.getLayoutParams().width = LayoutParams.MATCH_PARENT;

        webView = (WebView) findViewById(R.id.web);
        progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
        
        settingsButton.setVisibility(View.GONE);

        homeButton = (ImageButton) findViewById(R.id.btn_home);
        ViewUtils.scaleView(homeButton);
        
        final Bundle ext = getIntent().getExtras();
        if (ext != null)
        {
        	if (ext.containsKey("com.ixnevan.us.forum_orientation")) 
            {
            	// The extra is passed straight to setRequestedOrientation, so it must hold one of
            	// the ActivityInfo orientation constants.
            	this.setRequestedOrientation(ext.getInt("com.ixnevan.us.forum_orientation"));
            }
	        if (ext.containsKey("com.ixnevan.us.forum_title")) 
	        {
	        	// The title view is made visible only when a title extra is present.
	        	findViewById(R.id.web_title).setVisibility(View.VISIBLE);
	        	((TextView)findViewById(R.id.web_title)).setText(ext.getString("com.ixnevan.us.forum_title"));
	        }
	        
	        url = ext.getString("com.ixnevan.us.web_url");
	        // The raw extra is rewritten by UrlUtils.buildUrl, and the host below is taken from
	        // the rewritten URL, not from the extra.
	        url = UrlUtils.buildUrl(getApplicationContext(), url);
	        Logger.info("BaseActivityOutGame", "Url Forum: " + url);
	        host = Uri.parse(url).getHost();
	        
	        /* Sent information to login autologin */
	        forumFlag = ext.getBoolean("com.ixnevan.us.forum_flag");
		}
        
        // JavaScript is enabled so the forum pages' scripts run; page events go to a
        // ForumWebViewClient that is given this activity.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ForumWebViewClient(this));

        homeButton.setOnClickListener(new CloseForumClickListener(this));

        if (forumFlag) 
        {
            // With the flag set, the load may go through auto-login, and the title view is shown
            // even when no title extra was sent.
            webView.loadUrl(getLoadForumUrl());
            
        	findViewById(R.id.web_title).setVisibility(View.VISIBLE);
        }
        else if (url.length() > 0) 
        {
            webView.loadUrl(url);
        }
    }
    
    /**
     * Builds the forum URL, going through the auto-login page when credentials are saved.
     * 
     * @return the URL to load
     */
    private String getLoadForumUrl()
    {
    	// Collects the auto-login URL and its query parameters in order.
    	final StringBuffer forumUrl = new StringBuffer();
    	
		// Get saved username and password in Shared Preferences
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String uname = prefs.getString(getString(R.string.pref_saved_username_key), "");
		String pass = prefs.getString(getString(R.string.pref_saved_password_key), "");
		
		// If either saved credential is empty, no login is attempted and the target URL is
		// returned unchanged.
		if (uname.equals("") || pass.equals(""))
		{
			return url;
		}
		
		// Hash the password
		String passHash = Hasher.hash(pass);
		
		// The URL already carries the user and password
        if (url.indexOf(passHash) != -1 && url.indexOf(uname) != -1)
        {
        	// A target that already contains both the password hash and the username is returned
        	// as is, so the login is not wrapped a second time.
        	return url;
        }
        
		// The sec value hashes the concatenation username + password hash + time + salt, in that
		// order; for username "bob" and time "123" the input is "bob", then the hash, then "123",
		// then the salt.
		String time = String.valueOf(System.currentTimeMillis());
		String salt = "SALT_PLACEHOLDER";
		String sec = Hasher.hash(uname + passHash + time + salt);
		
		Logger.info("BaseActivityOutGame", "forum login:" + UrlUtils.buildUrl(getApplicationContext(), "https://forum.example/autologin.php?"));
		// The result reads base?user=..&pass=..&time=..&sec=..&r=<target>, with the target URL
		// appended last as r.
		forumUrl.append(UrlUtils.buildUrl(getApplicationContext(), "https://forum.example/autologin.php?"));
		forumUrl.append("user=").append(uname);
		forumUrl.append("&pass=").append(passHash);
		forumUrl.append("&time=").append(time);
		forumUrl.append("&sec=").append(sec);
		forumUrl.append("&r=").append(url);
		
		return forumUrl.toString();
    }
    
	/**
	 * Array callbacks from the base class are ignored on this screen.
	 */
	@Override
	public final void onArrayReceived(JSONArray arr) 
	{
	}

	@Override
	public final void onArrayUpdate(JSONArray arr) 
	{
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only request code 1001 is acted on; any other code falls through to default and is
	    // ignored.
	    switch (requestCode) 
	    {
		    case 1001:
		            if (resultCode == RESULT_OK && data != null) 
		            {
		                // The activity closes only on RESULT_OK with a non-null intent whose
		                // "close" extra is true; otherwise it stays open.
		                if (data.getBooleanExtra("close", false)) 
		                {
		                    finish();
		                }
		            }
		            break;
	        default:
	            break;
	    }
	}
	
}
