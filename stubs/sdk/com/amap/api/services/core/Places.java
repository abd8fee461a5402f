/*
 * Stands in for the place data behind AMap's online POI search and reverse geocoding: a small table of places
 * (all in 浙江省杭州市), searched by keyword and type around a point, and the address of the nearest one within a range.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    private static final String PROVINCE = "浙江省";
    private static final String CITY = "杭州市";

    /** name, type, latitude, longitude, district, street address. */
    private static final String[][] TABLE = {
        {"康宁大药房", "医疗保健服务;医药保健销售店;药店", "30.2727", "120.1500", "西湖区", "文三路12号"},
        {"惠民药店", "医疗保健服务;医药保健销售店;药店", "30.2700", "120.1583", "西湖区", "教工路88号"},
        {"百草药房", "医疗保健服务;医药保健销售店;药店", "30.2565", "120.1500", "上城区", "延安路201号"},
        {"安康大药房", "医疗保健服务;医药保健销售店;药店", "30.2700", "120.1297", "西湖区", "古墩路35号"},
        {"济世药店", "医疗保健服务;医药保健销售店;药店", "30.2934", "120.1500", "拱墅区", "莫干山路66号"},
        {"第一人民医院", "医疗保健服务;综合医院", "30.2700", "120.1516", "西湖区", "文三路1号"},
    };

    private Places() {
    }

    /** Places whose name or type holds the keyword and whose type holds the type, within radius metres. */
    public static List<PoiItem> search(String keyword, String type, final LatLonPoint centre, int radius,
                                       boolean byDistance) {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (String[] row : TABLE) {
            LatLonPoint point = point(row);
            if ((row[0].contains(keyword) || row[1].contains(keyword)) && row[1].contains(type)
                    && distance(centre, point) <= radius) {
                found.add(new PoiItem(row[0], PROVINCE + CITY + row[4] + row[5], point));
            }
        }
        if (byDistance) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem x, PoiItem y) {
                    return Double.compare(distance(centre, x.getLatLonPoint()), distance(centre, y.getLatLonPoint()));
                }
            });
        }
        return found;
    }

    /** The nearest place's {province, city, district, street address}, or null when none is within radius metres. */
    public static String[] nearest(double latitude, double longitude, double radius) {
        LatLonPoint here = new LatLonPoint(latitude, longitude);
        String[] best = TABLE[0];
        for (String[] row : TABLE) {
            if (distance(here, point(row)) < distance(here, point(best))) {
                best = row;
            }
        }
        if (distance(here, point(best)) > radius) {
            return null;
        }
        return new String[]{PROVINCE, CITY, best[4], best[5]};
    }

    private static LatLonPoint point(String[] row) {
        return new LatLonPoint(Double.parseDouble(row[2]), Double.parseDouble(row[3]));
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double r = Math.PI / 180;
        double dLat = Math.sin((b.getLatitude() - a.getLatitude()) * r / 2);
        double dLng = Math.sin((b.getLongitude() - a.getLongitude()) * r / 2);
        double h = dLat * dLat + Math.cos(a.getLatitude() * r) * Math.cos(b.getLatitude() * r) * dLng * dLng;
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
