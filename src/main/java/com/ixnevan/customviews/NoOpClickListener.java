/*
 * Empty click handler; setting it makes a view clickable, so touches on that view stop there
 * instead of reaching the dialog.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class NoOpClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;

    NoOpClickListener(DialogBuilder builder)
    {
      this.builder = builder;
    }

    @Override
	public final void onClick(View view)
    {
    }
  }
