package com.ixnevan.vip;

import com.ixnevan.ui.HomeActivity;

/**
 * The home screen while the app runs in VIP mode (AppConfig.vipMode). It is the ordinary home
 * screen; the VIP look comes from the app's VIP flag (BaseActivity.applyBackground).
 */
public class VipHomeActivity extends HomeActivity {
}
