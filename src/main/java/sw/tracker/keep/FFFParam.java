package sw.tracker.keep;

/** Start times (ms) and follow counts of the rate limit's minute, hour and day windows. */
public class FFFParam {

    private long startTimeInMinute;
    private long startTimeInHour;
    private long startTimeInDay;
    private int countInMinute;
    private int countInHour;
    private int countInDay;

    public long getStartTimeInMinute() { return startTimeInMinute; }
    public void setStartTimeInMinute(long startTimeInMinute) { this.startTimeInMinute = startTimeInMinute; }
    public long getStartTimeInHour() { return startTimeInHour; }
    public void setStartTimeInHour(long startTimeInHour) { this.startTimeInHour = startTimeInHour; }
    public long getStartTimeInDay() { return startTimeInDay; }
    public void setStartTimeInDay(long startTimeInDay) { this.startTimeInDay = startTimeInDay; }
    public int getCountInMinute() { return countInMinute; }
    public void setCountInMinute(int countInMinute) { this.countInMinute = countInMinute; }
    public int getCountInHour() { return countInHour; }
    public void setCountInHour(int countInHour) { this.countInHour = countInHour; }
    public int getCountInDay() { return countInDay; }
    public void setCountInDay(int countInDay) { this.countInDay = countInDay; }
}
