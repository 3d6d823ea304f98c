// Stand-in for the Appodeal SDK's stack-analytics EventUploader, which no registry reached here serves:
// it really POSTs the events' payloads, as one JSON array, to the url through the HttpClient stand-in.
package com.appodeal.ads.services.stack_analytics

import android.content.Context

import com.appodeal.ads.modules.libs.network.HttpClient
import com.appodeal.ads.services.stack_analytics.event_service.RequestEvent

import org.json.JSONArray

object EventUploader {
    class UploadRequest(private val url: String, dataProvider: DataProvider) {
        suspend fun upload(context: Context, events: List<RequestEvent>): Result<Unit> {
            val body = JSONArray(events.map { it.payload.toJson() }).toString()
            return HttpClient.Method.POST.send(url, body.toByteArray()).map { }
        }
    }
}
