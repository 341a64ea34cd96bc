package sw.tracker.keep;

import com.google.gson.JsonObject;

/** The signed-in account as the app's server gives it; saved as JSON. */
public class UserInfo {

    private String userId;
    private String username;
    private boolean isprivate;
    private boolean pa;
    private JsonObject smdata;
    private JsonObject wedata;

    public String getUserId() { return userId; }
    public String getUsername() { return username; }
    public boolean isIsprivate() { return isprivate; }
    public boolean isPa() { return pa; }
    public void setPa(boolean pa) { this.pa = pa; }
    public JsonObject getSmdata() { return smdata; }
    public JsonObject getWedata() { return wedata; }
}
