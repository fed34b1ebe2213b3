/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonObject;

/** One operation of the stub server: computes the whole reply {respCode, respMsg, data}. */
public interface Op {
    JsonObject call(State state, JsonObject head, JsonObject data, User user);

    /** refuses with RELOGIN unless head.uid and head.token name a logged-in user */
    static Op loggedIn(Op op) {
        return (state, head, data, user) -> user == null
                ? StubServer.fail(StubServer.RELOGIN, "登录已失效，请重新登录")
                : op.call(state, head, data, user);
    }
}
