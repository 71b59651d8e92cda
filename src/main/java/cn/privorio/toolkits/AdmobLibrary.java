/*
 * Wraps the Google Mobile Ads SDK for a Cocos2d-x game activity, keeping one anchored adaptive
 * banner, an interstitial, two rewarded units and an app open ad in static fields shared by every
 * caller. initData stores the activity and the banner container, then SDK initialization runs on a
 * new thread. Once any adapter reports READY, it starts loads for the interstitial, rewarded,
 * banner and app open ads. SDK and view work is posted to the UI thread with runOnUiThread, and
 * results reach game code through the native methods, posted to the GL thread with runOnGLThread.
 * Each ad type has its own in-flight and loaded flags so repeated requests are skipped, and failed
 * banner, interstitial and app open loads can retry after 1000 ms on a fallback unit id.
 */
package cn.privorio.toolkits;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cocos2dx.cpp.AppActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every member is static, so there is one ad state per process. Most public methods return early
 * until initData has set mAppActivity and initialization has set isAdmobInitFinish.
 */
public class AdmobLibrary {
    /**
     * The banner view is torn down when m_BannerLoadTimes goes above this value, which happens on
     * the sixth consecutive failure.
     */
    private static int MAX_LOAD_BANNER_TRY_TIMES = 5;
    /**
     * requestFullAds refuses to start once m_FullTotalFailTimes reaches this value. A successful
     * interstitial load resets the count to 0.
     */
    private static int MAX_FULL_TOTAL_FAIL_TIMES = 5;
    /**
     * Horizontal gravity that setBannerIsTop and setHorizontalAlignment combine with TOP or
     * BOTTOM. A freshly created banner uses CENTER_HORIZONTAL directly instead.
     */
    private static int m_HorizontalPos = Gravity.CENTER_HORIZONTAL;
    private static FrameLayout m_frameTarget = null;
    private static AdView mBannerAdView = null;
    /**
     * Stored even before a banner exists and applied in onAdLoaded, so a setBannerVisible call
     * made before loading still takes effect when the banner arrives.
     */
    private static boolean m_bannerVisible = false;
    /**
     * Like m_bannerVisible, this is recorded first and read later when the banner loads or when
     * the layout is rebuilt.
     */
    private static boolean m_isBannerAtTop = false;
    private static FrameLayout.LayoutParams m_layoutInfo = null;
    /**
     * Pixel height of the loaded banner. It stays 0 until the first onAdLoaded.
     */
    private static float m_BannerHeight = 0;
    private static AppActivity mAppActivity = null;
    private static InterstitialAd m_InterstitialAd = null;
    private static boolean m_isFullAdLoaded = false;
    /**
     * Set on the first successful banner load and not cleared anywhere in this class, so the
     * layout and onBannerShow block in onAdLoaded runs once per process.
     */
    private static boolean m_isBannerLoaded = false;
    /**
     * In-flight flags. Each is set before its load starts and cleared when the load finishes, so
     * overlapping calls do not start a second load of the same unit.
     */
    private static boolean isRequestFirstVideoAdsLoad = false;
    private static boolean isRequestSecondVideoAdsLoad = false;
    private static boolean isRequestFullAdsLoad = false;
    private static boolean isBannerRequested = false;

    private static boolean isRequestNativeFinish = false;

    /**
     * Once true, later banner loads use mSecondBannerId. Nothing in this class sets it back to
     * false.
     */
    private static boolean m_isSecondaryBannerUsed = false;
    private static boolean m_isSecondaryFullUsed = false;

    private static boolean isRequestNativeAdsLoad = false;
    private static FrameLayout.LayoutParams m_NativeLayoutInfo = null;
    private static String mNativeUnitId = "";
    private static boolean m_NativeVisible = false;
    private static int m_NativeGravityTag = 0;
    private static float m_NativeHeight = 0.0f;
    private static float m_PhoneHeight = 0.0f;

    private static String mFirstVideoId = "";
    private static String mSecondVideoId = "";
    private static String mFirstBannerId = "";
    private static String mSecondBannerId = "";
    private static String mFirstFullId = "";
    private static String mSecondFullId = "";

    private static RewardedAd mFirstVideoAds;
    private static RewardedAd mSecondVideoAds;
    /**
     * Loaded flags for the two rewarded units. Each is set in its onAdLoaded and cleared when that
     * unit's show starts.
     */
    private static boolean mIsFirstVideoAdsLoaded;
    private static boolean mIsSecondVideoAdsLoaded;
    /**
     * Shared by both rewarded units. It is reset to false when a show starts, set to true by the
     * reward listener, and read on dismissal to choose the native callback.
     */
    private static boolean mIsVideoAdsWatched;
    private static boolean mIsStartFirstWatchVideo = true;
    /**
     * Becomes true once any adapter reports READY. Request, lifecycle and banner layout methods
     * return early while it is false.
     */
    private static boolean isAdmobInitFinish = false;
    /**
     * showOpenAd reads this and isShowingRewardedAd so that an app open ad is not shown over
     * another full-screen ad.
     */
    private static boolean isShowingInterstitialAd;

    private static boolean isShowingRewardedAd;

    /**
     * The native callbacks are implemented by the game's native code. This class posts every call
     * to them through runOnGLThread.
     */
    public static native void onRewardedAdViewed();

    public static native void onRewardedAdCanceled();

    public static native void onInterstitialClosed();

    public static native void onInterstitialClickClosed();

    public static native void onRewardedAdLoadedFinish();

    public static native void onOpenAdLoaded();

    public static native void onBannerShow();

    /**
     * Stores the activity and banner container, sets the ad unit ids and starts the SDK.
     *
     * @param activity
     * @param bannerContainer
     */
    public static void initData(AppActivity activity, FrameLayout bannerContainer) {
        // These fields are assigned before initializeMobileAds because its background thread and
        // every later request read them.
        mAppActivity = activity;
        m_frameTarget = bannerContainer;
        // Secondary ids are used only after failures on the first unit. An empty secondary id
        // turns that fallback off.
        mFirstBannerId = "YOUR_BANNER_AD_UNIT_ID";
        mSecondBannerId = "YOUR_BANNER_AD_UNIT_ID";
        mFirstFullId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        mSecondFullId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        mFirstVideoId = "YOUR_FIRST_REWARDED_AD_UNIT_ID";
        mSecondVideoId = "YOUR_SECOND_REWARDED_AD_UNIT_ID";

        initializeMobileAds();
    }

    /**
     * Initializes the Mobile Ads SDK and requests all ad types once an adapter is ready.
     */
    private static void initializeMobileAds() {
        if (mAppActivity == null) return;
        // Initialization runs on a separate thread, so initData returns at once. All first
        // requests are started later from the completion listener.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(mAppActivity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        // A single adapter in the READY state is enough, and the loop stops at the
                        // first one found.
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            if (status.getInitializationState() == AdapterStatus.State.READY) {
                                isAdmobInitFinish = true;
                                break;
                            }
                        }
                        Log.d("Hello MobileAds", "MobileAds onInitializationComplete:" + isAdmobInitFinish);

                        // If no adapter is ready, nothing is requested and isAdmobInitFinish stays
                        // false. Every later public request method then returns early, and this
                        // class does not retry initialization itself.
                        if (isAdmobInitFinish == false) return;

                        // Start order: the interstitial load is posted at once, the rewarded loads
                        // follow after 500 and 1500 ms timers, the banner is posted to the UI
                        // thread, and the app open fetch comes last.
                        requestFullAds();
                        requestRewardedAds();
                        requestBannerAds();

                        fetchAd();
                    }
                });
            }
        });
        thread.start();
    }

    public static void requestBannerAds() {
        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false) return;
        if (isBannerRequested) return;

        // Device exclusions apply only on API 19 (KITKAT), API 23 (M) and API 27 (O_MR1), each
        // with its own list. On every other version, no device is skipped.
        final int osVersion = Build.VERSION.SDK_INT;
        if (osVersion == Build.VERSION_CODES.KITKAT) {
            if (isExcludedDevice()) return;
        }
        if (osVersion == Build.VERSION_CODES.M) {
            if (isLe2Phone()) return;
        }
        if (osVersion == Build.VERSION_CODES.O_MR1) {
            if (isNewExcludedDevice()) return;
        }

        // Both tests check for an empty id. Returning here, before isBannerRequested is set, lets
        // a later call try again.
        if (mFirstBannerId.equals("") || mFirstBannerId.isEmpty()) return;

        // The flag is set before posting and is never cleared here, so requestBannerAds starts at
        // most one request chain. Later reloads come only from delayRequestBannerAd.
        isBannerRequested = true;
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                impRequestBannerAd();
            }
        });
    }

    /**
     * Schedules one banner reload after 1000 ms on a new Timer. The task runs on the timer's
     * background thread, so the view work is handed to the UI thread.
     */
    private static void delayRequestBannerAd() {
        if (mAppActivity == null) return;
        Timer localTimer = new Timer();
        localTimer.schedule(new TimerTask() {
            public void run() {
                mAppActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        impRequestBannerAd();
                    }
                });
            }
        }, 1000L);
    }

    /**
     * Consecutive banner load failures, counted across unit switches and reset to 0 by any
     * successful load.
     */
    private static int m_BannerLoadTimes = 0;

    /**
     * Replaces any existing banner view with a new one and loads it, hidden until loaded.
     */
    private static void impRequestBannerAd() {
        // This creates and attaches views, so it must run on the UI thread. Every caller posts it
        // there.
        Log.e("Hello Banner", "start load banner! " + "isFirstBanner:" + !m_isSecondaryBannerUsed);
        if (mAppActivity == null) return;

        // The listener is removed before the old view is destroyed, so a late callback from the
        // old view cannot act on the replacement stored in mBannerAdView.
        if (mBannerAdView != null) {
            mBannerAdView.setAdListener(null);
            m_frameTarget.removeView(mBannerAdView);
            mBannerAdView.destroy();
            mBannerAdView = null;
        }

        mBannerAdView = new AdView(mAppActivity);
        // The unit is chosen from m_isSecondaryBannerUsed. That flag is read only when a new view
        // is built, so the switch happens on the reload scheduled after a failure.
        mBannerAdView.setAdUnitId(m_isSecondaryBannerUsed ? mSecondBannerId : mFirstBannerId);
        // Width comes from the current display in dp; see getAdSize.
        mBannerAdView.setAdSize(getAdSize());

        m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The view starts at bottom center. setBannerIsTop and setHorizontalAlignment later
        // replace the gravity with m_HorizontalPos combined with one vertical side.
        m_layoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        mBannerAdView.setLayoutParams(m_layoutInfo);

        m_frameTarget.addView(mBannerAdView);

        // INVISIBLE hides the view but keeps its layout space while it loads. onAdLoaded then
        // switches it to VISIBLE or GONE according to m_bannerVisible.
        mBannerAdView.setVisibility(View.INVISIBLE);

        mBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int error = loadAdError.getCode();

                // Error codes not matched by the switch keep this default text in the log.
                String errorDescription = "??????";
                switch (error) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorDescription = "Internal error";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorDescription = "Invalid request";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorDescription = "Network Error";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorDescription = "No fill";
                        break;
                    default:
                }

                Log.e("Hello Banner", "banner onAdFailedToLoad->reason:" + errorDescription);

                // Switch to the secondary unit after repeated failures, give up after too many
                m_BannerLoadTimes++;
                // Worked trace with a secondary id set: the first failure leaves the count at 1.
                // The second failure sets m_isSecondaryBannerUsed and schedules one reload. The
                // count is not reset, so later failures on the secondary unit skip this branch and
                // only the limit check below applies.
                if (m_BannerLoadTimes >= 2 && !m_isSecondaryBannerUsed) {
                    if (!(mSecondBannerId.equals("") || mSecondBannerId.isEmpty())) {
                        m_isSecondaryBannerUsed = true;
                        delayRequestBannerAd();
                    }
                }
                // After the sixth consecutive failure the view is destroyed and mBannerAdView
                // becomes null. setBannerVisible and setBannerIsTop then return early, and only
                // impRequestBannerAd can build a new view.
                if (m_BannerLoadTimes > MAX_LOAD_BANNER_TRY_TIMES) {
                    if (mBannerAdView != null) {
                        mBannerAdView.setAdListener(null);
                        m_frameTarget.removeView(mBannerAdView);
                        mBannerAdView.destroy();
                        mBannerAdView = null;
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // A success clears the failure streak, so the secondary switch and the teardown
                // limit both count from 0 again.
                m_BannerLoadTimes = 0;
                if (m_isBannerLoaded == false) {
                    m_isBannerLoaded = true;
                    mAppActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Hello Banner", String.format("banner recv for unit id: %s !", mBannerAdView.getAdUnitId()));
                            // The vertical side from m_isBannerAtTop is ORed into the gravity set
                            // at creation before the view is shown or hidden.
                            if (m_layoutInfo != null) {
                                m_layoutInfo.gravity = m_layoutInfo.gravity | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                                mBannerAdView.setLayoutParams(m_layoutInfo);
                                mBannerAdView.setVisibility(m_bannerVisible ? View.VISIBLE : View.GONE);
                            }
                            // getHeightInPixels converts the adaptive size to pixels for this
                            // activity. getBannerHeight returns this value.
                            m_BannerHeight = mBannerAdView.getAdSize().getHeightInPixels(mAppActivity);
                            // onBannerShow is posted after m_BannerHeight has been assigned, so
                            // the height is already set when the native callback runs.
                            mAppActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    onBannerShow();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

        // loadAd is called only after the listener is attached, so no load callback is missed.
        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);
    }

    public static void requestFullAds() {
        Log.d("Hello Full", "requestFullAds");

        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false) return;
        if (isRequestFullAdsLoad) return;
        // The fail cap is checked here. The reload started from onAdDismissedFullScreenContent
        // calls impRequestFullAd directly and does not pass this check.
        if (m_FullTotalFailTimes >= MAX_FULL_TOTAL_FAIL_TIMES) {
            Log.i("Hello Full", "Match the full ads total fail times!");
            return;
        }

        final int osVersion = Build.VERSION.SDK_INT;
        if (osVersion == Build.VERSION_CODES.KITKAT) {
            if (isExcludedDevice()) return;
        }
        if (osVersion == Build.VERSION_CODES.M) {
            if (isLe2Phone()) return;
        }
        if (osVersion == Build.VERSION_CODES.O_MR1) {
            if (isNewExcludedDevice()) return;
        }

        // Skips while an interstitial is held and not yet shown. doShowFullAd clears this flag.
        if (m_isFullAdLoaded) return;
        if (mFirstBannerId.equals("") || mFirstBannerId.isEmpty()) return;

        // Each public request starts again from the first unit, whatever the previous round ended
        // on.
        m_isSecondaryFullUsed = false;
        // The flag is set before the load starts. It is cleared when the load succeeds or when the
        // last fallback fails.
        isRequestFullAdsLoad = true;
        Log.i("Hello Full", "doRequestFullAd");
        impRequestFullAd();
    }


    /**
     * Loads an interstitial ad, falling back to the secondary unit once on failure.
     */
    private static void impRequestFullAd() {
        if (mAppActivity == null) return;
        Log.d("Hello Full", "impRequestFullAd");
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                // The first unit is tried first. After the first unit fails, m_isSecondaryFullUsed
                // makes the retry use the second.
                InterstitialAd.load(mAppActivity, m_isSecondaryFullUsed ? mSecondFullId : mFirstFullId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                m_InterstitialAd = interstitialAd;
                                // A successful load resets the failed-round count, so the cap in
                                // requestFullAds applies only to consecutive failed rounds.
                                m_FullTotalFailTimes = 0;
                                m_isFullAdLoaded = true;
                                isRequestFullAdsLoad = false;
                                Log.d("Hello Full", "onAdLoaded");
                                // The content callback is attached as soon as the ad arrives, so
                                // show and dismiss events are tracked for this ad object.
                                m_InterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        isShowingInterstitialAd = true;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        isShowingInterstitialAd = false;

                                        if (mAppActivity != null) {
                                            // The native close callback runs first. Then
                                            // impRequestFullAd is called from the GL thread and
                                            // posts the next load to the UI thread, using the
                                            // first unit because doShowFullAd cleared
                                            // m_isSecondaryFullUsed.
                                            mAppActivity.runOnGLThread(new Runnable() {
                                                public void run() {
                                                    onInterstitialClickClosed();
                                                    impRequestFullAd();
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Handle the error
                                Log.i("Hello Full", "onAdFailedToLoad");
                                // Worked trace with a secondary id set: the first unit fails, the
                                // code switches units and retries after 1000 ms while the
                                // in-flight flag stays true. If the secondary unit also fails, the
                                // count rises by 1 and the flag clears. Either way, each failed
                                // round adds exactly 1, and after 5 such rounds requestFullAds
                                // stops.
                                m_isFullAdLoaded = false;
                                if (m_isSecondaryFullUsed) {
                                    m_FullTotalFailTimes++;
                                    isRequestFullAdsLoad = false;
                                }
                                if (m_isSecondaryFullUsed == false) {
                                    if (!(mSecondFullId.equals("") || mSecondFullId.isEmpty())) {
                                        m_isSecondaryFullUsed = true;
                                        Log.d("Hello Full", "change to secondary full unit ...");

                                        // A new Timer delays the retry by 1000 ms. Its task runs
                                        // off the UI thread and posts the reload back to it.
                                        Timer localTimer = new Timer();
                                        localTimer.schedule(new TimerTask() {
                                            public void run() {
                                                if (mAppActivity != null) {
                                                    mAppActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The old reference is dropped before retrying, so
                                                            // doShowFullAd finds no ad while the secondary load
                                                            // is pending.
                                                            m_InterstitialAd = null;
                                                            impRequestFullAd();
                                                        }
                                                    });
                                                }
                                            }
                                        }, 1000L);
                                    } else {
                                        m_FullTotalFailTimes++;
                                        isRequestFullAdsLoad = false;
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Tasks from every requestRewardedAds call queue on this single Timer. Because the field is
     * final and never cancelled in this class, it keeps accepting schedules for the life of the
     * process.
     */
    private static final Timer mRewardedAdsTimer = new Timer();

    /**
     * Requests both rewarded ad units with staggered delays, on one timer thread for all calls.
     */
    public static void requestRewardedAds() {
        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false) return;

        // Example: three quick calls schedule six tasks. Only the first task per unit gets past
        // the in-flight and loaded checks; the rest return at once.
        mRewardedAdsTimer.schedule(new TimerTask() {
            public void run() {
                mAppActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestFirstRewardedAds();
                    }
                });
            }
        },500L);

        mRewardedAdsTimer.schedule(new TimerTask() {
            public void run() {
                mAppActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestSecondRewardedAds();
                    }
                });
            }
        }, 1500L);
    }

    /**
     * Counts failed interstitial rounds. It is compared with MAX_FULL_TOTAL_FAIL_TIMES in
     * requestFullAds.
     */
    private static int m_FullTotalFailTimes = 0;

    private static void requestFirstRewardedAds() {

        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false) return;

        // Returns while a load for this unit is pending, so the 500 ms timer tasks from repeated
        // calls do not start parallel loads.
        if (isRequestFirstVideoAdsLoad) return;

        if (mIsFirstVideoAdsLoaded) return;

        Log.e("Hello Reward", "LoadFirstRewardedAd...");

        if (mFirstVideoId.equals("") || mFirstVideoId.isEmpty()) return;

        // The flag is set before posting, so a call arriving before the load is posted is refused.
        isRequestFirstVideoAdsLoad = true;

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The try catches exceptions thrown while building or starting the request. Load
                // errors that arrive later come through onAdFailedToLoad.
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(mAppActivity, mFirstVideoId, adRequest,
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Handle the error.
                                    Log.d("Hello Reward", adError.getMessage());
                                    // A failure only clears the in-flight flag. The next attempt
                                    // comes from isRewardedAdLoaded, showRewardedAd or the show
                                    // methods calling requestRewardedAds.
                                    isRequestFirstVideoAdsLoad = false;
                                }

                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    Log.d("Hello Reward", "+++onAdLoaded1+++");
                                    // The ad counts as ready from here until showFirstRewardedAds
                                    // clears the flag at show time.
                                    mIsFirstVideoAdsLoaded = true;
                                    isRequestFirstVideoAdsLoad = false;
                                    mFirstVideoAds = rewardedAd;
                                    mFirstVideoAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d("Hello Reward", "Ad was shown.");
                                            // Lets showOpenAd refuse to show while this rewarded
                                            // ad is on screen.
                                            isShowingRewardedAd = true;
                                        }

                                        // Only logs. The loaded flag was already cleared when the
                                        // show started, and no native callback is posted from
                                        // here.
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d("Hello Reward", "Ad failed to show.");
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            Log.d("Hello Reward", "Ad was dismissed.");
                                            isShowingRewardedAd = false;
                                            // The reward flag set during the show decides which
                                            // native callback fires. It is posted to the GL thread.
                                            postRewardedAdResult(mIsVideoAdsWatched);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tells the game, on the GL thread, whether the dismissed rewarded ad was watched.
     */
    private static void postRewardedAdResult(final boolean watched) {
        // The value is captured when the task is posted. A later show that resets
        // mIsVideoAdsWatched cannot change the result delivered for this dismissal.
        mAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (watched) {
                    onRewardedAdViewed();
                } else {
                    onRewardedAdCanceled();
                }
            }
        });
    }

    /**
     * Mirrors requestFirstRewardedAds for the second unit, with its own flags and ad object. Only
     * mIsVideoAdsWatched and isShowingRewardedAd are shared between the two units.
     */
    private static void requestSecondRewardedAds() {
        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false) return;

        if (isRequestSecondVideoAdsLoad) return;
        if (mIsSecondVideoAdsLoaded) return;

        Log.e("Hello Reward", "LoadSecondRewardedAd...");

        if (mSecondVideoId.equals("") || mSecondVideoId.isEmpty()) return;

        // Set before posting, as for the first unit, so overlapping calls are refused while this
        // load is pending.
        isRequestSecondVideoAdsLoad = true;

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(mAppActivity, mSecondVideoId, adRequest,
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Handle the error.
                                    Log.d("Hello Reward", adError.getMessage());
                                    isRequestSecondVideoAdsLoad = false;
                                }

                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    Log.d("Hello Reward", "+++onAdLoaded2+++");
                                    // Ready from here until showSecondRewardedAds clears the flag.
                                    mIsSecondVideoAdsLoaded = true;
                                    isRequestSecondVideoAdsLoad = false;
                                    mSecondVideoAds = rewardedAd;
                                    mSecondVideoAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d("Hello Reward", "Ad was shown.");
                                            // Read by showOpenAd while this ad is on screen.
                                            isShowingRewardedAd = true;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d("Hello Reward", "Ad failed to show.");
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            Log.d("Hello Reward", "Ad was dismissed.");
                                            // Same choice as for the first unit, but here
                                            // isShowingRewardedAd is cleared after the native
                                            // callback is posted, not before.
                                            postRewardedAdResult(mIsVideoAdsWatched);
                                            isShowingRewardedAd = false;
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns whether a rewarded ad is ready; also triggers loading of the missing unit.
     *
     * @return boolean
     */
    public static boolean isRewardedAdLoaded() {
        // A request is made while either unit is missing. Each unit's own checks then skip the
        // one that is ready.
        if (!mIsFirstVideoAdsLoaded || !mIsSecondVideoAdsLoaded) {
            // requestRewardedAds schedules both units, and each unit's own checks skip the one
            // that is already loaded or loading.
            requestRewardedAds();
        }

        // Example: the first unit is loaded and the second is not. A load is scheduled for the
        // second unit, and the method returns true because one ad is ready.
        return mIsFirstVideoAdsLoaded || mIsSecondVideoAdsLoaded;
    }

    /**
     * Shows the first loaded rewarded ad, or reports cancellation if none is ready.
     *
     * @param type
     */
    public static void showRewardedAd(String type) {
        if (mAppActivity == null) return;
        // Cleared before the show starts. The ad's onAdShowedFullScreenContent sets it back to
        // true once the ad is on screen.
        isShowingRewardedAd = false;

        // The first unit is preferred whenever both are loaded.
        if (mIsFirstVideoAdsLoaded) {
            showFirstRewardedAds(type);
        } else if (mIsSecondVideoAdsLoaded) {
            showSecondRewardedAds(type);
        } else {
            // With nothing loaded, the game is told the ad was cancelled, and new loads are
            // scheduled from the GL thread.
            mAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdCanceled();
                    requestRewardedAds();
                }
            });
        }
    }

    private static void showFirstRewardedAds(String type) {
        if (mAppActivity == null) return;
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFirstVideoAds != null) {
                    // The loaded flag is cleared before showing, so a second showRewardedAd call
                    // goes to the other unit or reports cancellation instead of reusing this ad.
                    mIsFirstVideoAdsLoaded = false;
                    // Reset before every show, so a reward from an earlier show cannot count for
                    // this one.
                    mIsVideoAdsWatched = false;
                    try {
                        Log.e("Hello Reward", "showFirstRewardedAds!");

                        mFirstVideoAds.show(mAppActivity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d("loadRewardedVideoAd", "The user earned the reward.");
                                // Set only when the SDK reports the reward. The dismissal callback
                                // reads it to choose between onRewardedAdViewed and
                                // onRewardedAdCanceled.
                                mIsVideoAdsWatched = true;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // The flag said loaded but no ad object exists. The flags are reset so a fresh
                    // load can start, and cancellation is reported.
                    mIsVideoAdsWatched = false;
                    mIsFirstVideoAdsLoaded = false;
                    isRequestFirstVideoAdsLoad = false;
                    mAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onRewardedAdCanceled();
                        }
                    });
                    requestRewardedAds();
                }

            }
        });
    }

    /**
     * Same flow as showFirstRewardedAds, applied to the second unit's ad and flags.
     */
    private static void showSecondRewardedAds(String type) {
        if (mAppActivity == null) return;
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSecondVideoAds != null) {
                    // Cleared before showing, so this ad is not offered again by showRewardedAd.
                    mIsSecondVideoAdsLoaded = false;
                    mIsVideoAdsWatched = false;
                    try {
                        Log.e("Hello Reward", "showSecondRewardedAds!");

                        mSecondVideoAds.show(mAppActivity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                mIsVideoAdsWatched = true;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Resets the second unit's state when no ad object is held, reports
                    // cancellation and schedules reloads.
                    mIsVideoAdsWatched = false;
                    mIsSecondVideoAdsLoaded = false;
                    isRequestSecondVideoAdsLoad = false;
                    mAppActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onRewardedAdCanceled();
                        }
                    });
                    requestRewardedAds();
                }

            }
        });
    }

    /**
     * Applies the given params only after a banner layout has been built and a view exists.
     * Otherwise it does nothing.
     */
    private static void updateLayout(FrameLayout.LayoutParams params) {
        if (mAppActivity == null) return;
        if (m_layoutInfo == null) return;

        if (mBannerAdView != null) {
            mBannerAdView.setLayoutParams(params);
        }
    }

    public static void onPause() {
        if (!isAdmobInitFinish) return;

        // Forwards the activity pause to the banner view. Full-screen ads are not touched.
        if (mBannerAdView != null)
            mBannerAdView.pause();
    }

    public static void onResume() {
        if (!isAdmobInitFinish) return;

        if (mBannerAdView != null)
            mBannerAdView.resume();
    }

    /**
     * Releases only the banner view and the interstitial reference. The rewarded and app open ads
     * keep their references.
     */
    public static void onDestroy() {
        if (!isAdmobInitFinish) return;

        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }

        if (m_InterstitialAd != null)
            m_InterstitialAd = null;

    }


    public static float getBannerHeight() {
        // Returns 0 until initialization has finished and a banner has been requested. After that
        // it returns m_BannerHeight, which is itself 0 until the first load.
        if (isAdmobInitFinish == true && isBannerRequested == true) {
            Log.i("Hello Banner", "BannerHeight = " + m_BannerHeight);
            return m_BannerHeight;
        } else {
            return 0;
        }
    }

    public static void setBannerIsTop(boolean isTop) {
        // Stored before the guards, so a call made before the banner exists is applied when it
        // loads.
        m_isBannerAtTop = isTop;
        Log.d("Hello", "setBannerIsTop: " + m_isBannerAtTop);
        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false || isBannerRequested == false) return;
        if (mBannerAdView == null) return;
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The gravity is rebuilt from scratch. Example: with m_HorizontalPos LEFT and
                // isTop true it becomes LEFT|TOP, replacing the bottom-center value set at
                // creation.
                m_layoutInfo.gravity = m_HorizontalPos | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(m_layoutInfo);
            }
        });
    }

    public static boolean getBannerIsTop() {
        if (isAdmobInitFinish == true && isBannerRequested == true) {
            return m_isBannerAtTop;
        } else {
            return false;
        }
    }

    public static void setBannerVisible(boolean isVisible) {
        Log.d("banner", isVisible ? "show" : "hide");
        // Stored before the guards, so onAdLoaded can apply it to a banner that has not loaded
        // yet.
        m_bannerVisible = isVisible;
        if (mAppActivity == null) return;
        if (!isAdmobInitFinish || !isBannerRequested) return;
        if (mBannerAdView == null) return;

        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Checked again because the banner may be destroyed between posting this task and
                // running it.
                if (mBannerAdView != null) {
                    if (!m_bannerVisible) {
                        // Any running animation is cleared before the view is set to GONE.
                        mBannerAdView.clearAnimation();
                    }
                    mBannerAdView.setVisibility(m_bannerVisible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Maps 0 to LEFT, 1 to CENTER, 2 to RIGHT and 3 to FILL_HORIZONTAL. Any other value keeps the
     * previous horizontal position, and the gravity is rebuilt with it.
     */
    public static void setHorizontalAlignment(final int pos) {
        if (mAppActivity == null) return;
        if (isAdmobInitFinish == false || isBannerRequested == false) return;
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                switch (pos) {
                    case 1:
                        m_HorizontalPos = Gravity.CENTER;
                        break;
                    case 2:
                        m_HorizontalPos = Gravity.RIGHT;
                        break;
                    case 3:
                        m_HorizontalPos = Gravity.FILL_HORIZONTAL;
                        break;
                    case 0:
                        // Case 0 is the last label, so control leaves the switch after it. It also
                        // applies the layout once before the gravity below is rebuilt.
                        m_HorizontalPos = Gravity.LEFT;
                        updateLayout(m_layoutInfo);
                }

                // The vertical side is taken again from m_isBannerAtTop, so alignment and
                // top/bottom placement stay combined.
                m_layoutInfo.gravity = m_HorizontalPos | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(m_layoutInfo);
            }

        });

    }

    /**
     * Returns whether an interstitial ad is loaded.
     *
     * @return boolean
     */
    public static boolean isFullAdLoaded() {
        // Reports the flag alone. It is set by a successful load and cleared by doShowFullAd or a
        // failed load.
        return m_isFullAdLoaded;
    }

    /**
     * Devices on which no ads are requested.
     *
     * @return boolean
     */
    private static boolean isExcludedDevice() {
        boolean result = false;
        // Consulted only on API 19, by the banner and interstitial requests.
        String[] excludedDevices = {"galaxy tab4 7.0", "galaxy core", "galaxy core 2", "galaxy grand2", "tab 2 a7-30hc", "galaxy note 8.0", "l90", "galaxy note2", "galaxy ace4", "galaxy tab3v 7.0", "chc-u23", "galaxy s4 mini", "mediapad", "galaxy tab3 7.0", "l20"};
        // Build.DEVICE is lowercased, and the entries are stored in lowercase, so the substring
        // test below ignores case.
        String currentDeviceName = Build.DEVICE.toLowerCase();

        for (int i = 0; i < excludedDevices.length; i++) {
            // An entry matches when the lowercased Build.DEVICE string contains it.
            if (currentDeviceName.contains(excludedDevices[i])) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean isLe2Phone() {
        boolean result = false;
        // Consulted only on API 23. Like isExcludedDevice, it matches when the lowercased device
        // name contains an entry.
        String[] excludedDevices = {"le_x2_na", "le_s2_ww", "le_zl1", "le_zl0", "le_x2"};
        String currentDeviceName = Build.DEVICE.toLowerCase();

        for (int i = 0; i < excludedDevices.length; i++) {
            if (currentDeviceName.contains(excludedDevices[i])) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean isNewExcludedDevice() {
        boolean result = false;
        try {
            String currentDeviceName = Build.DEVICE.toLowerCase();
            Log.e("Hello Banner and Full", currentDeviceName);

            // Unlike the two lists above, this is an exact, case-insensitive match of the whole
            // device name. It is consulted only on API 27.
            if (currentDeviceName.equalsIgnoreCase("1816") ||
                    currentDeviceName.equalsIgnoreCase("1820") ||
                    currentDeviceName.equalsIgnoreCase("1812") ||
                    currentDeviceName.equalsIgnoreCase("1801") ||
                    currentDeviceName.equalsIgnoreCase("1724") ||
                    currentDeviceName.equalsIgnoreCase("ZB500KL")) {
                result = true;
            }
        } catch (Exception exp) {
            exp.getStackTrace();
        }
        return result;
    }

    /**
     * Shows the loaded interstitial ad and resets the request state.
     */
    public static void doShowFullAd() {
        // The show is posted only when an ad object is held. The flags below are reset either way.
        if (m_InterstitialAd != null) {
            Log.d("Hello Full", "doShowFullAd");
            mAppActivity.runOnUiThread(new Runnable() {

                public void run() {
                    // Cleared before showing. onAdShowedFullScreenContent sets it to true once the
                    // ad is on screen.
                    isShowingInterstitialAd = false;
                    m_InterstitialAd.show(mAppActivity);
                }

            });
        }
        // With these flags cleared, requestFullAds can start a new round from the first unit.
        // Without a request, the next load comes from the dismissal callback.
        m_isFullAdLoaded = false;
        m_isSecondaryFullUsed = false;
        isRequestFullAdsLoad = false;
    }

    private static AdSize getAdSize() {
        Display display = mAppActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is converted from pixels to dp, with the fraction truncated. Example: 1080 px
        // at density 2.75 gives 392.7, cast to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mAppActivity, adWidth);
    }


    /**
     * Index into AD_UNIT_ID. It is raised by failed loads and reset to 0 after a show or a refused
     * show, and fetchAd clamps values above 2 to 2.
     */
    private static int openAdUnitIndex = 0;
    /**
     * Indexed by openAdUnitIndex, in order 0, 1, 2, as fallbacks for the app open ad.
     */
    private static final String[] AD_UNIT_ID = {
            "YOUR_APP_OPEN_AD_UNIT_ID",
            "YOUR_APP_OPEN_AD_UNIT_ID",
            "YOUR_APP_OPEN_AD_UNIT_ID"};

    /**
     * Time of the last accepted showOpenAd call. Starting at 0 lets the first call pass the 2000
     * ms check.
     */
    private static long openTime = 0;
    /**
     * True only while an app open ad is on screen, between the showed and dismissed callbacks.
     */
    private static boolean isShowingAd = false;
    /**
     * Set on a load and not reset in this class, so after the first load isOpenAdReady depends on
     * isAdAvailable alone.
     */
    private static boolean openAdLoaded = false;

    public static boolean isOpenAdReady() {
        // The loaded ad counts only while it is still held and fresh.
        return openAdLoaded && isAdAvailable();
    }

    public static void showOpenAd() {
        Log.e("openAd", "showAdIfAvailable: ");

        // Calls within 2000 ms of openTime, the last call that got past the checks below, are
        // ignored.
        if (System.currentTimeMillis() - openTime < 2000) {
            return;
        }

        // These returns come before openTime is updated, so a call refused here does not start the
        // 2000 ms window.
        if (isShowingRewardedAd == true) {
            Log.e("openAd", "isShowingRewardedAd==true");
            return;
        }

        if (isShowingInterstitialAd == true) {
            Log.e("openAd", "isShowingInterstitialAd==true");
            return;
        }

        if (mAppActivity == null) return;
        // Recorded only after every guard has passed, so only calls that reach the UI task count
        // for the debounce.
        openTime = System.currentTimeMillis();

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no fresh ad exists or one is already showing, the reference is dropped and
                // a new fetch starts. This runs on the UI thread, so the load task that fetchAd
                // posts runs after this task ends and reads openAdUnitIndex as 0.
                if (isShowingAd || !isAdAvailable()) {
                    Log.d("openAd", "Can not show ad.");
                    appOpenAd = null;
                    fetchAd();
                    openAdUnitIndex = 0;
                    return;
                }
                Log.d("openAd", "Will show ad.");
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("openAd", "onAdDismissedFullScreenContent");
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                // Clearing isShowingAd and dropping the ad before fetchAd lets
                                // isAdAvailable return false, so the fetch is not skipped.
                                isShowingAd = false;
                                fetchAd();
                                openAdUnitIndex = 0;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("openAd", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                isShowingAd = true;
                                Log.d("openAd", "onAdShowedFullScreenContent");
                            }
                        };
                // The callback is attached before show so the showed and dismissed events are
                // caught.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(mAppActivity);
            }
        });
    }

    /**
     * Replaced on every fetchAd. The UI task reads this field when it runs, so two fetchAd calls
     * made before it runs both load with the latest callback.
     */
    private static AppOpenAd.AppOpenAdLoadCallback mLoadCallback;

    public static void fetchAd() {
        // Skips the fetch while an ad under four hours old is held.
        if (isAdAvailable()) {
            Log.d("openAd", "isAdAvailable return");
            return;
        }
        Log.d("openAd", "fetchAd");
        mLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Log.d("openAd", "onAdLoaded");
                // Called when an app open ad has loaded.

                openAdLoaded = true;
                // The ad and its load time are stored together, and isAdAvailable measures the
                // four-hour window from this time.
                AdmobLibrary.appOpenAd = appOpenAd;
                AdmobLibrary.loadTime = (new Date()).getTime();

                // Logs the value, currency and precision of each paid event with the unit id and
                // mediation adapter.
                AdmobLibrary.appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        Log.d("MyApp_RAD2", String.format("Paid event of value %d microcents in currency %s of precision %s%n" + " occurred for ad unit %s from ad network %s.", adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), AdmobLibrary.appOpenAd.getAdUnitId(), AdmobLibrary.appOpenAd.getResponseInfo().getMediationAdapterClassName()));
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.d("openAd", "+onAdFailedToLoad+");
                Log.d("openAd", loadAdError.getMessage());

                // Index 2 is the last unit, so a failure there stops retrying. Trace: a failure at
                // index 0 retries at index 1 after 1000 ms, a failure at 1 retries at 2, and a
                // failure at 2 returns, for at most three attempts per chain.
                if (openAdUnitIndex >= 2) return;

                // Retry with the next ad unit after a short delay
                Timer localTimer = new Timer();
                localTimer.schedule(new TimerTask() {
                    public void run() {
                        Log.d("openAd", "\u91cd\u65b0Fetch");
                        // The reference is dropped so isAdAvailable returns false and the next
                        // fetchAd is not skipped.
                        appOpenAd = null;
                        openAdUnitIndex++;
                        if (openAdUnitIndex > 2) return;
                        // Called on the timer's thread. fetchAd posts the actual load to the UI
                        // thread.
                        fetchAd();
                    }
                }, 1000L);
            }
        };
        // The callback is built even when there is no activity, but no load starts without one.
        if (mAppActivity == null) return;

        Log.d("openAd", "load");
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int curUnitIndex = openAdUnitIndex;
                // Keeps the array index in range even if openAdUnitIndex has moved past the last
                // unit.
                if (openAdUnitIndex > 2) {
                    curUnitIndex = 2;
                }
                AdRequest request = getAdRequest();
                // The orientation is fixed to portrait for every app open request.
                AppOpenAd.load(mAppActivity, AD_UNIT_ID[curUnitIndex], request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, mLoadCallback);
            }
        });
    }


    /**
     * Compares the age of loadTime with a number of hours in milliseconds. Example: 4 hours is 4 ×
     * 3,600,000 = 14,400,000 ms, so an ad loaded 14,400,001 ms ago counts as stale.
     */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - AdmobLibrary.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public static boolean isAdAvailable() {
        // An ad is usable only while it is held and was loaded less than four hours ago. The null
        // check comes first, so loadTime is read only when an ad exists.
        return (AdmobLibrary.appOpenAd != null) && wasLoadTimeLessThanNHoursAgo(4);
    }


    private static AdRequest getAdRequest() {
        // A default request with no extras, the same as the other ad types build inline.
        return new AdRequest.Builder().build();
    }

    /**
     * Holds the current app open ad. It is set in onAdLoaded and set to null after dismissal, a
     * refused show or a failed load.
     */
    private static AppOpenAd appOpenAd = null;

    private static long m_lastShowTime = 0;

    /**
     * Epoch milliseconds of the last app open load. It is 0 until the first load.
     */
    private static long loadTime = 0;
}
