/*
 * Checks how ApiException.fromParseException turns Parse error codes into its subclasses. Unlisted
 * codes become UnknownException with the original message. For SCRIPT_ERROR, the message is read
 * as JSON whose own code and message choose the result.
 */
package android.sdk.gamehoop.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseException;

import org.junit.Test;

public class ApiExceptionTest {

    private static ApiException map(int code, String message) {
        return ApiException.fromParseException(new ParseException(code, message));
    }

    @Test
    public void parseCodesPickTheirSubclass() {
        assertTrue(map(ParseException.INVALID_EMAIL_ADDRESS, "bad") instanceof InvalidEmailException);
        assertTrue(map(ParseException.EMAIL_TAKEN, "taken") instanceof EmailTakenException);
        assertTrue(map(ParseException.USERNAME_TAKEN, "x") instanceof MissingFieldException);
        assertTrue(map(ParseException.CONNECTION_FAILED, "x") instanceof NetworkException);
        assertTrue(map(ParseException.TIMEOUT, "x") instanceof NetworkException);
        assertTrue(map(2002, "x") instanceof InvalidSessionException);
        assertTrue(map(2003, "x") instanceof InvalidParameterException);
        // OBJECT_NOT_FOUND has no mapping here, so it falls back and keeps its message.
        ApiException unknown = map(ParseException.OBJECT_NOT_FOUND, "gone");
        assertTrue(unknown instanceof UnknownException);
        assertEquals("gone", unknown.getMessage());
    }

    @Test
    public void scriptErrorCarriesItsOwnCodeAndMessage() {
        ApiException e = map(ParseException.SCRIPT_ERROR, "{\"code\":203,\"message\":\"Email in use\"}");
        assertTrue(e instanceof EmailTakenException);
        assertEquals("Email in use", e.getMessage());
        // A payload without both fields keeps the generic message.
        assertEquals("Unable to identify custom error", map(ParseException.SCRIPT_ERROR, "{\"code\":203}").getMessage());
    }
}
