package stubserver;

import java.util.Map;

/** The stand-in server's operations of the timetable area. */
public class TimetableOps {
    public static void register(Map<String, StubServer.Op> m) {
    }
}
