// Stand-in for the Appodeal ad SDK's native ad; with no ad server here none is ever loaded.
package com.appodeal.ads;

public interface NativeAd {
    void destroy();
}
