/*
 * Stand-in for the Google Mobile Ads SDK: the reward a rewarded ad grants. Its amount and type are
 * read by no caller.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
