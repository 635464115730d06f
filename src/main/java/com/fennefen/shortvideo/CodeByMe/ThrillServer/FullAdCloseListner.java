/*
 * Callback telling a caller that a full-screen ad has closed or was never shown.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

public interface FullAdCloseListner
{
    public void onSplashAdClosed();
}
