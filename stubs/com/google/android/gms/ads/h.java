// Stand-in for the ad service's start-up entry point: no ad service is reached, the call is accepted.
package com.google.android.gms.ads;

import android.content.Context;

public class h
{
    public static void a( Context context, String appId )
    {
    }
}
