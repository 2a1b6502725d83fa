// Stand-in for SecVerify's VerifyCallback (com.mob.secverify), which no registry serves.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback extends OperationCallback<VerifyResult> {
    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
