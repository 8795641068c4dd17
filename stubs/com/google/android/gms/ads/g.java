// Stand-in for the ad service's interstitial ad: no ad is fetched or drawn. A load marks an ad as
// loaded and tells the listener's a(); showing uses the ad up and tells the listener's c().
package com.google.android.gms.ads;

import android.content.Context;

public class g
{
    private a_2 listener;
    private boolean loaded;

    public g( Context context )
    {
    }

    public void a( String adUnitId )
    {
    }

    public void a( a_2 listener )
    {
        this.listener = listener;
    }

    public void a( c_2 request )
    {
        loaded = true;
        if ( listener != null )
        {
            listener.a();
        }
    }

    public boolean a()
    {
        return loaded;
    }

    public void b()
    {
        loaded = false;
        if ( listener != null )
        {
            listener.c();
        }
    }
}
