/*
 * Plain data holder for a train's schedule: the seat classes, the quotas and the stations of its
 * route, each kept as a list in a public field that the getters and setters read and write.
 */
package abc;

import java.util.List;

public class TrainSchedule {
    public List<SeatClass> classes;
    public List<Quota> quotas;
    public List<RouteStation> route;

    public List<SeatClass> getClasses() {
        return classes;
    }

    public void setClasses(List<SeatClass> classes) {
        this.classes = classes;
    }

    public List<Quota> getQuotas() {
        return quotas;
    }

    public void setQuotas(List<Quota> quotas) {
        this.quotas = quotas;
    }

    public List<RouteStation> getRoute() {
        return route;
    }

    public void setRoute(List<RouteStation> route) {
        this.route = route;
    }
}
