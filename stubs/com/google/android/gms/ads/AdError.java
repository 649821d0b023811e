package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class AdError: the error a full-screen ad reports when it
 * cannot be shown. Nothing here reports one.
 */
public class AdError {
}
