/*
 * Groups an id with its list of work car results and its way points.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class RoadLineResult {

    public Long id;

    public List<WorkCarResult> workCars;

    /** 路线途经点 */
    public List<WayPointResult> waypoints;

}
