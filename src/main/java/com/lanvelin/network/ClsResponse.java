/*
 * Plain mutable holder for the outcome of one SOAP call: a success flag, two text fields, a parsed
 * SoapObject or SoapPrimitive result, and two int codes, each set and read through its own
 * accessor.
 */
package com.lanvelin.network;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClsResponse {

    /**
     * When no network is found, BaseAsyncTaskSoap puts its connectivity message here, not in
     * dispMessage.
     */
    private String resultString;
    private String dispMessage;
    /**
     * Either this or resultPrimitive may be set; nothing here enforces that only one is.
     */
    private SoapObject resultSoap;
    /**
     * Defaults to false, so a response never passed to setSuccess reads as failed.
     */
    private boolean success;
    private int requestCode;
    private int responseType;
    private SoapPrimitive resultPrimitive;


    public int getResponseType() {
        return responseType;
    }


    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }


    public String getResult_String() {
        return resultString;
    }


    public void setResult_String(String resultString) {
        this.resultString = resultString;
    }


    public String getDispMessage() {
        return dispMessage;
    }


    public void setDispMessage(String dispMessage) {
        this.dispMessage = dispMessage;
    }


    public SoapObject getResult_Soap() {
        return resultSoap;
    }


    public void setResult_Soap(SoapObject resultSoap) {
        this.resultSoap = resultSoap;
    }


    public boolean isSuccess() {
        return success;
    }


    public void setSuccess(boolean success) {
        this.success = success;
    }


    public int getRequestCode() {
        return requestCode;
    }


    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }


    public SoapPrimitive getResult_Primitive() {
        return resultPrimitive;
    }


    public void setResult_Primitive(SoapPrimitive resultPrimitive) {
        this.resultPrimitive = resultPrimitive;
    }
}
