/*
 * Turns push-service HTTP replies into result strings or PushExceptions. parseResponse works on a
 * status code and a body that were already read. parseConnection reads the body itself through
 * readBody and then applies the same code and message checks. App-start replies use a
 * result/errorMsg shape. Every other reply uses a code/message/data envelope, and parseData
 * reduces its data to one field chosen by request type. Server codes map to ErrorCode values
 * through the static errorCodes table, and codes not in the table fall back to UNKNOWN_ERROR.
 */
package push.callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import constant.ErrorCode;
import exception.PushException;
import request.RequestType;

public final class ResponseParser {
    /**
     * Keyed by the code string the server sends and filled in by the static block. It is a shared,
     * mutable static, so any change to it affects every later parse.
     */
    public static Map<String, ErrorCode> errorCodes = new HashMap<>();

    public static String parseResponse(int type, int shouj, String content) throws PushException {
        try {
            JSONObject json;
            // Any status other than 200 becomes CONNECTION_FAIL before the body is read, so a 404
            // with a well-formed body still throws.
            if (shouj != 200) {
                throw new PushException("got http error return, with http errorCode:" + shouj, ErrorCode.CONNECTION_FAIL.getErrorCode(), 1);
            } else if (type == RequestType.ON_APP_START.getCode()) {
                json = new JSONObject(content);
                if (json.has("result")) {
                    if (json.getString("result").equalsIgnoreCase("OK")) {
                        return "success";
                    }
                    throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                } else if (!json.has("errorMsg")) {
                    throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                } else {
                    throw new PushException("onAppStart upload failed. errorMsg:" + json.getString("errorMsg"), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                }
            } else {
                json = new JSONObject(content);
                // getString throws JSONException when code is absent, and the catch below turns
                // that into REPONSE_PARSE_ERROR.
                String code = json.getString("code");
                if (code.equals("OK")) {
                    // OK without data gives an empty string. OK with data lets the request type
                    // choose the field that parseData returns.
                    return json.has("data") ? parseData(type, json.getString("data")) : "";
                } else {
                    String message = json.getString("message");
                    // A known code such as TagError gives the TAG_ERROR code, with that entry's
                    // message followed by the server message.
                    if (errorCodes.containsKey(code)) {
                        ErrorCode error = errorCodes.get(code);
                        throw new PushException(error.getErrorMessage() + ":" + message, error.getErrorCode(), 1);
                    }
                    // For a code not in the table, the UNKNOWN_ERROR constant's string form is
                    // joined in front of the server message.
                    throw new PushException(ErrorCode.UNKNOWN_ERROR + "errorMessage:" + (message == null ? "null" : message), ErrorCode.UNKNOWN_ERROR.getErrorCode(), 1);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON and missing required keys both end up here as a parse error that
            // quotes the content.
            throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }

    /**
     * Chooses one field of the data object by request type: tags, alias, deviceId, or the status
     * flag mapped to on or off. Any other request type throws a parse error.
     */
    public static String parseData(int code, String content) throws PushException {
        try {
            JSONObject json = new JSONObject(content);
            if (code == RequestType.LIST_TAGS.getCode()) {
                return json.getString("tags");
            }
            if (code == RequestType.LIST_ALIASES.getCode()) {
                return json.getString("alias");
            }
            if (code == RequestType.CONFIG.getCode()) {
                return json.getString("deviceId");
            }
            if (code == RequestType.CHECK_PUSH_STATUS.getCode()) {
                // A true status gives "on" and false gives "off". A value that is neither a
                // boolean nor its string form throws JSONException.
                if (json.getBoolean("status")) {
                    return "on";
                }
                return "off";
            }
            throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        } catch (JSONException e) {
            throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }

    /**
     * Applies the same envelope checks as the non-app-start branch of parseResponse, with no
     * app-start special case. It also maps IOExceptions from the connection to IO_ERROR.
     */
    public static String parseConnection(int type, HttpURLConnection httpURLConnection) throws PushException {
        // Declared outside the try so the JSON error message can quote the body once it has been
        // read.
        String body = null;
        try {
            if (httpURLConnection.getResponseCode() != 200) {
                throw new PushException("got http error return, with http errorCode:" + httpURLConnection.getResponseCode(), ErrorCode.CONNECTION_FAIL.getErrorCode(), 1);
            }
            body = readBody(httpURLConnection);
            JSONObject json = new JSONObject(body);
            String code = json.getString("code");
            if (code.equals("OK")) {
                return json.has("data") ? parseData(type, json.getString("data")) : "";
            } else {
                String message = json.getString("message");
                if (errorCodes.containsKey(code)) {
                    ErrorCode error = errorCodes.get(code);
                    throw new PushException(error.getErrorMessage() + ":" + message, error.getErrorCode(), 1);
                }
                throw new PushException(ErrorCode.UNKNOWN_ERROR + "errorMessage:" + (message == null ? "null" : message), ErrorCode.UNKNOWN_ERROR.getErrorCode(), 1);
            }
        } catch (IOException e) {
            throw new PushException("network Io error", ErrorCode.IO_ERROR.getErrorCode(), 1);
        } catch (JSONException e) {
            throw new PushException("结果解析出错: content=" + (body == null ? "null" : body), ErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }

    // Reads the whole response body as UTF-8, stopping early if the thread is interrupted
    public static String readBody(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = httpURLConnection.getInputStream();
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        // Thread.interrupted clears the interrupt flag, so callers will not see it set afterwards,
        // and a partly read body is still decoded.
        while (!Thread.interrupted()) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        // Decoding happens only after the whole stream is buffered, so a multi-byte character
        // split across two reads stays intact.
        return new String(byteArrayOutputStream.toByteArray(), "utf-8");
    }

    static {
        // Codes not added here fall back to UNKNOWN_ERROR in both parseResponse and
        // parseConnection.
        errorCodes.put("OK", ErrorCode.OK);
        errorCodes.put("MissingParam", ErrorCode.MISSING_PARAM);
        errorCodes.put("InvalidParam", ErrorCode.INVALID_PARAM);
        errorCodes.put("SignNotMatch", ErrorCode.SIGN_NOT_MATCH);
        errorCodes.put("TagError", ErrorCode.TAG_ERROR);
        errorCodes.put("AliasError", ErrorCode.ALIAS_ERROR);
        errorCodes.put("InternalError", ErrorCode.INTERNAL_ERROR);
    }
}
