/*
 * Horizontal scroll view that remembers whether its latest scroll step moved at least a threshold
 * distance, and when that step happened, so callers can tell whether it is actively scrolling.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.ixnevan.utils.ViewUtils;

public class iHorizontalScrollView
  extends HorizontalScrollView
{
  final String tag = "iHorizontalScrollView";
  /**
   * Minimum horizontal movement per scroll step for the step to count as scrolling: 2 dp converted
   * to pixels.
   */
  final int scrollThreshold;
  private boolean scrolling = false;
  private long lastScrollTime = 0L;
  
  public iHorizontalScrollView(Context paramContext)
  {
    super(paramContext);
    this.scrollThreshold = ViewUtils.dpToPixels(paramContext, 2);
  }
  
  public iHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.scrollThreshold = ViewUtils.dpToPixels(paramContext, 2);
  }
  
  public iHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
  {
    super(paramContext, paramAttributeSet, defStyle);
    this.scrollThreshold = ViewUtils.dpToPixels(paramContext, 2);
  }
  
  // True while the last scroll step was large enough and happened less than 100 ms ago.
  public final boolean isRecentlyScrolling()
  {
    synchronized (this)
    {
      return this.scrolling && System.currentTimeMillis() - this.lastScrollTime < 100L;
    }
  }
  
  @Override
  public void fling(int velocityX)
  {
    super.fling(velocityX);
  }
  
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);
    synchronized (this)
    {
      // Each step overwrites the flag, so a small step right after a large one clears it: with a 4
      // px threshold, moving from 100 to 103 gives false.
      this.scrolling = Math.abs(l - oldl) >= this.scrollThreshold;
      this.lastScrollTime = System.currentTimeMillis();
    }
  }
}
