/*
 * One passenger's name, booking status, current status and coach position, all as plain text.
 * PassengerStatusAdapter shows each one under its own label.
 */
package abc;

public class PassengerStatus {
    public String passengerName;
    public String bookingStatus;
    public String currentStatus;
    /**
     * Shown after "Coach: ". A null value prints as "null".
     */
    public String coachPosition;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCoachPosition() {
        return coachPosition;
    }

    public void setCoachPosition(String coachPosition) {
        this.coachPosition = coachPosition;
    }
}
