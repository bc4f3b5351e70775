/*
 * A thin wrapper over HttpUtils.httpGet with a null second argument; it adds no handling of its
 * own.
 */
package com.drariro.android.lovewalk.util;

import com.drariro.android.lovewalk.http.HttpUtils;

/**
 * Fetches a document, such as the version list, by HTTP GET.
 */
public class HttpFetcher {
	/** The body of the reply (line breaks dropped), or null unless the reply is 200. */
	public static String fetch(String url) {
		return HttpUtils.httpGet(url, null);
	}
}
