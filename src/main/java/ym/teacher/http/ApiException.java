package ym.teacher.http;

/**
 * Thrown when the server answers a status other than 0; the message is the server's msg.
 */
public class ApiException extends RuntimeException {

    public ApiException(String msg) {
        super(msg);
    }
}
