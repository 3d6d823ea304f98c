// Stand-in for the Appodeal SDK's Result helper, which no registry reached here serves.
package com.appodeal.ads.modules.common.internal.ext

fun <T> Throwable.asFailure(): Result<T> = Result.failure(this)
