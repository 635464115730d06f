// Stand-in for Facebook Audience Network's AdSize: the sizes the app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
