/* Local stand-in for the legacy Firebase client's Firebase reference. The URL's path names a node
 * of the local in-memory tree; the host is ignored, so nothing leaves the machine. */
package com.firebase.client;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Firebase extends Query {

    /** e.g. "https://any.host/liveMatches/m101" names the node liveMatches/m101. */
    public Firebase(String url) {
        super(FirebaseDatabase.getInstance().getReference(pathOf(url)));
    }

    /** Nothing to set up for the local tree. */
    public static void setAndroidContext(Context context) {
    }

    private static String pathOf(String url) {
        String path = url;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            path = path.substring(scheme + 3);
            int slash = path.indexOf('/');
            path = slash < 0 ? "" : path.substring(slash);
        }
        for (char end : new char[] {'?', '#'}) {
            int at = path.indexOf(end);
            if (at >= 0) {
                path = path.substring(0, at);
            }
        }
        try {
            return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid Firebase URL: " + url);
        }
    }
}
