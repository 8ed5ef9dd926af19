/*
 * Builds a DefaultDialog from the dialog_default layout, with an optional title, a message and up
 * to three buttons. The setters only store values, and create() reads them once, so setter calls
 * made afterwards do not affect a dialog already built. Button clicks go through small forwarding
 * classes that call back into the listeners stored here.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixnevan.ui.R;

public final class DefaultDialogBuilder
{
  private Context context;
  private String message;
  private String positiveText;
  private String negativeText;
  private String title;
  private String neutralText;
  private View contentView;
  /**
   * Package-private so the forwarding click classes can reach them at click time.
   */
  DialogInterface.OnClickListener positiveListener;
  DialogInterface.OnClickListener negativeListener;
  DialogInterface.OnClickListener neutralListener;
  private boolean cancelable = true;
  
  public DefaultDialogBuilder(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public final DefaultDialogBuilder setPolicyMessage()
  {
    // Shares the message field with setMessage, so whichever is called last wins.
    this.message = ((String) this.context.getText(R.string.vip_register_accept_policy_first));
    return this;
  }
  
  public final DefaultDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener paramOnClickListener)
  {
    // The String cast expects a plain, unstyled string resource.
    this.positiveText = ((String) this.context.getText(textId));
    this.positiveListener = paramOnClickListener;
    return this;
  }
  
  public final DefaultDialogBuilder setNegativeButton(DialogInterface.OnClickListener paramOnClickListener)
  {
    this.negativeText = ((String) this.context.getText(R.string.general_cancel));
    this.negativeListener = paramOnClickListener;
    return this;
  }
  
  public final DefaultDialogBuilder setMessage(String paramString)
  {
    this.message = paramString;
    return this;
  }
  
  public final DefaultDialog create()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    DefaultDialog dialog = new DefaultDialog(this.context);
    View localView = localLayoutInflater.inflate(R.layout.dialog_default, null);
    // Width fills the parent and height wraps the content.
    dialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    ((TextView)localView.findViewById(R.id.dialog_default_title)).setText(this.title);
    // Each button follows the same rule: no text hides it, and text without a listener leaves it
    // visible with no click handler from this builder.
    if (this.positiveText != null)
    {
      ((Button)localView.findViewById(R.id.dialog_default_positivebutton)).setText(this.positiveText);
      // The forwarding handler never dismisses the dialog, so a listener that wants it closed must
      // dismiss it itself.
      if (this.positiveListener != null) {
        ((Button)localView.findViewById(R.id.dialog_default_positivebutton)).setOnClickListener(new PositiveClickListener2(this, dialog));
      }
    }
    else
    {
      localView.findViewById(R.id.dialog_default_positivebutton).setVisibility(View.GONE);
    }
    if (this.negativeText != null)
    {
      ((Button)localView.findViewById(R.id.dialog_default_negativebutton)).setText(this.negativeText);
      if (this.negativeListener != null) {
        ((Button)localView.findViewById(R.id.dialog_default_negativebutton)).setOnClickListener(new NegativeClickListener2(this, dialog));
      }
    }
    else
    {
      localView.findViewById(R.id.dialog_default_negativebutton).setVisibility(View.GONE);
    }
    if (this.neutralText != null)
    {
      ((Button)localView.findViewById(R.id.dialog_default_neutralbutton)).setText(this.neutralText);
      if (this.neutralListener != null) {
        ((Button)localView.findViewById(R.id.dialog_default_neutralbutton)).setOnClickListener(new NeutralClickListener2(this, dialog));
      }
    }
    else
    {
      localView.findViewById(R.id.dialog_default_neutralbutton).setVisibility(View.GONE);
    }
    // A null title hides both the title and its divider.
    if (this.title == null)
    {
      localView.findViewById(R.id.dialog_default_title).setVisibility(View.GONE);
      localView.findViewById(R.id.dialog_default_divider).setVisibility(View.GONE);
    }
    else
    {
      ((TextView)localView.findViewById(R.id.dialog_default_title)).setText(this.title);
    }
    // The message view is filled only when a message was set.
    if (this.message != null) {
      ((TextView)localView.findViewById(R.id.dialog_default_message)).setText(this.message);
    } else {
      View customView = this.contentView;
    }
    dialog.setContentView(localView);
    dialog.setCancelable(this.cancelable);
    // A null dismiss listener, the default, means no dismiss callback.
    dialog.setOnDismissListener(this.dismissListener);
    return dialog;
  }
  
  private DialogInterface.OnDismissListener dismissListener;

  /**
   * Stored and applied in create(), so only dialogs built afterwards get it.
   */
  public final DefaultDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener)
  {
    this.dismissListener = listener;
    return this;
  }

  public final DefaultDialogBuilder setTitle(String paramString)
  {
    this.title = paramString;
    return this;
  }
}
