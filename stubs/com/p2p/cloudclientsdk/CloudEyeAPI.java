/**
 * Stands in for the p2p cloud SDK's CloudEyeAPI, of which the app uses only the G.711 law it talks in:
 * 1 A-law, 2 mu-law (the law of com.i8hsdk.I8H.I8HAPI.G711Encode and G711Decode).
 */
package com.p2p.cloudclientsdk;

public class CloudEyeAPI {
    public static int mG711Model = 2;
}
