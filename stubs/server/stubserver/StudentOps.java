package stubserver;

import java.util.Map;

/** The stand-in server's operations of the student area. */
public class StudentOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
