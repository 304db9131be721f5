package stubserver;

import java.util.Map;

/** The stand-in server's operations of the mine area. */
public class MineOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
