package app.export;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ixlevik.travelexpensemanager.utils.AppOpenManager;

/**
 * Full-screen content callback that keeps the app open ad state of an {@link AppOpenManager} up to
 * date.
 */
public class AppOpenCallback extends FullScreenContentCallback {
  /** The {@link AppOpenManager} which this callback is registered to. */
  public final AppOpenManager appOpenManager;

  /**
   * Holds the manager so dismissal can clear its ad and request the next one.
   */
  public AppOpenCallback(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  /** Called when the app open ad is shown. */
  @Override
  public void onAdShowedFullScreenContent() {
    // Static flag, so it is shared by every manager instance rather than tied to this one.
    AppOpenManager.isShowingAd = true;
  }

  /** Called when an app open ad has dismissed full screen content. */
  @Override
  public void onAdDismissedFullScreenContent(){
    // Drop the shown ad and load a new one.
    appOpenManager.appOpenAd = null;
    // Cleared before fetching so the next ad can be shown once loaded.
    AppOpenManager.isShowingAd = false;
    appOpenManager.fetchAd();
  }


}
