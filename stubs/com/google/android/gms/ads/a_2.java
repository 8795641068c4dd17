// Stand-in for the ad service's listener: callbacks that the app overrides; g calls c() when its
// ad has been shown.
package com.google.android.gms.ads;

public abstract class a_2
{
    public void a()
    {
    }

    public void a( int errorCode )
    {
    }

    public void c()
    {
    }
}
