// Stand-in for the ad service's ad request and its builder; the request carries nothing.
package com.google.android.gms.ads;

public class c_2
{
    public static class a
    {
        public c_2 a()
        {
            return new c_2();
        }
    }
}
