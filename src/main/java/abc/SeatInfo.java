/*
 * One date's availability as plain text: date, total fare, current status and confirm chance.
 * SeatAdapter shows all of them in one row.
 */
package abc;

public class SeatInfo {
    public String date;
    /**
     * Kept as text. SeatAdapter puts a rupee sign in front of it.
     */
    public String totalFare;
    public String currentStatus;
    public String confirmProbability;
    /**
     * SeatAdapter appends "%", so "85" reads "(85%)".
     */
    public String confirmProbabilityPercent;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getConfirmProbability() {
        return confirmProbability;
    }

    public void setConfirmProbability(String confirmProbability) {
        this.confirmProbability = confirmProbability;
    }

    public String getConfirmProbabilityPercent() {
        return confirmProbabilityPercent;
    }

    public void setConfirmProbabilityPercent(String confirmProbabilityPercent) {
        this.confirmProbabilityPercent = confirmProbabilityPercent;
    }
}
