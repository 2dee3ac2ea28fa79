// Stand-in for Google Mobile Ads, which no registry serves: no ad is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

/** A type only: the app holds a field of it and never loads one. */
public abstract class InterstitialAd {
}
