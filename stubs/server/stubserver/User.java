/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

/** A user of the stub server, keyed by phone. */
public class User {
    public String phone;
    public String uid;
    public String token;
    /** real name: "00" not verified, "01" checking, "02" verified */
    public String realNameStatus = "00";
    public String realName;
    public String idNo;
}
