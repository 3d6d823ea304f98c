// Stand-in for the Appodeal SDK's stack-analytics DataProvider, which no registry reached here serves:
// only its connection, answered from the device's real connectivity.
package com.appodeal.ads.services.stack_analytics

import android.content.Context
import android.net.ConnectivityManager

class DataProvider(context: Context) {
    val connection = Connection(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    class Connection(private val connectivityManager: ConnectivityManager) {
        fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
