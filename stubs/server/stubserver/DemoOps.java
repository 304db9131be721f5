package stubserver;

import java.util.Map;

/** The stand-in server's operations of the demo area. */
public class DemoOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
