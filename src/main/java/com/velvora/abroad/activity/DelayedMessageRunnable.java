package com.velvora.abroad.activity;

/**
 * The total delay before message 0 is about maxShown × 160 ms. With 5 that is a 160 ms sleep
 * plus a 640 ms delay, 800 ms in all.
 */
class DelayedMessageRunnable implements Runnable {

  final MatchInfoActivity activity;

  DelayedMessageRunnable(MatchInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(160);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    activity.handler.sendEmptyMessageDelayed(0, (activity.maxShown * 160) - 160);
  }
}
