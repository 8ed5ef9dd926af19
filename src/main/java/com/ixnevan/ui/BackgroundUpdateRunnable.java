package com.ixnevan.ui;

/**
 * Apply background update runnable.
 */
final class BackgroundUpdateRunnable implements Runnable {
    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;

    /**
     * VIP flag.
     */
    final int isVip;

    /**
     * Create with parameters.
     *
     * @param ga  activity
     * @param vip VIP flag
     */
    BackgroundUpdateRunnable(BaseActivityBeforeLogin ga, int vip) {
        super();
        this.activity = ga;
        this.isVip = vip;
    }

    /**
     * Only isVip == 1 selects the VIP background, and any other value gets the normal one. The
     * current layout must contain activity_root.
     */
    @Override
    public final void run() {
        /** Background update. */
        this.activity.findViewById(R.id.activity_root).setBackgroundResource(this.isVip == 1 ?
                R.drawable.bg_home_vip_new : R.drawable.bg_home_new);
    }
}
