/*
 * Moves a ConvenientBanner's pager forward one page, then reschedules the banner's task after
 * turningInterval while autoTurning stays true. The weak reference keeps a pending task from
 * holding the banner alive; a cleared reference or null pager ends the loop.
 */
package com.velvora.abroad.convenientbanner;

import java.lang.ref.WeakReference;

class AutoScrollTask implements Runnable {
    private final WeakReference<ConvenientBanner> bannerRef;

    AutoScrollTask(ConvenientBanner banner) {
        this.bannerRef = new WeakReference<ConvenientBanner>(banner);
    }

    @Override
    public void run() {
        ConvenientBanner banner = this.bannerRef.get();
        if (banner != null && banner.viewPager != null && banner.autoTurning) {
            int next = banner.viewPager.getCurrentItem() + 1;
            banner.viewPager.setCurrentItem(next);
            banner.postDelayed(banner.autoScrollTask, banner.turningInterval);
        }
    }
}
