/*
 * Lets the user pick a chip package for the product passed in the launching intent. onCreate
 * registers receivers for the "SMS_SENT" and "SMS_DELIVERED" broadcasts. It then sends a request
 * whose reply handler depends on the product's amount and sets up the billing service. BUY_CHIP
 * replies with code 2 reach onSocketMessage, are parsed into ChipsProduct items, split into pages
 * of eight by showPages, and put into the ViewPager by setupPages. The static helpers confirm a
 * chosen package and open the SMS composer, with the product price used as the recipient and its
 * currency field as the message body.
 */
package com.ixnevan.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnevan.billing.ResponseHandler;
import com.ixnevan.billing.BillingService;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.PagerIndicator;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.customviews.pager.ChipPageView;
import com.ixnevan.customviews.pager.ChipPagerAdapter;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ChipsProduct;
import com.ixnevan.object.ShopProduct;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Màn hình lựa chọn mệnh giá khi mua xu.
 */
public class BuyChipSelectAmountActivity extends BaseActivityOutGame {
  ViewPager chipPager;
  PagerIndicator pagerIndicator;
  ChipPagerAdapter pagerAdapter;
  TextView messageView;
  ProgressBarChipSilver progressBar;
  private TextView titleView;
  /**
   * Its amount selects which callback receives the reply in onCreate.
   */
  ShopProduct supplierData;

  private PendingIntent cancelIntent;
  private PendingIntent deliveredIntent;
  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver sentReceiver;
  private BroadcastReceiver deliveredReceiver;

  /**
   * Registered with ResponseHandler in onCreate and again on every onStart, and unregistered in
   * onStop, so it is tied to the visible lifetime.
   */
  private BillingListener billingListener;
  BillingService billingService;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    inflateContent(R.layout.base_buychip);
    chipPager = (ViewPager) findViewById(R.id.buychip_viewpager);
    pagerIndicator = (PagerIndicator) findViewById(R.id.pager_indicator);
    messageView = (TextView) findViewById(R.id.message);
    progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
    titleView = (TextView) findViewById(R.id.title);

    settingsButton.setVisibility(View.GONE);

    ViewUtils.scaleView(titleView);
    ViewUtils.scaleView((View) findViewById(R.id.scrollbar));
    titleView.getLayoutParams().width = LayoutParams.FILL_PARENT;

    homeButton = (ImageButton) findViewById(R.id.btn_home);
    View mView = findViewById(R.id.btn_hotline);
    mView.setVisibility(View.GONE);
    homeButton.setVisibility(View.VISIBLE);
    ViewUtils.scaleView(homeButton);
    // Must run after chipPager and homeButton are assigned above, because it attaches listeners to
    // both.
    setupListeners(this);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();

    if (extras == null) {
      finish();
    } else {
      supplierData =
          (ShopProduct) extras
              .getSerializable("com.ixnevan.buychipfillcarddata.supplierdata");
      ((TextView) findViewById(R.id.title)).setText(supplierData
          .getDisplayName(getApplicationContext()));
    }

    // Both PendingIntents use request code 0. They differ only by action, which must match the
    // IntentFilter strings registered below. From Android 12 on, a PendingIntent must say whether
    // it is mutable.
    cancelIntent =
        PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("SMS_SENT"),
            PendingIntent.FLAG_IMMUTABLE);
    deliveredIntent =
        PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("SMS_DELIVERED"),
            PendingIntent.FLAG_IMMUTABLE);

    sentReceiver = new SmsSentReceiver(this);
    deliveredReceiver = new SmsDeliveryReceiver(this);
    registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
    registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));

    try {
      // 8, 1 and 2 each get their own callback object, and 0 and -1 go through sessionListener.
      // Any other amount sends no request, yet the loading views below are still shown.
      switch (supplierData.amount) {
        case 8:
          AccountApi.sendStringInt(new PackageListCallback(this),
              supplierData.title, supplierData.amount);
          break;

        case 1:
          AccountApi.sendStringInt(new AmountListCallback(this),
              supplierData.title, supplierData.amount);
          break;

        case 2:
          AccountApi.sendStringInt(new PackageJsonCallback(this),
              supplierData.title, supplierData.amount);
          break;

        case 0: // MẶC ĐỊNH
        case -1: // MẶC ĐỊNH
          AccountApi.sendStringInt(sessionListener, supplierData.title,
              supplierData.amount);
          break;
      }
      // Skipped if sendStringInt throws, so the loading state only appears after a request was
      // sent or no case matched.
      progressBar.setVisibility(View.VISIBLE);
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(getString(R.string.buychip_getquantity_loading));
    } catch (JSONException e) {
      Logger.error(this.getClass().getName(),
          "Error@requestPurchaseQuantity:" + e.getMessage(), e);
    }

    // new Handler() binds to the looper of the thread running onCreate, which is the UI thread.
    billingListener = new BillingListener(this, new Handler());
    billingService = new BillingService();
    billingService.setContext(this);

    // Check if billing is supported.
    ResponseHandler.register(billingListener);
    // The support check runs only in Play Store builds, but the service is created either way, and
    // onDestroy unbinds it in every build.
    if (AppConfig.playStoreBuild) {
      billingService.checkBillingSupported("inapp");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // unbind runs first, so if it throws, the catch swallows the error and both receivers stay
    // registered.
    try {
      billingService.unbind();

      unregisterReceiver(sentReceiver);
      unregisterReceiver(deliveredReceiver);
    } catch (Exception e) {
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    ResponseHandler.register(billingListener);
  }

  @Override
  protected void onStop() {
    super.onStop();
    ResponseHandler.unregister();
  }

  @Override
  public void finish() {
    super.finish();
    // The slide-out animation also plays when onActivityResult closes the screen.
    overridePendingTransition(R.anim.android_push_left_in,
        R.anim.android_push_right_out);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 0 with RESULT_OK passes success back to the caller and closes this screen;
    // other codes and results are ignored.
    switch (requestCode) {
      case 0: {
        if (resultCode == RESULT_OK) {
          setResult(RESULT_OK);
          finish();
        }
        break;
      }
    }
  }

  @Override
  public final void applyBackground() {
    // Catching OutOfMemoryError leaves the default background if the bitmap cannot be decoded; the
    // NullPointerException covers a missing root view.
    try {
      findViewById(R.id.activity_root).setBackgroundResource(
          R.drawable.bg_buychip);
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onSocketMessage(final ServerResponse response)
      throws JSONException {
    super.onSocketMessage(response);

    // Posted for every response, before any command check.
    mainHandler.post(new LoadErrorUpdater(this, response));

    // Only BUY_CHIP with code 2 is parsed. Each element is an array of an int id followed by three
    // strings, and the id becomes a String through "" + int.
    if (StringUtils.isEqual(response.command, Commands.BUY_CHIP)) {
      switch (response.code) {
        case 2: { // List package
          final JSONArray jsonArray = response.getJSONArray("ok");
          final ArrayList<ChipsProduct> listPackage = new ArrayList<ChipsProduct>();
          final int count = jsonArray.length();
          JSONArray jsonArrayChild = null;

          for (int i = 0; i < count; i++) {
            jsonArrayChild = jsonArray.getJSONArray(i);

            final ChipsProduct product = new ChipsProduct(""
                + jsonArrayChild.getInt(0), jsonArrayChild.getString(1),
                jsonArrayChild.getString(2), jsonArrayChild.getString(3));
            product.kind = 0;
            listPackage.add(product);
            // The count field carries a drawable resource id chosen by list position, not a
            // quantity.
            product.count = getChipDrawable(i);

          }

          // Parsing and paging run on the calling thread; only the view update is posted.
          showPages(listPackage);

          break;
        }

        default:
          break;
      }
    }
  }

  /**
   * Splits the list into pages of eight. Example: 17 items give 17/8 = 2 pages plus 1 for the
   * remainder, so 3 pages holding items 0-7, 8-15 and 16. An empty list still gives one empty
   * page.
   */
  void showPages(ArrayList<ChipsProduct> allProducts) {
    int countPage = allProducts.size() / 8;
    if (allProducts.size() % 8 != 0) countPage++;
    if (allProducts.size() < 8) countPage = 1;
    ArrayList<ArrayList<ChipsProduct>> list2D =
        new ArrayList<ArrayList<ChipsProduct>>();
    for (int i = 0; i < countPage; i++) {
      ArrayList<ChipsProduct> listChild = new ArrayList<ChipsProduct>();
      int maxLimit = (i + 1) * 8;
      if (maxLimit > allProducts.size()) maxLimit = allProducts.size();
      for (int j = i * 8; j < maxLimit; j++) {
        listChild.add(allProducts.get(j));
      }
      list2D.add(listChild);
    }

    // ListRefresher receives the finished list of pages and runs on mainHandler.
    mainHandler.post(new ListRefresher(this, list2D));

  }

  /**
   * Replaces the adapter on every call. All pages share one ItemClickHandler2, and the indicator
   * count is set to the page count.
   */
  static void setupPages(BuyChipSelectAmountActivity activity,
      ArrayList<ArrayList<ChipsProduct>> pages) {
    activity.pagerAdapter = new ChipPagerAdapter(activity.getApplicationContext());
    final ItemClickHandler2 itemListener = new ItemClickHandler2(activity);
    final int count = pages.size();
    for (int i = 0; i < count; i++) {
      final ChipPageView page =
          new ChipPageView(activity.getApplicationContext(), itemListener);
      page.setItems(pages.get(i));
      activity.pagerAdapter.addPage(page);
    }
    activity.chipPager.setAdapter(activity.pagerAdapter);
    activity.pagerIndicator.setPageCount(pages.size());
  }

  static void setupListeners(BuyChipSelectAmountActivity activity) {
    activity.chipPager.setOnPageChangeListener(new AmountPageChangeListener(activity));
    activity.homeButton.setOnClickListener(new AmountCloseClickListener(activity));
  }

  /**
   * The display name must contain '-', or indexOf returns -1 and substring throws. Example: "10
   * chips - 20$" gives "10 chips" and "20".
   */
  static void showSmsConfirmDialog(BuyChipSelectAmountActivity activity, ChipsProduct product) {
    final DialogBuilder dialogBuilder = new DialogBuilder(activity);
    final String label = product.getDisplayName(activity.getApplicationContext());
    final int dashIndex = label.indexOf('-');
    final String beforeDash = label.substring(0, dashIndex).trim();
    // A trailing currency sign is cut off.
    final String afterDash = label.substring(dashIndex + 1,
        label.contains("$") ? label.length() - 1 : label.length()).trim();
    // price fills the first format slot; openSmsComposer also uses price as the SMS recipient.
    dialogBuilder.setMessage(activity.getString(R.string.mwork_confirm_pay_to_smspayment,
        product.price, beforeDash, afterDash));
    dialogBuilder.setPositiveButton(activity.getString(R.string.general_accept),
        new AmountConfirmClickListener(activity, product));
    dialogBuilder.setNegativeButton(activity.getString(R.string.general_cancel),
        new AmountDismissClickListener(activity));
    dialogBuilder.create().show();
  }

  static void openSmsComposer(BuyChipSelectAmountActivity activity, ChipsProduct product) {
    // The SMS body (currency) is changed in place, so a second call on the same product adds the
    // account again. In TVA format the first 3 characters are replaced and the body must be at
    // least 3 long.
    // For example, "ABC 123" becomes "TVA  123@@" plus the account id.
    if (AppConfig.tvaSmsFormat) {
      product.currency =
          "TVA " + product.currency.substring(3) + "@@" + activity.app.getAccountId();
    } else if (AppConfig.appendAccountToSms || AppConfig.appendAccountToSmsExtra) {
      // This branch also changes the body in place, appending a space and the user's name.
      product.currency = product.currency + " " + activity.app.getUserInfo().name;
    }
    try {
      // If no installed app handles this VIEW intent, startActivity throws; the catch then runs
      // SmsComposeErrorTask on the UI thread.
      final Intent intent = new Intent("android.intent.action.VIEW");
      intent.setType("vnd.android-dir/mms-sms");
      intent.putExtra("address", product.price);
      intent.putExtra("sms_body", product.currency);
      activity.startActivity(intent);
    } catch (Exception e) {
      activity.runOnUiThread(new SmsComposeErrorTask(activity));
    }
  }

  /**
   * Positions 0-6 get their own image; 7 and above, and negative values, all share getchip_7.
   */
  static int getChipDrawable(int i) {
    switch (i) {
      case 0:
        return R.drawable.getchip_0;
      case 1:
        return R.drawable.getchip_1;
      case 2:
        return R.drawable.getchip_2;
      case 3:
        return R.drawable.getchip_3;
      case 4:
        return R.drawable.getchip_4;
      case 5:
        return R.drawable.getchip_5;
      case 6:
        return R.drawable.getchip_6;
      default:
        return R.drawable.getchip_7;
    }
  }

  @Override
  public final void onArrayReceived(final JSONArray jsonArray) {

  }

  /**
   * The dialog cannot be cancelled, so it closes only through its OK button.
   */
  private Dialog createErrorDialog(int _titleId, int _messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(_titleId).setIcon(android.R.drawable.stat_sys_warning)
        .setMessage(_messageId).setCancelable(false)
        .setPositiveButton(android.R.string.ok, new NoOpDialogClickListener(this));

    return builder.create();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    switch (id) {
      case 1:
        dialog =
            createErrorDialog(R.string.cannot_connect_title,
                R.string.cannot_connect_message);
        break;
      case 2:
        dialog =
            createErrorDialog(R.string.billing_not_supported_title,
                R.string.billing_not_supported_message);
        break;
    }
    return dialog;
  }

  @Override
  public final void onArrayUpdate(final JSONArray jsonArray) {

  }

  @Override
  protected final void setupContent() {
    // When this runs after onCreate, it replaces the product display name with the fixed title.
    titleView.setText(R.string.buychip_title);

  }

}
