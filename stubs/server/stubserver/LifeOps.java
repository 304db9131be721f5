package stubserver;

import java.util.Map;

/** The stand-in server's operations of the life area. */
public class LifeOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
