// Stand-in for a failed Cloud Functions call (FirebaseFunctionsException) with its code.
package com.google.firebase.functions;

public class FirebaseFunctionsException extends Exception {
    private final Code code;

    public FirebaseFunctionsException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    /**
     * The real Code enum has more values, such as INTERNAL and UNAVAILABLE.
     */
    public enum Code { INVALID_ARGUMENT, NOT_FOUND, FAILED_PRECONDITION, UNAUTHENTICATED, UNIMPLEMENTED }
}
