/*
 * Simplifies a track of UploadBean points with the Ramer–Douglas–Peucker method, treating latitude
 * and longitude as plain x and y with a tolerance of 0.0001 in those units. simplify finds the
 * interior point farthest from the line through the two ends, splits there and recurses on each
 * half. perpendicularDistance gets that distance from triangleArea and pointDistance, and INSTANCE
 * is the shared instance to call it on.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.bean.UploadBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PathSimplifier {
    @NotNull
    public static final PathSimplifier INSTANCE = new PathSimplifier();

    // 点到首尾连线的距离 = 三角形面积 * 2 / 底边长
    private final double perpendicularDistance(UploadBean uploadBean, UploadBean start, UploadBean end) {
        double baseLength = pointDistance(start, end);
        // When the first and last points coincide, the base is 0, so the distance to that point is used.
        if (baseLength == 0) {
            return pointDistance(uploadBean, start);
        }
        double area = triangleArea(pointDistance(uploadBean, start), pointDistance(uploadBean, end), baseLength);
        return 2 * area / baseLength;
    }

    /**
     * Straight-line distance in degrees with no earth curvature: (0,0) to (0.0003,0.0004) gives
     * 0.0005.
     */
    private final double pointDistance(UploadBean uploadBean, UploadBean uploadBean2) {
        double x1 = uploadBean.latitude;
        double y1 = uploadBean.longitude;
        double x2 = uploadBean2.latitude;
        double y2 = uploadBean2.longitude;
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    // 海伦公式求三角形面积
    private final double triangleArea(double a, double b, double c) {
        double p = (a + b + c) / 2;
        // Rounding on nearly collinear points can make the product slightly negative and the
        // result NaN; NaN never beats distance in simplify, so such a point is not picked.
        return Math.sqrt((p - a) * p * (p - b) * (p - c));
    }

    @NotNull
    public final List<UploadBean> simplify(@NotNull List<UploadBean> list) {
        // Lists of 0 or 1 point come back as the same instance; larger inputs always get a new
        // list, so the remove and addAll below never touch the caller's list.
        if (list.size() < 2) {
            return list;
        }
        int size = list.size();
        int last = size - 1;
        double distance = 0.0d;
        int farthest = 0;
        for (int i = 1; i < last; i++) {
            double perpendicularDistance = perpendicularDistance(list.get(i), list.get(0), list.get(last));
            if (perpendicularDistance > distance) {
                distance = perpendicularDistance;
                farthest = i;
            }
        }
        List<UploadBean> result = new ArrayList<>();
        // Example: A(0,0), B(1,1), C(2,0) gives base 2, area 1 and distance 1 > 0.0001, so the
        // list splits at index 1 into [A,B] and [B,C], and the merge yields [A,B,C].
        if (distance <= 1.0E-4d) {
            result.add(list.get(0));
            result.add(list.get(last));
        } else {
            List<UploadBean> leftPart = new ArrayList<>();
            List<UploadBean> rightPart = new ArrayList<>();
            int i = 0;
            while (i < size) {
                // The farthest point goes into both halves; farthest is at least 1 here, so each
                // half has at least two points and is shorter than the input. The duplicate is
                // dropped from the right result by remove(0).
                if (i <= farthest) {
                    leftPart.add(list.get(i));
                    if (i == farthest) {
                        rightPart.add(list.get(i));
                    }
                } else {
                    rightPart.add(list.get(i));
                }
                i++;
            }
            List<UploadBean> simplified = simplify(leftPart);
            result = simplify(rightPart);
            result.remove(0);
            simplified.addAll(result);
            return simplified;
        }
        return result;
    }
}
