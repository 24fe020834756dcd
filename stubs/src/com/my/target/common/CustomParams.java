/*
 * Stand-in for the myTarget ad SDK (not the real SDK): the targeting parameters of an ad request;
 * the app sets none.
 */
package com.my.target.common;

public final class CustomParams {
}
