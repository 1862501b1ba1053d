/*
 * Finds a local IPv4 address by walking every network interface and each address on it, in
 * enumeration order, and returning the first address that is not loopback. IPv6 addresses are
 * passed over. An empty string comes back when nothing matches or when reading the interfaces
 * throws SocketException.
 */
package com.sc.lk.education.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 本机网络地址
 */
public class AddressUtils {

    /**
     * 本机第一个非回环 IPv4 地址, 没有时返回 ""
     */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device reports no interfaces, so the
            // loop checks for it before iterating.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
