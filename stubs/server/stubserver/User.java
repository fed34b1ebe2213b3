package stubserver;

/** A user of the stub server, keyed by phone. */
public class User {
    public String phone;
    public String uid;
    public String token;
}
