/* Part of the Fast Android Networking stand-in (see AndroidNetworking.kt). */
package com.androidnetworking.error

class ANError(val errorDetail: String, cause: Throwable?) : Exception(errorDetail, cause)
