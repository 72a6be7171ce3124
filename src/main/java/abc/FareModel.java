/*
 * Plain holders for fare results. A FareGroup names a class and holds its FareItems, and each
 * FareItem carries a class type, a fare text, a group key and the BreakupItems that BreakupAdapter
 * lists.
 */
package abc;

import java.util.List;

public class FareModel {

    public static class FareGroup {
        public String className;
        public List<FareItem> fares;

        public void setClassName(String className) {
            this.className = className;
        }

        public List<FareItem> getFares() {
            return fares;
        }

        public void setFares(List<FareItem> fares) {
            this.fares = fares;
        }
    }

    public static class FareItem {
        public String classType;
        /**
         * Text, not a number. FareAdapter shows it after a rupee sign exactly as stored.
         */
        public String fare;
        public String groupKey;
        /**
         * Null until setBreakup is called. BreakupAdapter counts rows by this list's size, so it
         * must be set before it is listed.
         */
        public List<BreakupItem> breakup;

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getFare() {
            return fare;
        }

        public void setFare(String fare) {
            this.fare = fare;
        }

        public void setGroupKey(String groupKey) {
            this.groupKey = groupKey;
        }

        public List<BreakupItem> getBreakup() {
            return breakup;
        }

        public void setBreakup(List<BreakupItem> breakup) {
            this.breakup = breakup;
        }
    }

    public static class BreakupItem {
        public String title;
        /**
         * Text shown by BreakupAdapter after a rupee sign.
         */
        public String cost;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }
    }
}
