package stubserver;

import java.util.Map;

/** The stand-in server's operations of the feedback area. */
public class FeedbackOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
