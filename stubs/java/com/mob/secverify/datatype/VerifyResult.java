// Stand-in for SecVerify's VerifyResult (com.mob.secverify), which no registry serves: the
// operator token of a one-tap sign-in (never produced here).
package com.mob.secverify.datatype;

public class VerifyResult {
}
