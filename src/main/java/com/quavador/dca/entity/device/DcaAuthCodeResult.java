/*
 * The code from dca/v1/device/auth-code, later passed with its verifier to deviceAuth.
 */
package com.quavador.dca.entity.device;

public class DcaAuthCodeResult {
    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DcaAuthCodeResult{code='" + code + "'}";
    }
}
