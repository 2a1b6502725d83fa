// Stand-in for SecVerify's VerifyException (com.mob.secverify), which no registry serves.
package com.mob.secverify.exception;

public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
