/*
 * Base class for the SDK's checked API errors, with a factory that turns a ParseException into the
 * matching subclass. For cloud script errors, the real code and message are read from the
 * exception message, parsed as a JSON object with "code" and "message". For any other error, the
 * Parse code and message are used as they are. The resulting code then selects one subclass
 * through the switch, with UnknownException for codes it does not list.
 */
package android.sdk.gamehoop.error;

import com.parse.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public static ApiException fromParseException(ParseException e) {

        int realCode;
        String realMessage;

        // For example, a script error whose message is {"code":2004,"message":"x"} becomes
        // AlreadyLinkedException("x"). If either field is missing, code 1 and "Unable to identify
        // custom error" are kept, and that code goes through the same switch.
        if (e.getCode() == ParseException.SCRIPT_ERROR) {

            realCode = REAL_CODE_DEFAULT;
            realMessage = "Unable to identify custom error";

            try {
                JSONObject json = new JSONObject(e.getMessage());
                if (json.has(REAL_CODE_FIELD_NAME) && json.has(REAL_MESSAGE_FIELD_NAME)) {
                    realCode = json.getInt(REAL_CODE_FIELD_NAME);
                    realMessage = json.getString(REAL_MESSAGE_FIELD_NAME);
                }
            } catch (JSONException f) {
                // The code is reset here because getInt may have succeeded before getString
                // failed. That way a half-read code is never paired with the default message.
                realCode = REAL_CODE_DEFAULT;
            }
        } else {
            realCode = e.getCode();
            realMessage = e.getMessage();
        }

        ApiException result;
        switch (realCode) {
            case ParseException.INVALID_EMAIL_ADDRESS:
                result = new InvalidEmailException(realMessage);
                break;

            case ParseException.EMAIL_TAKEN:
                result = new EmailTakenException(realMessage);
                break;

            case ParseException.USERNAME_MISSING:
            case ParseException.USERNAME_TAKEN:
                result = new MissingFieldException(realMessage);
                break;

            case ACCOUNT_ALREADY_LINKED:
                result = new AlreadyLinkedException(realMessage);
                break;

            case ParseException.INTERNAL_SERVER_ERROR:
            case ParseException.TIMEOUT:
            case ParseException.CONNECTION_FAILED:
            case ParseException.EXCEEDED_QUOTA:
                result = new NetworkException(realMessage);
                break;

            case INVALID_SESSION:
                result = new InvalidSessionException(realMessage);
                break;

            case INVALID_VALUE:
                result = new InvalidValueException(realMessage);
                break;

            case INVALID_PARAMETER:
            case MISSING_PARAMETER:
                result = new InvalidParameterException(realMessage);
                break;

            default:
                // Unknown error
                result = new UnknownException(realMessage);
                break;
        }

        return result;
    }

    private static final String REAL_CODE_FIELD_NAME = "code";
    private static final String REAL_MESSAGE_FIELD_NAME = "message";

    private static final int REAL_CODE_DEFAULT = 1;

    private static final int INVALID_SESSION = 2002;
    private static final int INVALID_VALUE = 2000;
    private static final int INVALID_PARAMETER = 2001;
    private static final int MISSING_PARAMETER = 2003;
    private static final int ACCOUNT_ALREADY_LINKED = 2004;
}
