// Stands in for the router library's interceptor: true stops the route (the interceptor has handled it).
package com.chenenyu.router;

import android.content.Context;
import android.net.Uri;

public interface RouteInterceptor {
    boolean intercept(Context context, Uri uri);
}
