/*
 * Shifts a latitude/longitude pair by an offset built from polynomial and sine terms, and leaves
 * points outside a fixed bounding box unchanged. transform is the only public entry point. It
 * checks the box with outOfChina, then gets raw offsets from transformLat and transformLon with
 * the inputs centred on 105° longitude and 35° latitude. Finally it scales those offsets to
 * degrees using the ellipsoid constants.
 */
package com.h3c.xiaobeiapp.utils;

public class MapFixUtil {

    static final double pi = 3.14159265358979324;
    static final double earthRadius = 6378245.0; // 长半轴
    static final double eccentricitySquared = 0.00669342162296594323; // 偏心率平方

    public static double[] transform(double lat, double lon) {
        double[] latlng = new double[2];
        // Points outside the box come back exactly as given; for example (40.0, 200.0) is returned
        // unchanged.
        if (outOfChina(lat, lon)) {
            latlng[0] = lat;
            latlng[1] = lon;
            return latlng;
        }

        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);

        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // sqrtMagic is the ellipsoid term sqrt(1 - e² sin² lat). Inside the box latitude is at
        // most about 55.8°, so cos(radLat) below stays positive and never divides by zero.
        double sqrtMagic = Math.sqrt(1.0 - eccentricitySquared * magic * magic);
        // Dividing by the meridian radius of curvature a(1-e²)/W³ times pi/180 turns a length
        // along the meridian into degrees of latitude.
        dLat = (dLat * 180.0) / ((earthRadius * (1.0 - eccentricitySquared)) / (sqrtMagic * sqrtMagic * sqrtMagic) * pi);
        // Longitude uses the same conversion with the radius of the parallel, a/W times cos(lat).
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);

        latlng[0] = lat + dLat;
        latlng[1] = lon + dLon;

        return latlng;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断纬度、经度是否在中国范围外
     */
    private static boolean outOfChina(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
}
