package stubserver;

import java.util.Map;

/** The stand-in server's operations of the home area. */
public class HomeOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
