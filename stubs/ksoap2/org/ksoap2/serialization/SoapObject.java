package org.ksoap2.serialization;

/**
 * Stand-in for ksoap2's SoapObject, which no registry here serves. ClsResponse only holds one;
 * nothing calls its members, so the type alone is given.
 */
public class SoapObject {
}
