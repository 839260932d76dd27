/*
 * Checks whether a URL's host is exactly one of a fixed list of hosts.
 */
package com.garbetra.android.jsbridge

import android.net.Uri

class URLHelper {

    companion object {
        private val ocegHosts = listOf("h5.learnsite.example", "course.learnsite.example")
        /**
         * A null URL or a URL without a parsable host returns false. Matching is exact equality,
         * so a subdomain of a listed host does not match.
         */
        fun isOcegHost(url: String?): Boolean {
            if (url == null) {
                return false
            }
            if (ocegHosts.isNullOrEmpty()) {
                return false
            }
            val host = Uri.parse(url).host ?: return false
            return ocegHosts.contains(host)
        }
    }

}
