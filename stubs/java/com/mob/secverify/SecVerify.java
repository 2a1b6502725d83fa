// Stand-in for MobTech's SecVerify (com.mob.secverify), which no registry serves: there is no
// operator one-tap service here, so both steps fail at once.
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public class SecVerify {
    public static void preVerify(OperationCallback<Void> callback) {
        callback.onFailure(new VerifyException("one-tap sign-in is not available"));
    }

    public static void verify(VerifyCallback callback) {
        callback.onFailure(new VerifyException("one-tap sign-in is not available"));
    }
}
