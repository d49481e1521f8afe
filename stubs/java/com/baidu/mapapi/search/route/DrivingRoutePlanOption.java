// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.DrivingRoutePlanOption (not on
// Maven Central): what a driving-route search asks for (from, to, pass-by points, policies).
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {

    public enum DrivingPolicy {
        ECAR_TIME_FIRST
    }

    public enum DrivingTrafficPolicy {
        ROUTE_PATH_AND_TRAFFIC
    }

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy;
    DrivingPolicy policy;
    DrivingTrafficPolicy trafficPolicy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy trafficPolicy) {
        this.trafficPolicy = trafficPolicy;
        return this;
    }
}
