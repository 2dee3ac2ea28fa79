// Stand-in for Google Mobile Ads, which no registry serves: no ad is ever loaded or shown.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
