/*
 * Listener that receives one string message from its caller.
 */
package com.fennefen.shortvideo.Thrill;

public interface Fragment_Data_Send {
    void onDataSent(String message);
}
