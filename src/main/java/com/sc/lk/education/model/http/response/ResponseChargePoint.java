/*
 * Read-only result holding one string field, blance, exposed by a getter.
 */
package com.sc.lk.education.model.http.response;

public class ResponseChargePoint {

    private String blance;

    public String getBlance() {
        return blance;
    }
}
