/*
 * Has no fields or methods; its instances hold no state.
 */
package ru.pelraro.network;

public class HostProviderConfiguration {
}
