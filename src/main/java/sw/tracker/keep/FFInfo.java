package sw.tracker.keep;

public class FFInfo {

    private String image_url;
    private String title;
    private String des;
    private String click_url;

    public String getImage_url() { return image_url; }
    public String getTitle() { return title; }
    public String getDes() { return des; }
    public String getClick_url() { return click_url; }
}
